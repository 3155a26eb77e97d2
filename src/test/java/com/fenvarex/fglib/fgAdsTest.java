/*
 * Drives the ads bridge as the game would, through fgGame.EventFromGame, and checks the "fgAds"
 * events queued back for the game. It covers initialisation, loading and showing by ad type,
 * rewards, SDK errors and the mapping between ad types and placements. Each test starts on a fresh
 * activity whose queue fgTestBase has already drained.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

public class fgAdsTest extends fgTestBase
{
	void _Init()
	{
		// The colon-separated argument starts with the game id, as the empty-id failure below
		// shows; "inter" and "rew" are the placements that the mapping test relies on.
		Send("fgAds", "GlobalInit", "1234:inter:rew");
		Send("fgAds", "Init", "rewarded");
		assertEquals(Arrays.asList("fgAds GlobalInited Success", "fgAds Inited rewarded Success"), Events());
	}
	
	@Test
	public void global_init_then_init_type()
	{
		_Init();
	}
	
	@Test
	public void load_by_type()
	{
		_Init();
		Send("fgAds", "Load", "rewarded");
		Send("fgAds", "Load", "interstitial");
		assertEquals(Arrays.asList("fgAds Loaded rewarded Success", "fgAds Loaded interstitial Success"), Events());
	}
	
	@Test
	public void show_rewards_only_a_rewarded_ad_watched_to_the_end()
	{
		// Runs the load test first, so both types are loaded and the queue is empty before either
		// Show.
		load_by_type();
		Send("fgAds", "Show", "rewarded");
		Send("fgAds", "Show", "interstitial");
		assertEquals(Arrays.asList("fgAds Showed rewarded Success", "fgAds Closed rewarded Success", "fgAds Reward rewarded",
				"fgAds Showed interstitial Success", "fgAds Closed interstitial Success"), Events());
		Send("fgAds", "Load", "rewarded");
		// Ends the next show early, so the rewarded ad closes with no Reward event.
		UnityAds.skipNextShow();
		Send("fgAds", "Show", "rewarded");
		assertEquals(Arrays.asList("fgAds Loaded rewarded Success", "fgAds Showed rewarded Success", "fgAds Closed rewarded Success"), Events());
	}
	
	@Test
	public void sdk_failures_reach_the_game_with_their_message()
	{
		Send("fgAds", "GlobalInit", ":inter:rew");
		assertEquals(Arrays.asList("fgAds GlobalInited Invalid game id: ''"), Events());
		_Init();
		Send("fgAds", "Show", "interstitial");
		assertEquals(Arrays.asList("fgAds Showed interstitial Placement inter is not ready"), Events());
	}
	
	@Test
	public void placements_and_types_map_both_ways()
	{
		_Init();
		fgAdsUnity ads = _game._ads;
		assertEquals("inter", ads._TypeToPlacement("interstitial"));
		// A type with no placement of its own falls back to the rewarded placement. An unknown
		// placement maps back to "rewarded" and logs a line.
		assertEquals("rew", ads._TypeToPlacement("banner"));
		assertEquals("interstitial", ads._PlacementToType("inter"));
		assertEquals("rewarded", ads._PlacementToType("other"));
		assertTrue(Logged("fgAdsUnity").contains("Invalid placement other"));
	}
	
	@Test
	public void debug_menu_mute_and_consent_reach_the_backend()
	{
		Send("fgAds", "DebugMenu");
		Send("fgAds", "SetAppMuted", "true");
		Send("fgAds", "UpdateConsent");
		Send("fgAds", "Nothing");
		// Only the unknown event falls through; the backend's bodies are empty by design.
		assertEquals(Arrays.asList("Unknown Event Nothing"),
				Logged("fgAdsUnity").stream().filter(m -> m.startsWith("Unknown")).collect(Collectors.toList()));
		assertEquals(Collections.emptyList(), Events());
	}
}
