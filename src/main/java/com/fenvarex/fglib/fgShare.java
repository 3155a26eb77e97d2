/*
 * Opens the system share sheet for a text with an optional file attachment. A non-empty path is
 * turned into a content URI through FileProvider, and the receiver is granted read access to it.
 * On Android 5.1 and later the chooser also gets a PendingIntent aimed at
 * fgShareBroadcastReceiver, so the app picked by the user is reported back. Older versions just
 * show the chooser.
 */
package com.fenvarex.fglib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class fgShare {

	public static String TAG = "fgShare";
	
	public static void Share(Activity activity, String text, String imagePath, String typeMime) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // An empty path means a text-only share.
        if (!"".equals(imagePath)) {
            File media = new File(imagePath);

            // The authority is the package name, so a FileProvider must be declared with it.
            // FileProvider rejects files outside its configured paths.
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    fgGenerated.package_name(),
                    media);

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(typeMime);
            // Without this grant the chosen app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.setType("text/plain");
        }

        // The text is added in both branches, so it goes along with an attached file too.
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

    	// The createChooser overload that takes an IntentSender exists only from API 22.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			// Allowing us to know where the user shared the content.
			Log.d(TAG, "The current android version allow us to know what app is chosen by the user.");
			Intent broadcastIntent = new Intent(activity, fgShareBroadcastReceiver.class);
		    // CANCEL_CURRENT gives each share a fresh PendingIntent; MUTABLE lets the system add the
		    // chosen app to it.
		    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT |  PendingIntent.FLAG_MUTABLE);
		    Intent chooserIntent = Intent.createChooser(shareIntent, null /* dialog title optional */, pendingIntent.getIntentSender());
		    activity.startActivity(chooserIntent);
		} else {
	        activity.startActivity(Intent.createChooser(shareIntent, null /* dialog title optional */));
		}
    }
}
