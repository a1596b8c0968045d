/*
 * Posts the notification that sends the user back to the unfinished add form and removes it again,
 * so the notification lasts as long as the service does. Android's callbacks in the class body are
 * routed through processBA's event dispatch to the subs at its end. onCreate leads to
 * service_create, which builds the notification. Each start request leads to service_start, which
 * shows it. onDestroy leads to service_destroy, which cancels it and clears the saved-form flag.
 */
package com.obdatix.gunvault;

public class addgunresume extends  android.app.Service{
	static addgunresume mostCurrent;
	public static anywheresoftware.b4a.BA processBA;
	/**
	 * Turns a broadcast into a start of this service. The received intent travels inside the start
	 * intent under the b4a_internal_intent extra, and handleStart unwraps it again.
	 */
	public static class addgunresume_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, addgunresume.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
	public static Class<?> getObject() {
		return addgunresume.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // processBA is static and shared by every instance of this service in the process, so this
        // setup runs only for the first instance. A later create after a destroy reuses it.
        if (processBA == null) {
			processBA = new anywheresoftware.b4a.BA(this, null, null, "com.obdatix.gunvault", "com.obdatix.gunvault.addgunresume");
			try {
				// Runs main's process initializer by reflection. Any failure is rethrown
				// unchecked, so creation stops here instead of going on.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.addgunresume", processBA, _service);
		}
        anywheresoftware.b4a.BA.LogInfo("** Service (addgunresume) Create **");
        // Raised last, after mostCurrent is set, because service_create reads mostCurrent._addgun
        // to build the notification.
        processBA.raiseEvent(null, "service_create");
    }
    @Override
	public void onStart(android.content.Intent intent, int startId) {
        handleStart(intent);
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // Not sticky: if the process dies, the system does not recreate the service on its own, so
        // the notification comes back only when a caller starts it again.
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	anywheresoftware.b4a.BA.LogInfo("** Service (addgunresume) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start here takes the starting intent, so this branch is the one that runs.
    		// The wrapper stays unset when the system passes a null intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// Started through the receiver, so service_start gets the original broadcast
    				// rather than the wrapping intent.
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
        anywheresoftware.b4a.BA.LogInfo("** Service (addgunresume) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The notification that leads back to the unfinished add form. The callers set its vibrate flag before
 * they start the service.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper _n = null;
/**
 * Set by addgun when it leaves the form with its state saved; addgun then restores that state when it
 * comes back. Cleared when the service is destroyed, that is when the offer to resume is withdrawn.
 */
public static boolean _settingssaved = false;
public b4a.example.dateutils _dateutils = null;
public com.obdatix.gunvault.main _main = null;
public com.obdatix.gunvault.guncase _guncase = null;
public com.obdatix.gunvault.restart _restart = null;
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
public com.obdatix.gunvault.dirtyservice _dirtyservice = null;
private anywheresoftware.b4a.objects.ServiceHelper _service;
public static String  _process_globals() throws Exception{
// Only creates the wrapper; service_create initializes and fills it when the service is created.
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_settingssaved = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_create() throws Exception{
// Initialize comes before the setters. Auto-cancel removes the notification when it is tapped, and
// SetInfo makes the tap open the addgun activity.
_n.Initialize();
_n.setIcon("icon");
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfo(processBA,"Gun Vault","Tap to finish adding your firearm.",mostCurrent._addgun.getObject());
return "";
}
public static String  _service_destroy() throws Exception{
// Uses the same id 1 that service_start notifies with, so this removes that notification.
_n.Cancel(1);
_settingssaved = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Runs on every start request. Because the id is fixed at 1, a repeated start updates the one
// notification instead of adding a second.
_n.Notify(1);
return "";
}
}
