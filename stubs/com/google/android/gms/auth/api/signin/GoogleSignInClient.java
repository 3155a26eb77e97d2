// Stand-in for Google Sign-In's client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient
{
	private final Activity _activity;

	GoogleSignInClient(Activity activity)
	{
		_activity = activity;
	}

	public Task<GoogleSignInAccount> silentSignIn()
	{
		// The account this stub returns holds no ID, email or tokens, unlike a real
		// GoogleSignInAccount from silent sign-in.
		return PlayGames.getGamesSignInClient(_activity).isAuthenticated().onSuccessTask(result -> result.isAuthenticated()
				? Tasks.forResult(new GoogleSignInAccount())
				: Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Not signed in"))));
	}
}
