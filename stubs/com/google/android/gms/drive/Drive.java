// Stand-in for the Drive API's scope constant (not served).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public class Drive
{
	public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
