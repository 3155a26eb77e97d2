// Stand-in for Google UMP's debug settings (not served): the stand-in has no test devices to tell
// apart, so it keeps none.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings
{
	public static class Builder
	{
		public Builder(Context context)
		{
		}

		public Builder addTestDeviceHashedId(String hashedId)
		{
			return this;
		}

		public ConsentDebugSettings build()
		{
			return new ConsentDebugSettings();
		}
	}
}
