// Stand-in for Play Games Services v2's achievement (see com.google.android.gms.games.PlayGames).
package com.google.android.gms.games.achievement;

public class Achievement
{
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	private final String _id;
	private final int _type;
	private final int _state;
	private final int _steps;

	/**
	 * Unlike the public Achievement interface, this stub is a class built from given values.
	 */
	public Achievement(String id, int type, int state, int steps)
	{
		_id = id;
		_type = type;
		_state = state;
		_steps = steps;
	}

	public String getAchievementId()
	{
		return _id;
	}

	public int getType()
	{
		return _type;
	}

	public int getState()
	{
		return _state;
	}

	public int getCurrentSteps()
	{
		return _steps;
	}

	public boolean isDataValid()
	{
		return _id != null;
	}
}
