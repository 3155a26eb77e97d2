package com.fenvarex.fglib;

/**
 * The per-game values that a game's build fills in.
 */
class fgGenerated
{
	// The manifest's package, which is also the FileProvider's authority.
	static String package_name()
	{
		return "com.fenvarex.fglib";
	}
	
	static int R_drawable_ic_notif()
	{
		return R.drawable.ic_notif;
	}
}
