// Stand-in for Play Games Services v2's saved game contents (see com.google.android.gms.games.PlayGames).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents
{
	private static IOException _next_read_error = null;

	byte[] _bytes;

	/** For tests: the next read fails with this error. */
	public static void failNextRead(IOException error)
	{
		_next_read_error = error;
	}

	SnapshotContents(byte[] bytes)
	{
		_bytes = bytes.clone();
	}

	public byte[] readFully() throws IOException
	{
		IOException error = _next_read_error;
		_next_read_error = null;
		if(error != null) throw error;
		return _bytes.clone();
	}

	public boolean writeBytes(byte[] content)
	{
		_bytes = content.clone();
		return true;
	}
}
