/*
 * Drives Google's User Messaging Platform consent flow and answers consent queries from the IAB
 * TCF values stored in default shared preferences. EventFromGame dispatches string commands from
 * the game. The "init" command requests a consent info update, which may load and present the
 * consent form, and results go back through fgGame.CallFromJava or CallFromJava4 with "fgConsent"
 * as the target. The ConsentInformation fetched in _Init is shared state, and the methods that
 * read it return defaults until init has run.
 */
package com.fenvarex.fglib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Map;

class fgConsent 
{
	public String TAG = "fgConsent";
	/**
	 * Stays null until _Init runs; GetConsentStatus, CanRequestAds and the "reset" event check for
	 * that.
	 */
	private ConsentInformation _consent_information = null;
	fgGame _game;
	
	fgConsent(fgGame game)
	{
		_game = game;
	}
	
	public void _Init()
	{
		// Registers hashed device ids that the platform treats as test devices for consent
		// debugging.
		ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(_game)
		.addTestDeviceHashedId("6887E9197EA97F0C4EB36D324A44D61C")
		.addTestDeviceHashedId("8E863F149758B95F8D53885ADE5E80D2")
		.addTestDeviceHashedId("C9D296C461D876139CB94CA714A7E043")
		.addTestDeviceHashedId("BE5E095C38FB178F2A692ABC4BB4AE61")
		.addTestDeviceHashedId("9B7689100B4F2D5FE3F1ECC6F147D72B")
		.build();

		ConsentRequestParameters params = new ConsentRequestParameters.Builder()
		.setConsentDebugSettings(debugSettings)
		.setTagForUnderAgeOfConsent(false)
		.build();

		_consent_information = UserMessagingPlatform.getConsentInformation(_game);
		_consent_information.requestConsentInfoUpdate(
				_game,
				params,
				() -> {
					// "0" marks success in the analytics event; the failure path sends the form
					// error code instead.
					_Analytics("init", "0");
					if(_consent_information.isConsentFormAvailable())
					{
						_LoadAndPresentIfRequired();
					}
					// "loaded" is sent right after the form flow is started, without waiting for
					// it to finish, so it arrives before any form_dismissed or form_not_required.
					fgGame.CallFromJava("fgConsent", "loaded");
				},
				(FormError formError) -> {
					_Analytics("init", String.valueOf(formError.getErrorCode()));
					// Failure also sends "loaded", so the game learns that init ended either way.
					fgGame.CallFromJava("fgConsent", "loaded");
					_Log("InfoUpdateFailure " + formError.getMessage());
				});
	}
	
	public String GetConsentStatus()
	{
		if(_consent_information != null)
		{
			switch(_consent_information.getConsentStatus())
			{
			case ConsentInformation.ConsentStatus.UNKNOWN: return "UNKNOWN";
			case ConsentInformation.ConsentStatus.NOT_REQUIRED: return "NOT_REQUIRED";
			case ConsentInformation.ConsentStatus.REQUIRED: return "REQUIRED";
				case ConsentInformation.ConsentStatus.OBTAINED: {
					// An obtained status is split by whether every TCF purpose was granted. A
					// stored purpose string "1111111111" gives OBTAINED_FULL_CONSENT and
					// "1101111111" gives OBTAINED_NO_CONSENT.
					if(AcceptedEverything())
					{
						return "OBTAINED_FULL_CONSENT";
					}
					else
					{
						return "OBTAINED_NO_CONSENT";
					}
				}
				case -1: return "INTERNAL_ERROR";
				default: return "UNKNOWN";
			}
		}
		return "UNKNOWN";
	}
	
	public String TCString()
	{
		return PreferenceManager
				.getDefaultSharedPreferences(_game.getApplicationContext())
				.getString("IABTCF_TCString", "");
	}
	
	public boolean GdprApplies()
		{
			return PreferenceManager
				.getDefaultSharedPreferences(_game.getApplicationContext())
				.getInt("IABTCF_gdprApplies", 0) == 1;
		}
	
	/**
	 * Returns true for an empty string, because the loop never runs.
	 */
	public static boolean isAllOnes(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != '1') {
				return false;
			}
		}
		return true;
	}
	
	public boolean AcceptedEverything()
	{
		String prop = PreferenceManager
				.getDefaultSharedPreferences(_game.getApplicationContext())
				.getString("IABTCF_PurposeConsents", "0");
		return isAllOnes(prop);
	}
	
	public boolean DidntConsentAndNeedIt()
	{
		return GdprApplies() && !AcceptedEverything();
	}

	public boolean CanRequestAds() {
		if (_consent_information != null) {
			return _consent_information.canRequestAds();
		}
		return false;
	}
	
	void _LoadAndPresentIfRequired()
	{
		// The status is captured before the form flow runs, so the callback reports on the status
		// at call time, not on the status after the form changed it.
		final boolean required = _consent_information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED 
				|| _consent_information.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN;
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(
				_game,
				(FormError loadAndShowError) -> {
					if (loadAndShowError != null) {
						_Log("LoadAndPresentIfRequired Error: " + loadAndShowError.getMessage());
						_Analytics("load_and_present", String.valueOf(loadAndShowError.getErrorCode()));
					}
					else
					{
						_Analytics("load_and_present", "0");
						if(required)
						{
							// "initial" tells this dismissal apart from the "manual" one that
							// _Show sends.
							fgGame.CallFromJava4("fgConsent", "form_dismissed", "initial", "", "");
						}
						else
						{
							fgGame.CallFromJava4("fgConsent", "form_not_required", "", "", "");
						}
					}
				});
	}
	
	public void _Show()
	{
		UserMessagingPlatform.showPrivacyOptionsForm(
				_game,
				(FormError showError) -> {
					if (showError != null) {
						_Log("Show Error: " + showError.getMessage());
						_Analytics("show", String.valueOf(showError.getErrorCode()));
					}
					else
					{
						_Analytics("show", "0");
						fgGame.CallFromJava4("fgConsent", "form_dismissed", "manual", "", "");
					}
				});
	}
	
	void EventFromGame(String event)
	{
		if(event.equals("init"))
		{
			_Init();
		}
		else if(event.equals("reset"))
		{
			// Clears the platform's stored consent state; does nothing before init.
			if(_consent_information != null) _consent_information.reset();
		}
		else if(event.equals("show_values"))
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_game.getApplicationContext());
			Map<String, ?> allEntries = prefs.getAll();
			for (Map.Entry<String, ?> entry : allEntries.entrySet()) 
			{
				_Log("SharedPref: " + entry.getKey() + ": " + entry.getValue().toString());
			}
		}
		else if(event.equals("clear"))
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_game.getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			int count = 0;
			// Removes only keys with the IABTCF_ prefix and keeps other preferences; commit writes
			// them synchronously.
			for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) 
			{
				if (entry.getKey().startsWith("IABTCF_"))
				{
					editor.remove(entry.getKey());
					++count;
				}
			}
			editor.commit();
			_Log("Removed " + count + " keys");
		}
		else if(event.equals("force_show"))
		{
			_Show();
		}
		else
		{
			_Log("Unknown fgConsent event " + event);
		}
	}
	
	void _Analytics(String name, String params)
	{
		fgGame.CallFromJava4("fgConsent", "analytics", name, params, "");
	}
	
	void _Log(String msg)
	{
		_game.Log(TAG, msg);
	}
	
	public void deleteTCStringIfOutdated(Context context) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // Reads characters 1 to 6 of the TC string as base-64 digits of the listed alphabet, most
	    // significant first, so each step multiplies by 64. With the default "AAAAAAA" every digit
	    // is 0, time stays 0, days becomes the whole epoch time in days, and the absent key is
	    // removed. A stored value shorter than 7 characters makes substring throw.
	    String timeStamp = prefs.getString("IABTCF_TCString", "AAAAAAA").substring(1, 7);
	    long time = 0;
	    for (int i = 0; i < timeStamp.length(); i++) {
	        time = 64 * time + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(timeStamp.charAt(i));
	    }
	    // Scales the decoded value by 100 to get milliseconds before subtracting it from the
	    // current time.
	    long millis = System.currentTimeMillis() - (time * 100);
	    long days = millis / (1000 * 60 * 60 * 24);
	    _Log("TCString age: " + days); // for debugging
	    if (days > 365) { // the amount of time you choose
	        prefs.edit().remove("IABTCF_TCString").apply();
	    }
	}
}
