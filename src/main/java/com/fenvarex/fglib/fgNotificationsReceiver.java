/*
 * Turns an incoming broadcast into a posted notification, reading the message, a notification name
 * and an optional channel from the intent extras. Tapping the notification reopens the fgGame
 * activity with the name attached as the "notification" extra, and the notification is posted
 * under that name as its tag.
 */
package com.fenvarex.fglib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class fgNotificationsReceiver extends BroadcastReceiver {
    public String TAG = "fgNotificationsReceiver";


    public void onReceive(Context context, Intent intent) {

        String name = intent.getStringExtra("name");
        String msg = intent.getStringExtra("text");
        String channelId = intent.getStringExtra("channel");
        // A missing channel falls back to an empty id so the builder never gets null.
        if (channelId == null) {
            channelId = "";
        }

        Intent intentNotif = new Intent(context, fgGame.class);
        // An already running fgGame is brought forward instead of a new instance being started.
        intentNotif.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The name must be present, since its hashCode and its use as a tag would fail on null.
        intentNotif.putExtra("notification", name);
        // The request code comes from the name, so each notification keeps its own PendingIntent
        // and its own "notification" extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, name.hashCode(), intentNotif, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

        // The message serves as both title and ticker; no separate body text is set.
        notificationBuilder.setSmallIcon(fgGenerated.R_drawable_ic_notif())
                .setColor(Color.rgb(44,204,79))
                .setContentTitle(msg)
                .setTicker(msg)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        // Tag is the name and id is always 0, so a second notification with the same name replaces
        // the first.
        NotificationManagerCompat.from(context).notify(name, 0, notificationBuilder.build());
    }


}
