// Stand-in for Play Games Services v2's saved game metadata change (see
// com.google.android.gms.games.PlayGames): the stand-in keeps the bytes and the time of a save, and
// nothing reads the description, played time or progress back, so the change keeps none.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange
{
	public static class Builder
	{
		public Builder setDescription(String description)
		{
			return this;
		}

		public Builder setPlayedTimeMillis(long playedTimeMillis)
		{
			return this;
		}

		public Builder setProgressValue(long progressValue)
		{
			return this;
		}

		public SnapshotMetadataChange build()
		{
			return new SnapshotMetadataChange();
		}
	}
}
