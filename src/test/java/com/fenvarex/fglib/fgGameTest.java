/*
 * Checks fgGame's routing: onCreate sets fgGame.Get, events for three bridges come back in the
 * order sent, and an unknown target is only logged.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class fgGameTest extends fgTestBase
{
	@Test
	public void start_routes_game_events_and_queues_replies()
	{
		assertSame(_game, fgGame.Get);
		Send("fgAds", "GlobalInit", "1234:inter:rew");
		Send("fgConsent", "init");
		Send("fgGPG", "Connect");
		List<String> events = Events();
		for(String event : events)
		{
			System.out.println("game <- " + event);
		}
		// The order holds because Send idles the main looper after each event, so each bridge has
		// replied before the next event goes out.
		assertEquals(Arrays.asList("fgAds GlobalInited Success", "fgConsent analytics init 0", "fgConsent loaded",
				"fgConsent analytics load_and_present 0", "fgConsent form_dismissed initial", "fgGPG connected true"), events);
	}
	
	@Test
	public void unknown_target_is_logged()
	{
		Send("fgNothing", "x");
		assertTrue(Logged("fgGame").contains("Unknown target fgNothing"));
		assertEquals(0, Events().size());
	}
}
