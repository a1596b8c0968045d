package com.obdatix.gunvault;

/**
 * Nothing in the app starts this service; main only runs its process globals.
 */
public class dirtyservice extends  android.app.Service{
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported.
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
}
