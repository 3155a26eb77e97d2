// Stand-in for Google Sign-In's account (see GoogleSignIn): nothing reads it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
}
