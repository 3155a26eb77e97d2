// Stand-in for Play Games Services v2's initialisation (see PlayGames): PlayGames keeps its state
// from the first call on, so there is nothing to set up.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk
{
	public static void initialize(Context context)
	{
	}
}
