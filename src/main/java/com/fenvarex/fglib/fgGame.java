package com.fenvarex.fglib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The activity that hosts the game. Events from the game arrive through EventFromGame and are
 * routed to the bridges; events for the game wait in a queue that the game drains with
 * PollFromJava.
 */
public class fgGame extends Activity
{
	public static String TAG = "fgGame";
	public static fgGame Get = null;
	
	private static final ConcurrentLinkedQueue<String[]> _to_game = new ConcurrentLinkedQueue<>();
	
	public fgConsent _consent;
	public fgGPG _gpg;
	fgAdsUnity _ads;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Get = this;
		_consent = new fgConsent(this);
		_consent.deleteTCStringIfOutdated(this);
		_gpg = new fgGPG(this);
		_ads = new fgAdsUnity(this);
		_OpenedFromNotification(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		_OpenedFromNotification(intent);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		_gpg.onResume();
	}
	
	void _OpenedFromNotification(Intent intent)
	{
		// fgNotificationsReceiver puts the notification's name on the intent that opens the game.
		String name = intent.getStringExtra("notification");
		if(name != null)
		{
			CallFromJava4("fgNotifications", "opened", name, "", "");
		}
	}
	
	/**
	 * Sets an alarm that makes fgNotificationsReceiver show the text after delay seconds. A later
	 * notification with the same name replaces the alarm of the earlier one.
	 */
	void _ScheduleNotification(String name, String text, String channel, long delay)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			getSystemService(NotificationManager.class).createNotificationChannel(
					new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = new Intent(this, fgNotificationsReceiver.class)
				.putExtra("name", name)
				.putExtra("text", text)
				.putExtra("channel", channel);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, name.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, pendingIntent);
	}
	
	public void Log(String tag, String msg)
	{
		Log.d(tag, msg);
	}
	
	public static void CallFromJava(String target, String event)
	{
		CallFromJava4(target, event, "", "", "");
	}
	
	// Any thread may call this; the event waits until the game polls it.
	public static void CallFromJava4(String target, String event, String a, String b, String c)
	{
		_to_game.add(new String[] { target, event, a, b, c });
	}
	
	/**
	 * The next event for the game (target, event and three arguments), or null when none waits.
	 */
	public static String[] PollFromJava()
	{
		return _to_game.poll();
	}
	
	public static void EventFromGame(String target, String[] args)
	{
		Get.runOnUiThread(() -> {
			if(target.equals("fgConsent"))
			{
				Get._consent.EventFromGame(args[0]);
			}
			else if(target.equals("fgGPG"))
			{
				Get._gpg.EventFromGame(args);
			}
			else if(target.equals("fgAds"))
			{
				Get._ads.EventFromGame(args);
			}
			else if(target.equals("fgNotifications"))
			{
				Get._ScheduleNotification(args[0], args[1], args[2], Long.parseLong(args[3]));
			}
			else
			{
				Get.Log(TAG, "Unknown target " + target);
			}
		});
	}
}
