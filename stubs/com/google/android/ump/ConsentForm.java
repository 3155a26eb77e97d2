// Stand-in for Google UMP's consent form (not served): only its dismissed listener is used.
package com.google.android.ump;

public interface ConsentForm
{
	interface OnConsentFormDismissedListener
	{
		void onConsentFormDismissed(FormError error);
	}
}
