// Stand-in for Play Games Services v2's loaded data (see PlayGames).
package com.google.android.gms.games;

public class AnnotatedData<T>
{
	private final T _data;

	AnnotatedData(T data)
	{
		_data = data;
	}

	public T get()
	{
		return _data;
	}
}
