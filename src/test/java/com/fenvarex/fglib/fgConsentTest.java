/*
 * Checks the consent bridge through "fgConsent" events: the init flow and its form, the privacy
 * options, consent state read from the IAB keys in the default shared preferences, debug events,
 * and dropping an outdated TC string at start. The number after "analytics" is the form error
 * code, 0 on success, as the failed-update test shows.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class fgConsentTest extends fgTestBase
{
	SharedPreferences _Prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(_game);
	}
	
	// A TC string whose characters 1 to 6 hold its creation time, days ago, in base 64.
	static String _TCString(long days)
	{
		String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		// days is a long, so days * 86,400,000 ms cannot overflow; dividing by 100 gives tenths of
		// a second. Each round takes the lowest base-64 digit and inserts it in front, so the six
		// characters read most significant first.
		long time = (System.currentTimeMillis() - days * 24 * 3600 * 1000) / 100;
		StringBuilder str = new StringBuilder();
		for(int i = 0; i < 6; i++, time /= 64)
		{
			str.insert(0, digits.charAt((int) (time % 64)));
		}
		return "C" + str + "AAAA";
	}
	
	@Test
	public void init_shows_the_form_when_required()
	{
		Send("fgConsent", "init");
		assertEquals(Arrays.asList("fgConsent analytics init 0", "fgConsent loaded",
				"fgConsent analytics load_and_present 0", "fgConsent form_dismissed initial"), Events());
		assertTrue(_game._consent.CanRequestAds());
		Send("fgConsent", "init");
		// After the first init has dismissed the form, a second init no longer shows it.
		assertEquals(Arrays.asList("fgConsent analytics init 0", "fgConsent loaded",
				"fgConsent analytics load_and_present 0", "fgConsent form_not_required"), Events());
	}
	
	@Test
	public void failed_info_update_still_sends_loaded()
	{
		// The update fails with code 2, which appears as the analytics code; loaded is still sent,
		// but ads may not be requested.
		UserMessagingPlatform.getConsentInformation(_game).failNextUpdate(new FormError(2, "offline"));
		Send("fgConsent", "init");
		assertEquals(Arrays.asList("fgConsent analytics init 2", "fgConsent loaded"), Events());
		assertFalse(_game._consent.CanRequestAds());
	}
	
	@Test
	public void force_show_opens_privacy_options()
	{
		// Before init the privacy options only report a non-zero code; after init they open and
		// end with a manual dismissal.
		Send("fgConsent", "force_show");
		assertEquals(Arrays.asList("fgConsent analytics show 3"), Events());
		Send("fgConsent", "init");
		Events();
		Send("fgConsent", "force_show");
		assertEquals(Arrays.asList("fgConsent analytics show 0", "fgConsent form_dismissed manual"), Events());
	}
	
	@Test
	public void consent_state_from_ump_and_prefs()
	{
		assertEquals("UNKNOWN", _game._consent.GetConsentStatus());
		Send("fgConsent", "init");
		// All purpose consents set to 1 with GDPR applying read as full consent; a single 0 turns
		// this into no consent and makes DidntConsentAndNeedIt true.
		_Prefs().edit().putString("IABTCF_PurposeConsents", "1111").putInt("IABTCF_gdprApplies", 1).putString("IABTCF_TCString", "CPabc").commit();
		assertEquals("OBTAINED_FULL_CONSENT", _game._consent.GetConsentStatus());
		assertTrue(_game._consent.GdprApplies());
		assertFalse(_game._consent.DidntConsentAndNeedIt());
		assertEquals("CPabc", _game._consent.TCString());
		_Prefs().edit().putString("IABTCF_PurposeConsents", "1011").commit();
		assertEquals("OBTAINED_NO_CONSENT", _game._consent.GetConsentStatus());
		assertTrue(_game._consent.DidntConsentAndNeedIt());
		Send("fgConsent", "reset");
		assertEquals("UNKNOWN", _game._consent.GetConsentStatus());
		assertFalse(_game._consent.CanRequestAds());
	}
	
	@Test
	public void all_ones_and_missing_consents()
	{
		assertTrue(fgConsent.isAllOnes(""));
		assertFalse(fgConsent.isAllOnes("110"));
		assertFalse(_game._consent.AcceptedEverything());
	}
	
	@Test
	public void debug_events_show_clear_and_unknown()
	{
		_Prefs().edit().putString("IABTCF_TCString", "CPabc").putInt("IABTCF_gdprApplies", 1).putString("volume", "7").commit();
		Send("fgConsent", "show_values");
		Send("fgConsent", "clear");
		Send("fgConsent", "bogus");
		// Of the three keys written, clear removes the two IABTCF ones and keeps volume.
		assertTrue(Logged("fgConsent").containsAll(Arrays.asList("SharedPref: volume: 7", "SharedPref: IABTCF_gdprApplies: 1",
				"Removed 2 keys", "Unknown fgConsent event bogus")));
		assertEquals(Arrays.asList("volume"), Arrays.asList(_Prefs().getAll().keySet().toArray()));
	}
	
	@Test
	public void outdated_tc_string_is_dropped_at_start()
	{
		_Prefs().edit().putString("IABTCF_TCString", _TCString(400)).commit();
		// Building a new activity runs onCreate, which calls deleteTCStringIfOutdated before any
		// event is handled.
		Robolectric.buildActivity(fgGame.class).setup();
		assertFalse(_Prefs().contains("IABTCF_TCString"));
		assertTrue(Logged("fgConsent").contains("TCString age: 400"));
	}
	
	@Test
	public void recent_tc_string_is_kept()
	{
		// Since 400 days is dropped and 365 is kept, the age limit lies between the two.
		_Prefs().edit().putString("IABTCF_TCString", _TCString(365)).commit();
		_game._consent.deleteTCStringIfOutdated(_game);
		assertTrue(_Prefs().contains("IABTCF_TCString"));
	}
}
