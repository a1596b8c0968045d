/*
 * Shows a web feed on the B4A runtime. onCreate puts up an empty BALayout, and WaitForLayout polls
 * until that layout has a width. afterFirstLayout then builds the activity BA, runs main's process
 * globals and this class's globals, and raises activity_create, which loads the layout and points
 * the web view at _feedurl. Static mostCurrent tracks the live instance: onPause clears it, and
 * onResume posts a ResumeMessage that raises activity_resume only if the same instance is still
 * current. Key presses go to activity_keypress, where Back restarts the services that reopen the
 * home list.
 */
package com.obdatix.gunvault;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * NRA news feed (main's menu "NRA News Feed"): the feed's web address in the one web view of "rsslayout".
 */
public class rssfeed extends Activity implements B4AActivity {
    /**
     * Set once WaitForLayout sees a measured layout; onCreate resets it, so afterFirstLayout runs
     * at most once per create.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    public static rssfeed mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so two rssfeed screens do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, built only by the first onCreate; later instances reuse it and the subs
     * table it loaded.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised; it is passed to that event as the
     * first-time flag and guards the one-off setup in onCreate.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Address the web view loads, assigned in _process_globals.
     */
    public static String _feedurl = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached on the first key press, so the subs table is searched once per instance;
     * onKeyUpSubExist works the same way for key-up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public WebViewWrapper _webview1 = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public guncase _guncase = null;
    public restart _restart = null;
    public bigpicturething _bigpicturething = null;
    public addgun _addgun = null;
    public editgun _editgun = null;
    public setpassword _setpassword = null;
    public search _search = null;
    public passwordprotection _passwordprotection = null;
    public lockscreen _lockscreen = null;
    public statemanager _statemanager = null;
    public splash _splash = null;
    public splashservice _splashservice = null;
    public addgunresume _addgunresume = null;
    public dirtyservice _dirtyservice = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first instance in the process builds processBA and sets the device scale; later
        // ones instead finish any older paused instance.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.obdatix.gunvault",
                    "com.obdatix.gunvault.rssfeed");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (rssfeed).");
                previous.finish();
            }
        }
        mostCurrent = this;
        // Clears the shared activity BA until afterFirstLayout builds this instance's own.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The views have no size yet, so WaitForLayout checks every 5 ms and calls
        // afterFirstLayout once the width is non-zero.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // Skips setup when another instance became current while the layout was still pending.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.obdatix.gunvault", "com.obdatix.gunvault.rssfeed");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.rssfeed", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // The order is needed: main's process globals first, then _globals, which creates the
            // web view wrapper, then activity_create, which uses that wrapper.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (rssfeed) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the first create, so later instances receive false.
            isFirst = false;
            // onResume posted nothing while activityBA was still null, so the first resume event
            // is raised here, but only if this instance is still current.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (rssfeed) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Called by reflection so the menu is rebuilt from menuItems on API 11 and
                        // later.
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
        // With no items added, false is returned and no options menu is shown.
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
                            // The argument 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the
                            // item in the action bar when there is space.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lower-cased with the runtime's locale, so an item with event
                // name "Refresh" raises "refresh_click".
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
        return rssfeed.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // From API 18, Back is reported as consumed at once and the sub runs on a later turn
            // of the handler.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys run the sub right away; a key the sub does not handle falls through to
            // the default handling.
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
            // A null result counts as handled, so only an explicit false lets the system see the
            // key-up.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Keeps getIntent() current when a new intent reaches this running instance.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the pause comes before afterFirstLayout; in that case no
        // pause event is raised.
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (rssfeed) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Only an instance that is not finishing is remembered, so the next onCreate can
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
        // Drops the remembered instance whenever any rssfeed instance is destroyed.
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, activityBA is null and afterFirstLayout raises the resume event
        // itself, so nothing is posted here.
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
            // Runs main's initializeProcessGlobals by reflection; any failure is rethrown
            // unchecked and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Relies on _globals having created _webview1 before this sub runs, as afterFirstLayout
        // orders it.
        mostCurrent._activity.LoadLayout("rsslayout", mostCurrent.activityBA);
        mostCurrent._webview1.LoadUrl(_feedurl);
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Back returns to the home list; main finished itself when the feed was opened.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            // restart is stopped and then started again, so its service_start runs anew and, with
            // code 2, opens main.
            Common.StopService(mostCurrent.activityBA, restart.getObject());
            main._code = 2;
            // main reads _passwordon while it is created, before the started service has run.
            passwordprotection._passwordon = true;
            Common.StartService(mostCurrent.activityBA, passwordprotection.getObject());
            Common.StartService(mostCurrent.activityBA, restart.getObject());
            // Returning true consumes Back, so HandleKeyDelayed does not also finish the activity.
            mostCurrent._activity.Finish();
            return true;
        }
        // Other keys return false and are handed to the system.
        return false;
    }

    public static String _globals() throws Exception {
        // Each create gets a fresh wrapper, which the layout load in _activity_create then fills.
        mostCurrent._webview1 = new WebViewWrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        _feedurl = "http://www.nrablog.com/feed";
        return "";
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // A resume posted for an instance that has since paused or been replaced is dropped.
            if (rssfeed.mostCurrent != null && rssfeed.mostCurrent == activity.get()) {
                rssfeed.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (rssfeed) Resume **");
                rssfeed.processBA.raiseEvent(rssfeed.mostCurrent._activity, "activity_resume", (Object[]) null);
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
            Boolean handled = (Boolean) rssfeed.processBA.raiseEvent2(rssfeed.this._activity, false, "activity_keypress",
                    false, keyCode);
            boolean consumed;
            // An explicit false with Back finishes the activity and consumes the key; false with
            // any other key passes it on; true or null consumes it.
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rssfeed.this.finish();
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
            // The item's title is passed as the event sender, and every click is reported as
            // handled.
            rssfeed.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Polling stops once setup is done or when no instance is current.
            if (!rssfeed.afterFirstLayout && rssfeed.mostCurrent != null) {
                // A width of 0 means the layout has not been measured yet, so the check is retried
                // in 5 ms.
                if (rssfeed.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Copies the measured size into the layout params before any views are loaded.
                    rssfeed.mostCurrent.layout.getLayoutParams().height = rssfeed.mostCurrent.layout.getHeight();
                    rssfeed.mostCurrent.layout.getLayoutParams().width = rssfeed.mostCurrent.layout.getWidth();
                    rssfeed.afterFirstLayout = true;
                    rssfeed.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
