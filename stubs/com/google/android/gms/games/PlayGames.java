// Stand-in for Play Games Services v2 (a game's server and a sign-in service; not served): the
// entry point. It keeps, per application, whether the player is signed in, the best score per
// leaderboard, the achievements and the saved games. Its tasks are already complete.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PlayGames
{
	private static Context _app = null;
	private static PlayGames _state = null;

	boolean _signed_in = false;
	final Map<String, Long> _scores = new HashMap<>();
	final Map<String, Achievement> _achievements = new LinkedHashMap<>();
	final Map<String, Snapshot> _snapshots = new HashMap<>();
	final Set<String> _open_snapshots = new HashSet<>();

	static PlayGames _For(Context context)
	{
		if(_app != context.getApplicationContext())
		{
			_app = context.getApplicationContext();
			_state = new PlayGames();
		}
		return _state;
	}

	// Every call but sign-in fails while the player is signed out.
	<T> Task<T> _IfSignedIn(T result)
	{
		return _signed_in ? Tasks.forResult(result) : Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Not signed in")));
	}

	public static GamesSignInClient getGamesSignInClient(Activity activity)
	{
		return new GamesSignInClient(_For(activity));
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity)
	{
		return new LeaderboardsClient(_For(activity));
	}

	public static AchievementsClient getAchievementsClient(Activity activity)
	{
		return new AchievementsClient(_For(activity));
	}

	public static SnapshotsClient getSnapshotsClient(Activity activity)
	{
		return new SnapshotsClient(_For(activity));
	}
}
