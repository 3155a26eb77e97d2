// Stand-in for Play Games Services v2's loaded achievements (see com.google.android.gms.games.PlayGames).
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.Releasable;

import java.util.List;

public class AchievementBuffer implements Releasable
{
	private final List<Achievement> _achievements;

	public AchievementBuffer(List<Achievement> achievements)
	{
		_achievements = achievements;
	}

	public int getCount()
	{
		return _achievements.size();
	}

	public Achievement get(int i)
	{
		return _achievements.get(i);
	}

	@Override
	public void release()
	{
		// Empties the caller's own list, since the constructor keeps it uncopied.
		_achievements.clear();
	}
}
