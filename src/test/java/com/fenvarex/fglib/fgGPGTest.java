/*
 * Exercises the Play Games bridge through "fgGPG" events: sign-in, leaderboards, achievements,
 * saved games and the UI screens, both signed in and signed out. Each UI call is checked by the
 * request code of the activity that fgGPG starts for a result.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.google.android.gms.games.snapshot.SnapshotContents;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

public class fgGPGTest extends fgTestBase
{
	int _StartedForResult()
	{
		return shadowOf(_game).getNextStartedActivityForResult().requestCode;
	}
	
	@Test
	public void install_is_silent_and_connect_signs_in()
	{
		Send("fgGPG", "Install");
		Send("fgGPG", "Connect");
		Send("fgGPG", "Install");
		// Install reports the current state without signing in. Only Connect signs in, and after
		// it Install reports true.
		assertEquals(Arrays.asList("fgGPG connected false", "fgGPG connected true", "fgGPG connected true"), Events());
	}
	
	@Test
	public void leaderboards_rank_and_ui()
	{
		Send("fgGPG", "Connect");
		Send("fgGPG", "fgLeaderboards_SubmitScore", "board", "1500");
		Send("fgGPG", "fgLeaderboards_FetchPlayerRanking", "board");
		Send("fgGPG", "fgLeaderboards_FetchPlayerRanking", "empty");
		assertEquals(Arrays.asList("fgGPG connected true", "fgGPG fgLeaderboards_FetchedPlayerRanking board 1",
				"fgGPG fgLeaderboards_FetchedPlayerRanking empty -1"), Events());
		Send("fgGPG", "fgLeaderboards_OpenUI", "board");
		assertEquals(9004, _StartedForResult());
		Send("fgGPG", "fgLeaderboards_OpenUI", "");
		assertEquals(9004, _StartedForResult());
	}
	
	@Test
	public void achievements_fetched_and_ui()
	{
		Send("fgGPG", "Connect");
		Send("fgGPG", "fgAchievements_Unlock", "a");
		Send("fgGPG", "fgAchievements_SetSteps", "b", "3");
		Send("fgGPG", "fgAchievements_SetSteps", "b", "2");
		Send("fgGPG", "fgAchievements_FetchAll");
		// Steps never go down, so setting 2 after 3 leaves 3. Achievements come in the order they
		// were first written, and AchievementsFetched ends the list.
		assertEquals(Arrays.asList("fgGPG connected true", "fgGPG AchievementDesc a standard unlocked",
				"fgGPG AchievementDesc b incremental 3", "fgGPG AchievementsFetched"), Events());
		Send("fgGPG", "fgAchievements_OpenUI");
		assertEquals(9003, _StartedForResult());
	}
	
	@Test
	public void saved_game_round_trip_and_ui()
	{
		Send("fgGPG", "Connect");
		String data = Base64.encodeToString(new byte[] { 1, 2, 3, 4 }, Base64.DEFAULT);
		Send("fgGPG", "SaveGame", "slot", data, "desc", "2.5", "7");
		Send("fgGPG", "LoadGame", "slot");
		// Loading twice checks that each load closes its snapshot, since the snapshots client
		// refuses to open a name that is still open.
		Send("fgGPG", "LoadGame", "slot");
		// Events trims the joined line, which drops the newline that Base64.DEFAULT appends. The
		// double space comes from an empty argument before the data.
		assertEquals(Arrays.asList("fgGPG connected true", "fgGPG Saved", "fgGPG Loaded  " + data.trim(), "fgGPG Loaded  " + data.trim()), Events());
		SnapshotContents.failNextRead(new IOException("Disk gone"));
		Send("fgGPG", "LoadGame", "slot");
		assertEquals(Arrays.asList("fgGPG Loaded Disk gone"), Events());
		Send("fgGPG", "OpenSavesUI");
		assertEquals(9009, _StartedForResult());
	}
	
	@Test
	public void signed_out_calls_fail()
	{
		Send("fgGPG", "SaveGame", "slot", "AQI=", "desc", "1", "1");
		Send("fgGPG", "LoadGame", "slot");
		Send("fgGPG", "fgLeaderboards_FetchPlayerRanking", "board");
		Send("fgGPG", "fgAchievements_FetchAll");
		// 4 is the SIGN_IN_REQUIRED status code. The signed-out leaderboard fetch sends nothing,
		// and the achievements fetch only logs.
		assertEquals(Arrays.asList("fgGPG Saved 4: Not signed in", "fgGPG Loaded 4: Not signed in"), Events());
		assertTrue(Logged("fgGPG").contains("Failed fetching achivements"));
	}
	
	@Test
	public void resume_signs_in_silently_to_google()
	{
		assertTrue(Logged("fgGPG").contains("GoogleSignInConnected:false"));
		Send("fgGPG", "Connect");
		// Pausing and resuming runs fgGame.onResume again, and its silent Google sign-in now
		// succeeds because it follows the Play Games sign-in.
		_controller.pause().resume();
		Events();
		assertTrue(Logged("fgGPG").contains("GoogleSignInConnected:true"));
	}
	
	@Test
	public void unknown_event_is_logged()
	{
		Send("fgGPG", "Bogus");
		assertTrue(Logged("fgGPG").contains("Unknown Event Bogus"));
		assertEquals(Collections.emptyList(), Events());
	}
}
