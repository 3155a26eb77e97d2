// Stand-in for Google UMP's entry point (not served). Its forms answer after the current call
// returns, posted to the main looper, as a form that the user answers does.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform
{
	private static Context _app = null;
	private static ConsentInformation _information = null;

	public static ConsentInformation getConsentInformation(Context context)
	{
		if(_app != context.getApplicationContext())
		{
			_app = context.getApplicationContext();
			_information = new ConsentInformation();
		}
		return _information;
	}

	// The user answers the form, so REQUIRED becomes OBTAINED; otherwise no form is shown.
	public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener)
	{
		ConsentInformation information = getConsentInformation(activity);
		new Handler(Looper.getMainLooper()).post(() -> {
			if(information._status == ConsentInformation.ConsentStatus.REQUIRED) information._status = ConsentInformation.ConsentStatus.OBTAINED;
			listener.onConsentFormDismissed(null);
		});
	}

	public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener)
	{
		ConsentInformation information = getConsentInformation(activity);
		new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(information._updated
				? null : new FormError(3, "Privacy options form is not available before a consent info update")));
	}
}
