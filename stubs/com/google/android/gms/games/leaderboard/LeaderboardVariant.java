// Stand-in for Play Games Services v2's leaderboard variants (see com.google.android.gms.games.PlayGames):
// the stand-in keeps one all-time public board per id.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant
{
	int TIME_SPAN_ALL_TIME = 2;
	int COLLECTION_PUBLIC = 0;
}
