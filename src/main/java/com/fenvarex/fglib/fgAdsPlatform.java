package com.fenvarex.fglib;

/**
 * Base of the ads backends. Routes the game's "fgAds" events to the backend and sends its
 * results back to the game, each as one event with "fgAds" as the target.
 */
abstract class fgAdsPlatform
{
	public String TAG;
	fgGame _game;
	
	fgAdsPlatform(fgGame game, String tag)
	{
		_game = game;
		TAG = tag;
	}
	
	public abstract void DebugMenu();
	abstract void GlobalInit(String ids);
	abstract void Init(String type);
	abstract void Load(String type);
	abstract void Show(String type);
	abstract void SetAppMuted(boolean muted);
	abstract void UpdateConsent();
	
	void _GlobalInited(String result)
	{
		fgGame.CallFromJava4("fgAds", "GlobalInited", result, "", "");
	}
	
	void _Inited(String type, String result)
	{
		fgGame.CallFromJava4("fgAds", "Inited", type, result, "");
	}
	
	void _Loaded(String type, String result)
	{
		fgGame.CallFromJava4("fgAds", "Loaded", type, result, "");
	}
	
	void _Showed(String type, String result)
	{
		fgGame.CallFromJava4("fgAds", "Showed", type, result, "");
	}
	
	void _Closed(String type, String result)
	{
		fgGame.CallFromJava4("fgAds", "Closed", type, result, "");
	}
	
	void _Reward(String type)
	{
		fgGame.CallFromJava4("fgAds", "Reward", type, "", "");
	}
	
	void _Log(String msg)
	{
		_game.Log(TAG, msg);
	}
	
	/**
	 * arr[0] is the event name and arr[1] its argument, where it takes one.
	 */
	void EventFromGame(String[] arr)
	{
		_Log("fgAds.EventFromGame: " + arr[0]);
		if(arr[0].equals("GlobalInit"))
		{
			GlobalInit(arr[1]);
		}
		else if(arr[0].equals("Init"))
		{
			Init(arr[1]);
		}
		else if(arr[0].equals("Load"))
		{
			Load(arr[1]);
		}
		else if(arr[0].equals("Show"))
		{
			Show(arr[1]);
		}
		else if(arr[0].equals("DebugMenu"))
		{
			DebugMenu();
		}
		else if(arr[0].equals("SetAppMuted"))
		{
			SetAppMuted(Boolean.parseBoolean(arr[1]));
		}
		else if(arr[0].equals("UpdateConsent"))
		{
			UpdateConsent();
		}
		else
		{
			_Log("Unknown Event " + arr[0]);
		}
	}
}
