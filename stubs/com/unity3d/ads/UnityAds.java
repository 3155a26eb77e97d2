// Stand-in for the Unity Ads SDK (an ad service; not served): keeps which placements are loaded
// and answers at once on the calling thread. Its state is static, as the SDK's is; initialize
// resets it.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class UnityAds
{
	public enum UnityAdsInitializationError { INVALID_ARGUMENT }
	public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }
	public enum UnityAdsShowError { NOT_READY }
	public enum UnityAdsShowCompletionState { COMPLETED, SKIPPED }

	private static boolean _initialized = false;
	private static final Set<String> _loaded = new HashSet<>();
	private static boolean _skip_next_show = false;

	/** For tests: the player skips the next ad shown. */
	public static void skipNextShow()
	{
		_skip_next_show = true;
	}

	public static String getVersion()
	{
		return "stand-in";
	}

	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener)
	{
		_loaded.clear();
		_initialized = gameId.matches("[0-9]+");
		if(_initialized) listener.onInitializationComplete();
		else listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Invalid game id: '" + gameId + "'");
	}

	public static void load(String placementId, IUnityAdsLoadListener listener)
	{
		if(!_initialized) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
		else if(placementId.isEmpty()) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Empty placement id");
		else
		{
			_loaded.add(placementId);
			listener.onUnityAdsAdLoaded(placementId);
		}
	}

	// A loaded ad is shown once.
	public static void show(Activity activity, String placementId, IUnityAdsShowListener listener)
	{
		if(!_loaded.remove(placementId))
		{
			listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
			return;
		}
		listener.onUnityAdsShowStart(placementId);
		listener.onUnityAdsShowComplete(placementId, _skip_next_show ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED);
		_skip_next_show = false;
	}
}
