/*
 * Tests local notifications and sharing. An alarm set through "fgNotifications" posts a
 * notification that reopens the game, and fgShare starts a chooser whose result reaches the game
 * through fgShareBroadcastReceiver.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Arrays;

public class fgNotificationsShareTest extends fgTestBase
{
	void _ScheduleAndFire(String name, String text) throws Exception
	{
		long now = System.currentTimeMillis();
		Send("fgNotifications", name, text, "ch1", "60");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(_game.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// The delay of 60 is in seconds, so the alarm should fire 60,000 ms after now; 5,000 ms of
		// slack covers the time the test itself takes.
		assertTrue(Math.abs(alarm.triggerAtTime - now - 60000) < 5000);
		// Firing the PendingIntent delivers the broadcast to fgNotificationsReceiver, and Events
		// then drains any events left over.
		alarm.operation.send();
		Events();
	}
	
	@Test
	public void scheduled_notification_fires_and_opens_the_game() throws Exception
	{
		_ScheduleAndFire("daily", "Come back");
		_ScheduleAndFire("daily", "Come back again");
		_ScheduleAndFire("weekly", "New levels");
		NotificationManager manager = _game.getSystemService(NotificationManager.class);
		// There are two notifications, not three: the second daily one replaces the first because
		// both are posted under tag "daily" with id 0.
		assertEquals(2, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getNotification("daily", 0);
		assertEquals("Come back again", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.ic_notif, notification.getSmallIcon().getResId());
		assertEquals("ch1", notification.getChannelId());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(fgGame.class.getName(), open.getComponent().getClassName());
		// Delivers the content intent as a new intent, so onNewIntent reports which notification
		// opened the game.
		_controller.newIntent(open);
		assertEquals(Arrays.asList("fgNotifications opened daily"), Events());
	}
	
	@Test
	public void share_text_reports_the_chosen_app() throws Exception
	{
		fgShare.Share(_game, "hi", "", "");
		Intent chooser = shadowOf(_game).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
		IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
		// Sending the chooser's result sender with a chosen component acts as the user picking an
		// app.
		sender.sendIntent(_game, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.chat", "Chat")), null, null);
		assertEquals(Arrays.asList("fgShare chosen com.example.chat"), Events());
	}
	
	@Test
	public void share_image_through_the_file_provider()
	{
		File image = new File(_game.getFilesDir(), "shot.png");
		// The file is never written; the test checks only the content URI built from the package
		// authority and the intent's read flag.
		fgShare.Share(_game, "look", image.getPath(), "image/png");
		Intent share = shadowOf(_game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		assertEquals(Uri.parse("content://com.fenvarex.fglib/files/shot.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
