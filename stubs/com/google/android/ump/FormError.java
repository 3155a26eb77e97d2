// Stand-in for Google UMP's form error (not served).
package com.google.android.ump;

public class FormError
{
	private final int _code;
	private final String _message;

	public FormError(int code, String message)
	{
		_code = code;
		_message = message;
	}

	public int getErrorCode()
	{
		return _code;
	}

	public String getMessage()
	{
		return _message;
	}
}
