/*
 * Opens one screen each time it is started, chosen by main's code field. The service keeps no
 * state of its own. Android's callbacks reach the subs at the end through processBA's event
 * dispatch. create and destroy do nothing, and service_start reads main's code and starts the
 * matching activity through processBA.
 */
package com.obdatix.gunvault;

public class restart extends  android.app.Service{
	static restart mostCurrent;
	public static anywheresoftware.b4a.BA processBA;
	/**
	 * Turns a broadcast into a start of this service, carrying the received intent in the
	 * b4a_internal_intent extra.
	 */
	public static class restart_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, restart.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
	public static Class<?> getObject() {
		return restart.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // processBA is static and shared by every instance of this service in the process, so this
        // setup runs only for the first instance.
        if (processBA == null) {
			processBA = new anywheresoftware.b4a.BA(this, null, null, "com.obdatix.gunvault", "com.obdatix.gunvault.restart");
			try {
				// Runs main's process initializer by reflection. A failure is rethrown unchecked
				// and stops creation.
				Class<?> c = Class.forName(anywheresoftware.b4a.BA.applicationContext.getPackageName() + ".main");
				c.getMethod("initializeProcessGlobals").invoke(null, null);	
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
		}
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.restart", processBA, _service);
		}
        anywheresoftware.b4a.BA.LogInfo("** Service (restart) Create **");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
	public void onStart(android.content.Intent intent, int startId) {
        handleStart(intent);
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // Not sticky: the screen is chosen from main's code at start time, and the system does not
        // start the service again on its own after the process dies.
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	anywheresoftware.b4a.BA.LogInfo("** Service (restart) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start takes the starting intent, so this branch runs, although the sub does
    		// not read the intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else
    			processBA.raiseEvent(null, "service_start");
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override 
	public void onDestroy() {
        anywheresoftware.b4a.BA.LogInfo("** Service (restart) Destroy **");
		// Raised before mostCurrent and processBA.service are cleared.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.obdatix.gunvault.main _main = null;
public com.obdatix.gunvault.guncase _guncase = null;
public com.obdatix.gunvault.bigpicturething _bigpicturething = null;
public com.obdatix.gunvault.addgun _addgun = null;
public com.obdatix.gunvault.editgun _editgun = null;
public com.obdatix.gunvault.rssfeed _rssfeed = null;
public com.obdatix.gunvault.search _search = null;
public com.obdatix.gunvault.passwordprotection _passwordprotection = null;
public com.obdatix.gunvault.setpassword _setpassword = null;
public com.obdatix.gunvault.lockscreen _lockscreen = null;
public com.obdatix.gunvault.statemanager _statemanager = null;
public com.obdatix.gunvault.splash _splash = null;
public com.obdatix.gunvault.splashservice _splashservice = null;
public com.obdatix.gunvault.addgunresume _addgunresume = null;
public com.obdatix.gunvault.dirtyservice _dirtyservice = null;
private anywheresoftware.b4a.objects.ServiceHelper _service;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Nothing to set up or tear down, because each start reads its choice fresh from main.
 */
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Opens the screen that main's code asks for: 1 add form, 2 home list, 3 details of the gun in main's
 * gundisplaytextglobal, 6 lock settings.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// mostCurrent is set in onCreate, which runs before any start reaches this point. The code is read
// at start time, so callers must set it before they start the service. Any other value, such as 4
// or 5, opens nothing.
switch (mostCurrent._main._code) {
case 1: {
// Each case starts its activity through processBA, the service's context.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._addgun.getObject());
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._guncase.getObject());
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._setpassword.getObject());
 break; }
}
;
return "";
}
}
