// Stand-in for Google UMP's consent information (not served): one per application, answering at
// once. An info update finds that consent is required and a form is available; the forms of
// UserMessagingPlatform change the status. It writes no IABTCF_ keys.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation
{
	public interface ConsentStatus
	{
		int UNKNOWN = 0;
		int NOT_REQUIRED = 1;
		int REQUIRED = 2;
		int OBTAINED = 3;
	}

	public interface OnConsentInfoUpdateSuccessListener
	{
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener
	{
		void onConsentInfoUpdateFailure(FormError error);
	}

	int _status = ConsentStatus.UNKNOWN;
	boolean _updated = false;
	private FormError _next_update_error = null;

	/** For tests: the next info update fails with this error. */
	public void failNextUpdate(FormError error)
	{
		_next_update_error = error;
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure)
	{
		FormError error = _next_update_error;
		_next_update_error = null;
		if(error != null)
		{
			onFailure.onConsentInfoUpdateFailure(error);
			return;
		}
		_updated = true;
		if(_status == ConsentStatus.UNKNOWN) _status = ConsentStatus.REQUIRED;
		onSuccess.onConsentInfoUpdateSuccess();
	}

	public boolean isConsentFormAvailable()
	{
		return _updated;
	}

	public int getConsentStatus()
	{
		return _status;
	}

	public boolean canRequestAds()
	{
		return _status == ConsentStatus.OBTAINED || _status == ConsentStatus.NOT_REQUIRED;
	}

	public void reset()
	{
		_status = ConsentStatus.UNKNOWN;
		_updated = false;
	}
}
