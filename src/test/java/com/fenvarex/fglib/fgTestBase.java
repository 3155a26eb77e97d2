package com.fenvarex.fglib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts fgGame as Android does and plays the game's side: sends events through EventFromGame
 * and reads what fgGame hands back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class fgTestBase
{
	ActivityController<fgGame> _controller;
	fgGame _game;
	
	@Before
	public void _Start()
	{
		_controller = Robolectric.buildActivity(fgGame.class).setup();
		_game = _controller.get();
		Events();
	}
	
	static void Send(String target, String... args)
	{
		fgGame.EventFromGame(target, args);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	// Each event that waits for the game, as "target event a b c" without trailing blanks.
	static List<String> Events()
	{
		shadowOf(Looper.getMainLooper()).idle();
		List<String> events = new ArrayList<>();
		for(String[] event = fgGame.PollFromJava(); event != null; event = fgGame.PollFromJava())
		{
			events.add(String.join(" ", event).trim());
		}
		return events;
	}
	
	static List<String> Logged(String tag)
	{
		List<String> messages = new ArrayList<>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}
}
