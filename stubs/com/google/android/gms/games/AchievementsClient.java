// Stand-in for Play Games Services v2's achievements (see PlayGames): an achievement exists once
// unlocked (standard) or stepped (incremental, whose steps never go down).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class AchievementsClient
{
	private final PlayGames _games;

	AchievementsClient(PlayGames games)
	{
		_games = games;
	}

	public Task<Intent> getAchievementsIntent()
	{
		return _games._IfSignedIn(new Intent());
	}

	public void unlock(String id)
	{
		if(_games._signed_in) _games._achievements.put(id, new Achievement(id, Achievement.TYPE_STANDARD, Achievement.STATE_UNLOCKED, 0));
	}

	public void setSteps(String id, int steps)
	{
		if(!_games._signed_in) return;
		Achievement old = _games._achievements.get(id);
		int current = Math.max(steps, old == null ? 0 : old.getCurrentSteps());
		_games._achievements.put(id, new Achievement(id, Achievement.TYPE_INCREMENTAL, Achievement.STATE_REVEALED, current));
	}

	/**
	 * forceReload is ignored in this stub, which always returns its current map; the real client
	 * uses it to bypass cached data.
	 */
	public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload)
	{
		return _games._IfSignedIn(new AnnotatedData<>(new AchievementBuffer(new ArrayList<>(_games._achievements.values()))));
	}
}
