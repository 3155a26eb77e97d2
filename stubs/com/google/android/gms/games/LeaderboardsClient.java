// Stand-in for Play Games Services v2's leaderboards (see PlayGames): the best score per board;
// the player's rank is 1 once it has a score there; without one there is no score to load. Its UI
// is an Intent naming the board.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient
{
	private final PlayGames _games;

	LeaderboardsClient(PlayGames games)
	{
		_games = games;
	}

	public Task<Intent> getAllLeaderboardsIntent()
	{
		return _games._IfSignedIn(new Intent());
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId)
	{
		return _games._IfSignedIn(new Intent().putExtra("leaderboard", leaderboardId));
	}

	public void submitScore(String leaderboardId, long score)
	{
		if(_games._signed_in) _games._scores.merge(leaderboardId, score, Math::max);
	}

	public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection)
	{
		return _games._IfSignedIn(new AnnotatedData<>(_games._scores.containsKey(leaderboardId) ? new LeaderboardScore(1) : null));
	}
}
