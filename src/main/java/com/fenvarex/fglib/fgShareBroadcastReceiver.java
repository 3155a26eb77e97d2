package com.fenvarex.fglib;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the share chooser's callback and tells the game which app the user chose.
 */
public class fgShareBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
		fgGame.CallFromJava4("fgShare", "chosen", chosen.getPackageName(), "", "");
	}
}
