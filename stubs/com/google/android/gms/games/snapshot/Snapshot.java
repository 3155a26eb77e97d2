// Stand-in for Play Games Services v2's saved game (see com.google.android.gms.games.PlayGames).
package com.google.android.gms.games.snapshot;

public class Snapshot
{
	private final SnapshotMetadata _metadata;
	private final SnapshotContents _contents;

	public Snapshot(String name)
	{
		_metadata = new SnapshotMetadata(name);
		_contents = new SnapshotContents(new byte[0]);
	}

	// A copy with the bytes of the other and the time of the copy.
	public Snapshot(Snapshot other)
	{
		_metadata = new SnapshotMetadata(other._metadata.getSnapshotId());
		_contents = new SnapshotContents(other._contents._bytes);
	}

	public SnapshotMetadata getMetadata()
	{
		return _metadata;
	}

	public SnapshotContents getSnapshotContents()
	{
		return _contents;
	}
}
