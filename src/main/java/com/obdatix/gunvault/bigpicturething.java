/*
 * An Android activity that shows a full-screen picture, named by main's _gundisplaytextglobal,
 * inside a WebView, and lets the user switch between a first image and a "SecondImage" file or
 * enter a pinch-zoom inspection mode. onCreate builds the process-wide BA once, then WaitForLayout
 * polls until the layout has a size. It then calls afterFirstLayout, which creates the activity
 * BA, runs the globals subs and raises activity_create and activity_resume by name. The static
 * underscore subs handle those events and act on the views of mostCurrent, deferring most work
 * through CallSubDelayed. Which navigation buttons are visible records the current image or mode,
 * and _imagepath holds the file on screen.
 */
package com.obdatix.gunvault;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields carry state across recreations of this activity within one process, while instance
 * fields belong to a single window. Implementing B4AActivity lets the runtime add menu items
 * through addMenuItem.
 */
public class bigpicturething extends Activity implements B4AActivity{
	/**
	 * Holds the instance that last ran onCreate or onResume; onPause sets it to null. Every static
	 * event sub below reads views through it, so they assume an instance is current when they run.
	 */
	public static bigpicturething mostCurrent;
	/**
	 * Set once WaitForLayout has handed off to afterFirstLayout, so the polling stops; each
	 * onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes. It selects the one-time processBA setup in
	 * onCreate and reaches activity_create as the firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	BA activityBA;
	anywheresoftware.b4a.objects.ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both constants are read in onCreate to remove the title bar and request full-screen window
	 * flags.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate finishes
     * it so only one window stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

	/**
	 * Process-wide BA created on first onCreate and used to raise every event by name, so it
	 * outlives any single activity instance.
	 */
	public static BA processBA;
    /**
     * Lazily cached result of whether an activity_keypress handler exists; null means it has not
     * been looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation builds processBA from the application context and loads the handler
        // table from this class. Later creations instead finish a paused predecessor that is still
        // alive.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obdatix.gunvault", "com.obdatix.gunvault.bigpicturething");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps an instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (bigpicturething).");
				p.finish();
			}
		}
		// requestFeature must come before setContentView, which is why these window calls precede
		// the content setup below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) 
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		mostCurrent = this;
        // Drops the weak reference to the old activity BA until afterFirstLayout makes a new one,
        // so nothing reaches the previous window's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// Layout size is unknown inside onCreate, so measurement is polled on the main handler
		// every 5 ms instead.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is still 0. Once it is non-zero, it fixes
	 * the size and calls afterFirstLayout a single time. It returns early if that already happened
	 * or if no instance is current, for example when the activity paused before its first layout.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params so later layouts keep the first
			// measured width and height.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while the poll was pending; this older one then
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obdatix.gunvault", "com.obdatix.gunvault.bigpicturething");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before layouts are loaded into the new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on first creation, and CREATE passes the context
        // objects before the activity wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.bigpicturething", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before activity globals, and both run before activity_create.
        // _activity_create uses the view wrappers that _globals creates, so this order must stay.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (bigpicturething) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs; only an instance that is still
		// current gets the first resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (bigpicturething) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called through reflection so the menu is
        // rebuilt from the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

		/**
		 * Creates the list lazily on the first item; items are only turned into real menu entries
		 * in onCreateOptionsMenu.
		 */
		public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false with no items means no options menu is shown.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is Android's MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes to the
				        // action bar when there is space; it is called through reflection for API
				        // 11 and above.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clicks raise "<eventname>_click", with the event name lower-cased using the
			// runtime's culture.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 

@Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
						// The menu item's title is passed as the event sender and the click is
						// always reported as handled.
						processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Used as the target class in CallSubDelayed, so deferred subs are looked up on this activity.
     */
    public static Class<?> getObject() {
		return bigpicturething.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // On API 18 and above, Back is handled later through a post and reported as consumed at
        // once. Any finish then comes from runDirectly after the handler has answered.
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress means consumed. A false result for Back
		 * finishes the activity. Any other key returns false, so the default handling runs.
		 * Example: Back during zoom mode makes _activity_keypress return true, so the window stays
		 * open.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
    		// Same rule as key presses: a missing (null) or true result consumes the key-up; false
    		// passes it to the default handling.
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only stores the new intent; no event is raised for it.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the activity pauses before afterFirstLayout ran, so there is
        // nothing to notify.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (bigpicturething) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // userclosed is isFinishing(), so true when the activity is going away rather than being
        // backgrounded.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared unconditionally when any instance is destroyed.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised inline. It is skipped during creation
        // because afterFirstLayout raises the first resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds its activity weakly and drops the event if that activity is no longer mostCurrent by
     * the time the post runs, for example after another pause.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (bigpicturething) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results are forwarded to processBA, which dispatches them to whatever started the
		// request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals below to create fresh view wrappers for
		// this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	// Process globals are initialized through the main module.
	public static void initializeProcessGlobals() {
		try {
			// Finds the main class by package name and calls its static initializeProcessGlobals;
			// any failure, including a missing class, is rethrown unchecked.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set in _process_globals to 100 dip converted to pixels, for example 200 on a density 2.0 screen.
 */
public static int _movement_threshold = 0;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public static int _startx = 0;
public anywheresoftware.b4a.objects.PanelWrapper _rsspanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _bigimageview = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _backbuttimage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _nextimagebutt = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _zoombuttimage = null;
/**
 * Path of the image currently on screen. A "SecondImage" substring in it tells BackKeyDelay2 and
 * ExitButtonDelay which navigation button to restore.
 */
public static String _imagepath = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _exitimagebutt = null;
/**
 * True while zoom mode is active (set in _zoomcode); leaving zoom sets it back to false.
 */
public static boolean _magclicked = false;
public anywheresoftware.b4a.objects.ImageViewWrapper _exitbutt = null;
public b4a.example.dateutils _dateutils = null;
public com.obdatix.gunvault.main _main = null;
public com.obdatix.gunvault.guncase _guncase = null;
public com.obdatix.gunvault.restart _restart = null;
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
/**
 * Loads the layout, defers DelayedCreationSub, and starts in the first-image state. Back button
 * hidden with next shown means the first image, the reverse means the second, and both hidden
 * means zoom mode.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("BigPictureLayout",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"DelayedCreationSub");
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consumed = false;
_consumed = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Back while the first image is shown schedules BackKeyDelay1, and _consumed stays false, so
// runDirectly also finishes the activity.
if (mostCurrent._nextimagebutt.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"BackKeyDelay1");
 };
 };
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Both navigation buttons hidden only happens in zoom mode. Back then schedules BackKeyDelay2 to
// leave zoom and consumes the key, so the activity stays. Back on the second image matches neither
// test and returns false, which finishes the activity.
if (mostCurrent._nextimagebutt.getVisible()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._backbuttimage.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"BackKeyDelay2");
_consumed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (true) return _consumed;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Blanking the WebView and clearing the path on pause means a resumed window always rebuilds its
// page.
mostCurrent._webview1.LoadUrl("about:blank");
mostCurrent._imagepath = "";
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._imagepath = "";
// All views are removed here. The deferred loadHTML reloads the layouts, so the screen is empty
// until that sub runs.
mostCurrent._activity.RemoveAllViews();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"loadHTML");
return "";
}
/**
 * Switches to the first image and restores the first-image button state, with zoom turned off.
 */
public static String  _backbuttimage_click() throws Exception{
String _imageurl = "";
String _htmlstring = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
// Only spaces become %20, because the src attribute below is unquoted and a space would end the
// value. Example: "Model 10" gives "<external root>/GunVault/Model%2010.jpg".
_imageurl = mostCurrent._main._gundisplaytextglobal /*String*/ .replace(" ","%20");
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/"+_imageurl+".jpg";
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
mostCurrent._webview1.LoadHtml(_htmlstring);
return "";
}
/**
 * Runs after the key event returns; it clears the page and views before finishing the activity.
 */
public static String  _backkeydelay1() throws Exception{
mostCurrent._imagepath = "";
mostCurrent._webview1.LoadUrl("about:blank");
mostCurrent._activity.RemoveAllViews();
mostCurrent._webview1.Invalidate();
mostCurrent._activity.Finish();
return "";
}
/**
 * Leaves zoom mode: it reloads the page at 95% width with zoom off, shows the zoom button and
 * hides exit. It then picks the navigation buttons by whether _imagepath names the second image.
 */
public static String  _backkeydelay2() throws Exception{
String _htmlstring2 = "";
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
_htmlstring2 = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
_magclicked = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webview1.LoadHtml(_htmlstring2);
mostCurrent._zoombuttimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoombuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._exitimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._exitimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._imagepath.contains("SecondImage")) { 
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Calls WebView.clearCache(true) through reflection; true also removes the cached disk files.
 * Callers defer it with CallSubDelayed, so it runs after the calling sub returns.
 */
public static String  _clearcache() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = mostCurrent._webview1.getObject();
_r.RunMethod2("clearCache",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
return "";
}
/**
 * Calls Bitmap.createScaledBitmap through reflection with filtering on and wraps the returned
 * bitmap; the original wrapper is not changed.
 */
public static CanvasWrapper.BitmapWrapper  _createscaledbitmap(CanvasWrapper.BitmapWrapper _original,int _width,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
CanvasWrapper.BitmapWrapper _scaled = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_scaled = new CanvasWrapper.BitmapWrapper();
_scaled.setObject((android.graphics.Bitmap)(_r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{_original.getObject(),_width,_height,anywheresoftware.b4a.keywords.Common.True},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
if (true) return _scaled;
return null;
}
public static String  _delayedcreationsub() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
String _imageurl = "";
String _xsize = "";
String _ysize = "";
String _htmlstring = "";
mostCurrent._imagepath = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_phone = new anywheresoftware.b4a.phone.Phone();
// On the Phone object, 0 means landscape, so the picture view is held in landscape.
_phone.SetScreenOrientation(processBA,0);
// If main's display text is null, replace throws and the catch shows noimage.jpg from the assets
// folder instead. On success this sub loads no page itself.
try {
_imageurl = mostCurrent._main._gundisplaytextglobal /*String*/ .replace(" ","%20");
_xsize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
_ysize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"noimage.jpg";
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
mostCurrent._webview1.LoadHtml(_htmlstring);
 };
mostCurrent._webview1.Invalidate();
return "";
}
/**
 * Same exit-zoom steps as BackKeyDelay2, but it first makes all three buttons visible and enabled
 * before the path test settles the navigation pair. It returns the string form of True.
 */
public static String  _exitbuttondelay() throws Exception{
String _htmlstring2 = "";
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
_htmlstring2 = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
_magclicked = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webview1.LoadHtml(_htmlstring2);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoombuttimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoombuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._exitimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._exitimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._imagepath.contains("SecondImage")) { 
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _exitimagebutt_click() throws Exception{
// The click only defers ExitButtonDelay, so the work happens after the event returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ExitButtonDelay");
return "";
}
/**
 * Runs on every activity creation, giving each instance new wrappers; LoadLayout later binds them
 * to the actual views.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_startx = 0;
mostCurrent._rsspanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bigimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._backbuttimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._nextimagebutt = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._zoombuttimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagepath = "";
mostCurrent._exitimagebutt = new anywheresoftware.b4a.objects.ImageViewWrapper();
_magclicked = anywheresoftware.b4a.keywords.Common.False;
_magclicked = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._exitbutt = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Rebuilds the screen after _activity_resume removed all views. It loads "blank" and then
 * "BigPictureLayout", so the view wrappers point at fresh views. It then builds the first-image
 * page, with the same noimage.jpg fallback as DelayedCreationSub.
 */
public static String  _loadhtml() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
String _imageurl = "";
String _xsize = "";
String _ysize = "";
String _htmlstring = "";
mostCurrent._webview1.Invalidate();
mostCurrent._imagepath = "";
// Layouts must be loaded before any _webview1 call after RemoveAllViews, or those calls would act
// on a view no longer on screen.
mostCurrent._activity.LoadLayout("blank",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("BigPictureLayout",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.SetScreenOrientation(processBA,0);
mostCurrent._webview1.LoadUrl("about:blank");
try {
_imageurl = mostCurrent._main._gundisplaytextglobal /*String*/ .replace(" ","%20");
mostCurrent._webview1.LoadHtml("");
_xsize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
_ysize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/"+_imageurl+".jpg";
mostCurrent._webview1.LoadHtml("<A HREF=\"javascript:history.go(0)\"\">Click to refresh the page</A>\"");
// Here the src is quoted, and the current time in milliseconds is appended, so each build of the
// page gives a different HTML string.
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src=\""+mostCurrent._imagepath+"\" width='95%' height='auto'/>"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"</center></body></html>";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.LoadHtml(_htmlstring);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"noimage.jpg";
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
mostCurrent._webview1.LoadHtml(_htmlstring);
 };
return "";
}
/**
 * Switches the page to the second image without touching the buttons or the zoom setting, unlike
 * _nextimagebutt_click.
 */
public static String  _nextimage_click() throws Exception{
String _imageurl = "";
String _htmlstring = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
_imageurl = mostCurrent._main._gundisplaytextglobal /*String*/ .replace(" ","%20");
// The second image shares the first image's name plus "SecondImage", for example
// "Model%2010SecondImage.jpg".
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/"+_imageurl+"SecondImage.jpg";
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.LoadHtml(_htmlstring);
return "";
}
/**
 * Switches to the second image with zoom off and sets the second-image button state (back shown,
 * next hidden) before loading.
 */
public static String  _nextimagebutt_click() throws Exception{
String _imageurl = "";
String _htmlstring = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
_imageurl = mostCurrent._main._gundisplaytextglobal /*String*/ .replace(" ","%20");
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/"+_imageurl+"SecondImage.jpg";
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.LoadHtml(_htmlstring);
return "";
}
/**
 * Loads the first image and sets the first-image button state; the state is applied again after
 * the load call.
 */
public static String  _previousimage_click() throws Exception{
String _imageurl = "";
String _htmlstring = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
_imageurl = mostCurrent._main._gundisplaytextglobal /*String*/ .replace(" ","%20");
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/"+_imageurl+".jpg";
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.LoadHtml(_htmlstring);
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
_movement_threshold = 0;
// DipToCurrent scales 100 dip by the screen density, so the threshold is a similar physical
// distance on any screen.
_movement_threshold = anywheresoftware.b4a.keywords.Common.DipToCurrent(100);
return "";
}
/**
 * Same rebuild as _loadhtml but with an unquoted src and no timestamp. Its fallback also defers a
 * cache clear before showing noimage.jpg.
 */
public static String  _reloadhtml() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
String _xsize = "";
String _ysize = "";
String _htmlstring = "";
String _imageurl = "";
String _htmlstring2 = "";
mostCurrent._activity.LoadLayout("blank",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("BigPictureLayout",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.SetScreenOrientation(processBA,0);
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
try {
_imageurl = mostCurrent._main._gundisplaytextglobal /*String*/ .replace(" ","%20");
mostCurrent._webview1.LoadHtml("<html><body>Loading...</body></html>");
_xsize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
_ysize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/"+_imageurl+".jpg";
mostCurrent._webview1.LoadHtml("<A HREF=\"javascript:history.go(0)\"\">Click to refresh the page</A>\"");
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.LoadHtml(_htmlstring);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._imagepath = anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"noimage.jpg";
_htmlstring2 = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='95%' height='auto'/></center></body></html>";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.LoadHtml(_htmlstring2);
 };
return "";
}
public static String  _zoombuttimage_click() throws Exception{
// The click only defers Zoomcode, so its view changes run after this event returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"Zoomcode");
return "";
}
/**
 * Enters zoom mode: it enables pinch zoom and shows the image at its natural size instead of 95%
 * width. It also hides the navigation and zoom buttons and shows exit. Both navigation buttons
 * hidden is the state _activity_keypress uses to send Back to BackKeyDelay2.
 */
public static String  _zoomcode() throws Exception{
String _htmlstring = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,bigpicturething.getObject(),"ClearCache");
mostCurrent._webview1.LoadHtml("");
mostCurrent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.True);
_magclicked = anywheresoftware.b4a.keywords.Common.True;
_htmlstring = "<html><body bgcolor='black' topmargin='0' leftmargin='0' marginwidth='0' marginheight='0'><center><img src="+mostCurrent._imagepath+" width='auto' height='auto'/></center></body></html>";
mostCurrent._nextimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._nextimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._backbuttimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._zoombuttimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._exitimagebutt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._exitimagebutt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview1.LoadHtml(_htmlstring);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Inspection Mode - Pinch To Zoom Enabled",anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
