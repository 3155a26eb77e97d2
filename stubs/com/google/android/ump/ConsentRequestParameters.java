// Stand-in for Google UMP's request parameters (not served): the stand-in's info update treats
// every request alike, so it keeps none.
package com.google.android.ump;

public class ConsentRequestParameters
{
	public static class Builder
	{
		public Builder setConsentDebugSettings(ConsentDebugSettings settings)
		{
			return this;
		}

		public Builder setTagForUnderAgeOfConsent(boolean underAge)
		{
			return this;
		}

		public ConsentRequestParameters build()
		{
			return new ConsentRequestParameters();
		}
	}
}
