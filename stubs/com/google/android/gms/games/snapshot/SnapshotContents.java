// Stand-in for Play Games Services v2's saved game contents (see com.google.android.gms.games.PlayGames).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents
{
	byte[] _bytes;

	SnapshotContents(byte[] bytes)
	{
		_bytes = bytes.clone();
	}

	public byte[] readFully() throws IOException
	{
		return _bytes.clone();
	}

	public boolean writeBytes(byte[] content)
	{
		_bytes = content.clone();
		return true;
	}
}
