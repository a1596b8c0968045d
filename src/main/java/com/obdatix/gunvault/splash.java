/*
 * Shows the app's splash screen once per session and then opens the home list (main). The B4A
 * runtime hosts this activity. onCreate builds the process-wide BA the first time, then polls with
 * WaitForLayout until the layout has a size. afterFirstLayout then runs the process globals, the
 * globals, activity_create and activity_resume, in that order. The static subs reach the live
 * instance through mostCurrent and share _leaving and _splashtimer. Leaving happens in
 * _splashdone, reached from a tap on panel1 or a timer tick, and only the first call acts.
 */
package com.obdatix.gunvault;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Splash shown once per session before the home list: splashfade shows splash.jpg and fades it to black, then
 * the home list opens. A tap on panel1 opens it at once.
 */
public class splash extends Activity implements B4AActivity {
    /**
     * False from onCreate until WaitForLayout sees a laid-out view; it keeps afterFirstLayout from
     * running twice for one creation.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The foreground instance: set in onCreate and onResume, cleared in onPause. The static
     * _activity_* and _splash* subs reach views through it, so they need it non-null.
     */
    public static splash mostCurrent;
    /**
     * Held weakly at a pause that is not finishing, so a later onCreate can finish that old
     * instance; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Built once per process on the first onCreate and kept by every later instance.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised; after that, onCreate takes the branch
     * that finishes the previous instance.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Written true by _splashdone and reset by _process_globals.
     */
    public static boolean _splashswiped = false;
    /**
     * True once _splashdone has started leaving; it makes later calls return at once and stops
     * activity_resume from re-enabling the timer.
     */
    public static boolean _leaving = false;
    /**
     * Null until _process_globals creates it; _activity_create initializes it and the pause and
     * resume subs switch it off and on.
     */
    public static Timer _splashtimer = null;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Whether activity_keypress exists, looked up on the first key press; null means not yet
     * looked up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public PanelWrapper _panel1 = null;
    public splashfade _fade = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public guncase _guncase = null;
    public restart _restart = null;
    public bigpicturething _bigpicturething = null;
    public addgun _addgun = null;
    public editgun _editgun = null;
    public rssfeed _rssfeed = null;
    public search _search = null;
    public passwordprotection _passwordprotection = null;
    public lockscreen _lockscreen = null;
    public statemanager _statemanager = null;
    public setpassword _setpassword = null;
    public splashservice _splashservice = null;
    public addgunresume _addgunresume = null;
    public dirtyservice _dirtyservice = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA and loads the subs; a later one
        // instead finishes any older instance still alive.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.obdatix.gunvault",
                    "com.obdatix.gunvault.splash");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (splash).");
                previous.finish();
            }
        }
        mostCurrent = this;
        // Drops the process's link to the old activity BA until afterFirstLayout makes a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The views are not measured yet, so setup waits for the first layout by polling every 5
        // ms.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // A poll that lands after another instance became current does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.obdatix.gunvault", "com.obdatix.gunvault.splash");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.splash", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: _globals creates _panel1 and _fade, and activity_create uses _fade,
            // so both initializers must run first.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (splash) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Resume is raised here only if this instance is still current, because onResume skips
            // the event while activityBA is still null.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (splash) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Rebuilds the options menu on API 11 and up, so items added during
                // activity_create are shown.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        boolean hasItems;
        // With no items added it returns false, so no menu is shown.
        if (menuItems == null) {
            hasItems = false;
        } else {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // The value 1 is SHOW_AS_ACTION_IF_ROOM, so the item goes on the
                            // action bar when there is room.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A click raises "<eventName>_click", with the name lowercased.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            hasItems = true;
        }
        return hasItems;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return splash.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and up, Back is reported as consumed at once and the sub runs later from
            // the handler; runDirectly then decides whether to finish.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys run the sub now and fall through to the default handling only when it
            // returns false.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, so only an explicit false reaches the default
            // handling.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only replaces the stored intent; no event is raised.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before that raises nothing.
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (splash) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            // UserClosed is isFinishing(); activity_pause switches the splash timer off.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // A paused instance that is not finishing is remembered, so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first start activityBA is still null and afterFirstLayout raises the resume
        // itself; otherwise the resume is posted so it runs after onResume returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up main's initializeProcessGlobals by reflection; any failure is rethrown
            // unchecked and stops the creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Reset for each new instance, because a finished earlier instance leaves it true and
        // activity_resume would then never enable the timer.
        _leaving = false;
        mostCurrent._activity.LoadLayout("splash", mostCurrent.activityBA);
        // splashservice's create marks the splash as shown for this session and starts passwordprotection.
        Common.StartService(mostCurrent.activityBA, splashservice.getObject());
        // The picture is held for 500 ms, then darkened in 26 steps of 20 ms, and its panels are removed.
        mostCurrent._fade._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "splash.jpg",
                Gravity.FILL, 500, 20, "");
        // splashfade raises no event when it is done, so this timer (enabled in activity_resume) goes on to the
        // home list just after it.
        _splashtimer.Initialize(processBA, "splashtimer", 1100);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Keeps the tick from firing while the activity is paused.
        _splashtimer.setEnabled(false);
        return "";
    }

    public static String _activity_resume() throws Exception {
        // For example, after a tap has started leaving, the pause stops the timer and this check
        // keeps a later resume from restarting it.
        if (!_leaving) {
            _splashtimer.setEnabled(true);
        }
        return "";
    }

    public static String _globals() throws Exception {
        // New per instance, so a recreated activity never reuses views from a finished one.
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._fade = new splashfade();
        return "";
    }

    public static String _panel1_click() throws Exception {
        // A tap skips the rest of the wait.
        _splashdone();
        return "";
    }

    public static String _process_globals() throws Exception {
        _splashswiped = false;
        _leaving = false;
        // Created once per process; each instance initializes it again in _activity_create.
        _splashtimer = new Timer();
        return "";
    }

    /** Leaves the splash for the home list (once: by the timer or by a tap, whichever comes first). */
    public static String _splashdone() throws Exception {
        // Timer and tap can both arrive. For example, a tap at 800 ms leaves, and a tick already
        // queued at 1100 ms finds _leaving true and returns.
        if (_leaving) {
            return "";
        }
        _leaving = true;
        _splashtimer.setEnabled(false);
        _splashswiped = true;
        // Set here as well, because main reads it while it is created, before the started service has run.
        splashservice._alreadysplashed = true;
        // Main is started before the splash finishes, so Back from the home list does not return
        // to the splash.
        Common.StartActivity(mostCurrent.activityBA, main.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _splashtimer_tick() throws Exception {
        // Fires 1100 ms after the timer is enabled in activity_resume.
        _splashdone();
        return "";
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The weak reference lets a destroyed instance be collected; the event is raised only
            // if that same instance is still current.
            if (splash.mostCurrent != null && splash.mostCurrent == activity.get()) {
                splash.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (splash) Resume **");
                splash.processBA.raiseEvent(splash.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) splash.processBA.raiseEvent2(splash.this._activity, false, "activity_keypress",
                    false, keyCode);
            boolean consumed;
            // Only an explicit false leaves the key to this code: Back then finishes the activity,
            // and any other key is not consumed. A null or true result consumes the key.
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    splash.this.finish();
                    consumed = true;
                } else {
                    consumed = false;
                }
            } else {
                consumed = true;
            }
            return consumed;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            splash.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once setup has run or when no instance is current.
            if (!splash.afterFirstLayout && splash.mostCurrent != null) {
                // A width of 0 means the first layout pass has not happened, so it polls again 5
                // ms later.
                if (splash.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pins the layout to its measured size before the subs add views.
                    splash.mostCurrent.layout.getLayoutParams().height = splash.mostCurrent.layout.getHeight();
                    splash.mostCurrent.layout.getLayoutParams().width = splash.mostCurrent.layout.getWidth();
                    splash.afterFirstLayout = true;
                    splash.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
