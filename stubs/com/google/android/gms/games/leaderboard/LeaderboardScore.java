// Stand-in for Play Games Services v2's leaderboard score (see com.google.android.gms.games.PlayGames).
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore
{
	public static final long LEADERBOARD_RANK_UNKNOWN = -1;

	private final long _rank;

	public LeaderboardScore(long rank)
	{
		_rank = rank;
	}

	public long getRank()
	{
		return _rank;
	}
}
