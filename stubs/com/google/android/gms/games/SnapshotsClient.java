// Stand-in for Play Games Services v2's saved games (see PlayGames): open hands out a copy of the
// saved game of that name, or a new one, and commitAndClose saves the copy with a new timestamp.
// A saved game stays open until it is committed or discarded, and cannot be opened again before.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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
		if(_games._signed_in && !_games._open_snapshots.add(name))
		{
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Snapshot " + name + " is already open")));
		}
		Snapshot saved = _games._snapshots.get(name);
		return _games._IfSignedIn(new DataOrConflict<>(saved == null ? new Snapshot(name) : new Snapshot(saved)));
	}

	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change)
	{
		Snapshot saved = new Snapshot(snapshot);
		_games._open_snapshots.remove(saved.getMetadata().getSnapshotId());
		if(_games._signed_in) _games._snapshots.put(saved.getMetadata().getSnapshotId(), saved);
		return _games._IfSignedIn(saved.getMetadata());
	}

	public Task<Void> discardAndClose(Snapshot snapshot)
	{
		_games._open_snapshots.remove(snapshot.getMetadata().getSnapshotId());
		return _games._IfSignedIn((Void) null);
	}

	public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots)
	{
		return _games._IfSignedIn(new Intent().putExtra("title", title));
	}
}
