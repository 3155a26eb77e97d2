// Stand-in for Play Games Services v2's saved games (see PlayGames): open hands out a copy of the
// saved game of that name, or a new one, and commitAndClose saves the copy with a new timestamp.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

public class SnapshotsClient
{
	public static class DataOrConflict<T>
	{
		private final T _data;

		DataOrConflict(T data)
		{
			_data = data;
		}

		public T getData()
		{
			return _data;
		}
	}

	private final PlayGames _games;

	SnapshotsClient(PlayGames games)
	{
		_games = games;
	}

	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy)
	{
		Snapshot saved = _games._snapshots.get(name);
		return _games._IfSignedIn(new DataOrConflict<>(saved == null ? new Snapshot(name) : new Snapshot(saved)));
	}

	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change)
	{
		Snapshot saved = new Snapshot(snapshot);
		if(_games._signed_in) _games._snapshots.put(saved.getMetadata().getSnapshotId(), saved);
		return _games._IfSignedIn(saved.getMetadata());
	}

	public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots)
	{
		return _games._IfSignedIn(new Intent().putExtra("title", title));
	}
}
