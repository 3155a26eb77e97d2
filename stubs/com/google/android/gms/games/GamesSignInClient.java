// Stand-in for Play Games Services v2's sign-in client (see PlayGames): signed out at first;
// signIn signs the player in, as a player who accepts does.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient
{
	private final PlayGames _games;

	GamesSignInClient(PlayGames games)
	{
		_games = games;
	}

	public Task<AuthenticationResult> isAuthenticated()
	{
		return Tasks.forResult(new AuthenticationResult(_games._signed_in));
	}

	public Task<AuthenticationResult> signIn()
	{
		_games._signed_in = true;
		return isAuthenticated();
	}
}
