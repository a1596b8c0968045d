package com.obdatix.gunvault;

import android.app.Activity;

import anywheresoftware.b4a.keywords.Common;

/**
 * Nothing in the app opens this activity (the shop and range search goes to the maps app); main only reads
 * mostCurrent and runs its process globals.
 */
public class search extends Activity {
    public static search mostCurrent;
    public Common __c = null;

    @Override
    public void onPause() {
        super.onPause();
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
