// Stand-in for Play Games Services v2's sign-in result (see PlayGames).
package com.google.android.gms.games;

public class AuthenticationResult
{
	private final boolean _authenticated;

	AuthenticationResult(boolean authenticated)
	{
		_authenticated = authenticated;
	}

	public boolean isAuthenticated()
	{
		return _authenticated;
	}
}
