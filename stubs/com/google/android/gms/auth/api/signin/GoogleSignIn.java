// Stand-in for Google Sign-In (a sign-in service; not served): the legacy client, which signs in
// silently only while the player is signed in to Play Games.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignIn
{
	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient(activity);
	}
}
