// Stand-in for Play Games Services v2's saved game metadata (see com.google.android.gms.games.PlayGames).
package com.google.android.gms.games.snapshot;

import android.os.Build;

public class SnapshotMetadata
{
	private final String _id;
	private final long _timestamp = System.currentTimeMillis();

	SnapshotMetadata(String id)
	{
		_id = id;
	}

	public String getSnapshotId()
	{
		return _id;
	}

	public String getDeviceName()
	{
		return Build.DEVICE;
	}

	public long getLastModifiedTimestamp()
	{
		return _timestamp;
	}
}
