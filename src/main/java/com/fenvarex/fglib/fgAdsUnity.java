/*
 * Adapts the Unity Ads SDK to fgAdsPlatform by mapping the platform's two ad types, "rewarded" and
 * "interstitial", to Unity placement ids and back. GlobalInit must run first, because it parses
 * the ids that every later translation uses and starts SDK initialization, whose result reaches
 * _GlobalInited through this object's callbacks. Load and Show turn a type into a placement and
 * hand the SDK the two shared listener objects. Those listeners turn the placement back into a
 * type and report through _Loaded, _Showed, _Closed and _Reward.
 */
package com.fenvarex.fglib;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

class fgAdsUnity extends fgAdsPlatform implements IUnityAdsInitializationListener
{
	@Override
	public void DebugMenu()
	{
	}
	
	/**
	 * Holds the last constructed instance; each constructor call overwrites it.
	 */
	static fgAdsUnity Get = null;
	String _interstitial_id;
	String _rewarded_id;

	fgAdsUnity(fgGame game)
	{
		super(game,"fgAdsUnity");
		Get = this;
		
		_Log("Version: " + UnityAds.getVersion());
	}

	// Format is "gameId:interstitialPlacement:rewardedPlacement"
	@Override
	void GlobalInit(String ids) 
	{
		// Expects at least three colon-separated fields, so "123:inter:rew" gives game id "123",
		// interstitial "inter" and rewarded "rew". Fewer fields throw
		// ArrayIndexOutOfBoundsException.
		String[] splits = ids.split(":");
		String gameId = splits[0];
		_interstitial_id = splits[1];
		_rewarded_id = splits[2];

		// The false argument is the SDK's test-mode flag, and this object receives the
		// initialization callbacks.
		UnityAds.initialize(_game, gameId, false, this);
	}
	
	String _PlacementToType(String placement)
	{
		if(placement.equals(_rewarded_id)) return "rewarded";
		if(placement.equals(_interstitial_id)) return "interstitial";
		_Log("Invalid placement " + placement);
		// An unknown placement falls back to "rewarded" so the callback still reports a type; only
		// the log line marks the mismatch.
		return "rewarded";
	}
	
	String _TypeToPlacement(String type)
	{
		if(type.equals("rewarded")) return _rewarded_id;
		if(type.equals("interstitial")) return _interstitial_id;
		// Any other type string also maps to the rewarded placement.
		return _rewarded_id;
	}

	// this is per placement
	@Override
	void Init(String type)
	{
		// No SDK work is done per placement, so each type reports success at once.
		_Inited(type, "Success");
	}
	
	@Override
	void Load(String type)
	{
		UnityAds.load(_TypeToPlacement(type), _load_listener);
	}
	
	@Override
	void Show(String type)
	{
		UnityAds.show(_game, _TypeToPlacement(type), _show_listener);
	}

    @Override
    public void onInitializationComplete() {
        // Called when the SDK has finished its initialization process
        // and is ready to serve ad configurations to the device.
    	_GlobalInited("Success");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    	_GlobalInited(message);
    }
    
    private IUnityAdsLoadListener _load_listener = new IUnityAdsLoadListener() 
    {
    	@Override
        public void onUnityAdsAdLoaded(String placementId) 
    	{
			_Loaded(_PlacementToType(placementId), "Success");
		}
    	
    	@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) 
    	{
    		_Loaded(_PlacementToType(placementId), message);
		}
    };
    
    private IUnityAdsShowListener _show_listener = new IUnityAdsShowListener() 
    {
    	@Override
    	public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) 
    	{
    		_Showed(_PlacementToType(placementId), message);
		}

		@Override
		public void onUnityAdsShowStart(String placementId) 
		{
			// A show is reported as successful when the ad starts, not when it ends; the end is
			// reported separately through _Closed.
			_Showed(_PlacementToType(placementId), "Success");
		}

		@Override
		public void onUnityAdsShowClick(String placementId) 
		{
			_Log("ShowClick");
		}

		@Override
		public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) 
		{
			// _Closed is sent before any reward, and only the rewarded type gets one, when it was
			// watched to the end.
			String type = _PlacementToType(placementId);
			_Closed(type, "Success");
			if(type.equals("rewarded") && state == UnityAds.UnityAdsShowCompletionState.COMPLETED)
			{
				_Reward("rewarded");
			}
		}
    };
    
    @Override
    void SetAppMuted(boolean muted)
    {
    	
    }

    @Override
    void UpdateConsent()
    {
    	
    }
}
