/*
 * Shows one firearm's stored details on a scrolling screen and offers edit, research, share and
 * delete actions from the options menu. The Android lifecycle methods first build a process-wide
 * BA. Once the first layout pass gives the root view a size, they build a per-activity BA and then
 * raise the create, resume, pause, key and menu events by name into the static underscore methods.
 * Those handlers reach views and the other modules through the static mostCurrent, so they only
 * work while an instance is current. Each field of a firearm lives in its own text file, named by
 * the firearm's name plus a suffix, read from a folder on external storage first and from internal
 * storage second.
 */
package com.obdatix.gunvault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity host that the BA runtime drives: it implements B4AActivity so the runtime can add menu
 * items, and its static fields are shared by every instance of this screen within the process.
 */
public class guncase extends Activity implements B4AActivity{
	/**
	 * Instance that the static event handlers act on; set in onCreate and onResume and cleared in
	 * onPause, so it is null while the screen is paused.
	 */
	public static guncase mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a nonzero width; onCreate resets it so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run in this process; it chooses between building
	 * processBA and finishing an earlier instance, and it is passed to activity_create as the
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created on the first onCreate; it holds the loaded event subs and raises
	 * every event, so it must exist before any other member uses it.
	 */
	public static BA processBA;
    /**
     * Per-activity BA, null until afterFirstLayout runs; onResume uses that null to tell a first
     * create apart from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected through addMenuItem during activity_create and turned into Android
     * items in onCreateOptionsMenu; null when none were added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing, so a later onCreate can finish it
     * instead of keeping two copies of this screen.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of looking up the activity_keypress sub; null means not checked yet, so the
     * lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the very first create builds the process BA and loads the event subs of this class;
        // later creates reuse both.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obdatix.gunvault", "com.obdatix.gunvault.guncase");
			processBA.loadHtSubs(this.getClass());
	        // Screen density, e.g. 2.0 on a 320 dpi screen, is handed to BALayout so layout sizes
	        // scale with it.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (guncase).");
				p.finish();
			}
		}
        mostCurrent = this;
        // The shared link to an activity BA is cleared until afterFirstLayout builds a new one, so
        // nothing reaches the old instance's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// The first size check runs 5 ms later on the main-thread handler, after setContentView
		// has had a chance to lay out.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the root layout on the main handler until it has a nonzero width, then pins its size
	 * and starts the BA side of creation.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when an earlier run already did the work or when no instance is current, e.g.
			// after a pause.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Width 0 means no layout pass has happened yet; the same runnable is posted again
			// every 5 ms until that changes.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are written into the layout params, pinning the root
			// view at its first measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once sizes are known: it builds the activity BA and wrapper, runs the
	 * globals, and raises activity_create and then the first activity_resume. It returns at once
	 * if another instance became current while waiting.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The activity BA ties this instance and its layout to processBA; the shared weak link is
		// then pointed at it.
		activityBA = new BA(this, layout, processBA, "com.obdatix.gunvault", "com.obdatix.gunvault.guncase");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // _activity wraps this activity under the event prefix activity, matching the event names
        // raised below such as activity_keypress.
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL event (first time only) and the CREATE event hand the BAs and
        // density to the shell runtime, and the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.guncase", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The main module's process globals are set up before this module's own globals, and both
        // run before activity_create, which reads fields of main and uses the view wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (guncase) Create, isFirst = " + isFirst + " **");
        // isFirst is passed before it is cleared, so activity_create sees true only once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to a pause, e.g. through Finish, which clears mostCurrent; the
		// resume steps are then skipped.
		if (this != mostCurrent)
			return;
        // The process is marked active before activity_resume is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (guncase) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11; it is called by reflection so the menu items
        // added in activity_create show up, and any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Called by the runtime for each AddMenuItem call; the list is created on first use and
		// keeps insertion order, which becomes the menu order.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no items collected, returning false keeps the menu from showing.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            // setShowAsAction exists from API 11 and is reached by reflection; the value 1 asks
            // for the item to sit in the action bar if there is room, and only items added with
            // the bar flag get it.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The listener raises the item's lowercased event name plus _click, e.g. EditGun
			// becomes editgun_click, which runs _editgun_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when that sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Menu click listener that holds one item's lowercased event name; a click raises name_click
	 * with the item title as sender and is always reported as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class handle passed wherever the runtime needs this module, such as the CallSubDelayed calls
     * in this file.
     */
    public static Class<?> getObject() {
		return guncase.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // When activity_keypress exists, Back on API 18 or later is posted to run after this call
        // returns and is reported as handled at once. Other keys run the sub inline and fall back
        // to default handling only when it does not consume them.
        if (onKeySubExist) {
	        if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
	/**
	 * Runs activity_keypress for one key code, either posted through run or inline through
	 * runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from the sub means handled. False for Back finishes the
			// activity and still counts as handled, and false for any other key is passed on.
			// _activity_keypress below returns true for Back and false for every other key.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        // Raises activity_keyup when it exists; a null or true result consumes the key, and
        // anything else goes to the default handling.
        if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
	            return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Only stores the new intent so getIntent returns it; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped when creation never reached afterFirstLayout, since _activity and activityBA are
        // still null then.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before activity_pause is raised with whether the
		// activity is finishing; the process is then marked paused and mostCurrent cleared.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (guncase) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance that is only paused, not finishing, is remembered so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the remembered instance, so a later onCreate finishes nothing.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after this lifecycle call
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Raises activity_resume for one instance, and only if that instance is still current when the
     * message runs; the weak reference lets a finished instance be collected while the message
     * waits.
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
            BA.LogInfo("** Activity (guncase) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
		// Results of activities started through processBA, such as the image content chooser, are
		// handed back to it.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Raises the globals event, which runs _globals to give this instance fresh wrappers.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Calls initializeProcessGlobals on the class named by the package name plus .main, through
     * reflection. Any failure, such as the class or method not being found, is rethrown unchecked
     * and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bigbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _gundisplaytext = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _showcaseimage = null;
public anywheresoftware.b4a.objects.LabelWrapper _purchasedatedisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _roundsfireddisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _attachmentsdisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _notesdisplaytext = null;
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
public anywheresoftware.b4a.objects.StringUtils _strutil2 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _casepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _homepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _addpanel = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public static int _startx = 0;
public anywheresoftware.b4a.objects.SpinnerWrapper _gunlistspinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _gunlistspinner2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _addnewbutt = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savenewbutt2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _gunnametext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _attachmentstext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _notestext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _bulletcounttext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _purchasedatetext = null;
public anywheresoftware.b4a.phone.Phone.ContentChooser _chooser = null;
public static String _fdir = "";
public static String _fname = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _addimagebox = null;
public anywheresoftware.b4a.objects.LabelWrapper _clickimagelabel = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog _fd = null;
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
public static boolean _go = false;
public static String _gunimagename = "";
public static String _caliberstring = "";
/**
 * Set in _process_globals to 100 dip converted to pixels.
 */
public static int _movement_threshold = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _calibertext = null;
public anywheresoftware.b4a.objects.LabelWrapper _caliberdisplaytext = null;
public anywheresoftware.b4a.objects.ListViewWrapper _homelistview = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _bigpictureview = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _searchpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _serialdisplaytext = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _bigscrollview = null;
public anywheresoftware.b4a.objects.LabelWrapper _pricedisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _datelastcleaneddisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _datelastfireddisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _actiontypedisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _actiondisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _capacitydisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _barrellengthdisplaytext = null;
public anywheresoftware.b4a.objects.LabelWrapper _finishdisplaytext = null;
/**
 * Read by _activity_pause: true makes a pause finish the activity. activity_create and the image
 * chooser click clear it, and BackKeySub sets it.
 */
public static boolean _stop = false;
public static boolean _imagechange = false;
public static boolean _imagechange2 = false;
/**
 * Handles to the other modules of the app; reads and writes through them, such as
 * mostCurrent._main._code, reach those modules' shared fields and classes.
 */
public b4a.example.dateutils _dateutils = null;
public com.obdatix.gunvault.main _main = null;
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
public com.obdatix.gunvault.addgunresume _addgunresume = null;
public com.obdatix.gunvault.dirtyservice _dirtyservice = null;
/**
 * Loads the layouts, adds four menu entries and fills every label for the firearm named by main's
 * display-text global. When main flags a fresh update, most labels come straight from main's
 * globals. Otherwise each label is read from its own file, external copy then internal copy, with
 * No Info or None as the last fallback. An error that escapes the inner handlers ends in the catch
 * at the bottom.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String _guntype = "";
anywheresoftware.b4a.objects.StringUtils _strutil = null;
anywheresoftware.b4a.objects.StringUtils _strutil2 = null;
String _price = "";
String _thefinish = "";
String _lastshot = "";
String _lastcleaned = "";
try {
// Image-change flags are cleared and _stop is false, so a pause does not finish the screen until
// the back key sets it.
_imagechange = anywheresoftware.b4a.keywords.Common.False;
_imagechange2 = anywheresoftware.b4a.keywords.Common.False;
_stop = anywheresoftware.b4a.keywords.Common.False;
_go = anywheresoftware.b4a.keywords.Common.True;
// main's shouldiclose is set on every create; BackKeySub clears it.
mostCurrent._main._shouldiclose = anywheresoftware.b4a.keywords.Common.True;
// ScrollLayout is loaded first because it supplies the big scroll view, whose inner panel then
// receives the GunShowCase layout.
mostCurrent._activity.LoadLayout("ScrollLayout",mostCurrent.activityBA);
mostCurrent._bigscrollview.getPanel().LoadLayout("GunShowCase",mostCurrent.activityBA);
// The background image is loaded only when the phone's network type is not UNKNOWN; the bitmap is
// scaled to the activity's size.
if ((anywheresoftware.b4a.phone.Phone.GetNetworkType()).equals("UNKNOWN") == false) { 
mostCurrent._activity.SetBackgroundImage(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"showcasebg.jpg",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 };
// These entries go through addMenuItem, and their event names lead to handlers such as
// _editgun_click. The last argument puts only Edit and Delete on the action bar.
mostCurrent._activity.AddMenuItem3("Edit Firearm","EditGun",anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"editbutton.jpg",50,50).getObject(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3("Research Firearm","Research",anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"searchbutton.jpg",50,50).getObject(),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddMenuItem3("Share Firearm","ShareGun",anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sharebutton.jpg",50,50).getObject(),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddMenuItem3("Delete Firearm","DeleteGun",anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"deletebutton.jpg",50,50).getObject(),anywheresoftware.b4a.keywords.Common.True);
// Gun type, shown after the caliber; each value is read from external storage first, then from internal storage
try {
// The Type file name is the firearm name from main plus Type, e.g. Rifle A gives Rifle AType.
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Type");
 } 
       catch (Exception e46) {
			// Each failed read is recorded as the last exception before the internal copy is
			// tried.
			processBA.setLastException(e46);
try {
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Type");
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);
_guntype = "";
 };
 };
if (mostCurrent._main._justupdated==anywheresoftware.b4a.keywords.Common.True) { 
// Values were just edited, take them from the globals
mostCurrent._gundisplaytext.setText(_setlabeltextsize(mostCurrent._gundisplaytext,mostCurrent._main._gundisplaytextglobal,23,1));
mostCurrent._gundisplaytext.setText(mostCurrent._main._gundisplaytextglobal);
// The caliber line is the caliber followed by a space and the gun type read above. If no type file
// is found, _guntype is "" and the line ends with a space.
mostCurrent._caliberdisplaytext.setText(mostCurrent._main._caliberglobal+" "+_guntype);
// In this branch the labels are filled straight from main's globals, without reading their files.
mostCurrent._purchasedatedisplaytext.setText(mostCurrent._main._purchasedateglobal);
mostCurrent._roundsfireddisplaytext.setText(mostCurrent._main._bulletcountglobal);
mostCurrent._attachmentsdisplaytext.setText(mostCurrent._main._attachmentsglobal);
mostCurrent._notesdisplaytext.setText(mostCurrent._main._notesglobal);
mostCurrent._serialdisplaytext.setText(mostCurrent._main._serialglobal);
mostCurrent._actiontypedisplaytext.setText(mostCurrent._main._actiontypeglobal);
mostCurrent._actiondisplaytext.setText(mostCurrent._main._actionglobal);
mostCurrent._barrellengthdisplaytext.setText(mostCurrent._main._barrellengthglobal);
mostCurrent._finishdisplaytext.setText(mostCurrent._main._finishglobal);
// The finish label is sized between 14 and 1 in the same way as the name label.
mostCurrent._finishdisplaytext.setText(_setlabeltextsize(mostCurrent._finishdisplaytext,mostCurrent._main._finishglobal,14,1));
mostCurrent._finishdisplaytext.setText(mostCurrent._main._finishglobal);
mostCurrent._capacitydisplaytext.setText(mostCurrent._main._capacityglobal);
mostCurrent._datelastcleaneddisplaytext.setText(mostCurrent._main._lastcleanedglobal);
mostCurrent._datelastfireddisplaytext.setText(mostCurrent._main._lastshotglobal);
mostCurrent._purchasedatedisplaytext.setText(mostCurrent._main._purchasedateglobal);
// Price is still read from file in this branch, keyed by the name label text just set.
_price = "";
try {
_price = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Pr");
// An empty price or the text No Info shows No Info. Otherwise any dollar signs are removed and a
// single one is put in front, e.g. $1,200 and 1,200 both show $1,200.
if ((_price).equals("") || (_price).equals("No Info")) { 
mostCurrent._pricedisplaytext.setText("No Info");
 }else {
_price = _price.replace("$","");
mostCurrent._pricedisplaytext.setText("$"+_price);
 };
 } 
       catch (Exception e300) {
			processBA.setLastException(e300);
// The internal copy is tried only when the external read threw; a failing internal read ends at No
// Info.
try {
_price = "";
_price = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Pr");
if ((_price).equals("") || (_price).equals("No Info")) { 
mostCurrent._pricedisplaytext.setText("No Info");
 }else {
_price = _price.replace("$","");
mostCurrent._pricedisplaytext.setText("$"+_price);
 };
 } 
       catch (Exception e301) {
			processBA.setLastException(e301);
mostCurrent._pricedisplaytext.setText("No Info");
 };
 };
try {
// The showcase image file is the firearm name plus .jpg, scaled to the image view's size; if both
// the external and internal loads fail, the noimage asset is shown.
mostCurrent._showcaseimage.setBitmap(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+".jpg",mostCurrent._showcaseimage.getWidth(),mostCurrent._showcaseimage.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e302) {
			processBA.setLastException(e302);
try {
// If this dimension probe throws, the internal load is skipped and the asset fallback runs.
flm.b4a.accelerview.ImageUtils.GetImageDimensions(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+".jpg");
mostCurrent._showcaseimage.setBitmap(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+".jpg",mostCurrent._showcaseimage.getWidth(),mostCurrent._showcaseimage.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e303) {
			processBA.setLastException(e303);
mostCurrent._showcaseimage.setBitmap(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",mostCurrent._showcaseimage.getWidth(),mostCurrent._showcaseimage.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 };
 };
// The flag is cleared so the next create reads from files again.
mostCurrent._main._justupdated = anywheresoftware.b4a.keywords.Common.False;
 }else {
// The name label is set first because every later file name in this branch is built from its text.
mostCurrent._gundisplaytext.setText(_setlabeltextsize(mostCurrent._gundisplaytext,mostCurrent._main._gundisplaytextglobal,23,1));
mostCurrent._gundisplaytext.setText(mostCurrent._main._gundisplaytextglobal);
try {
// Same image lookup as above, with a dimension probe before the external load as well.
flm.b4a.accelerview.ImageUtils.GetImageDimensions(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+".jpg");
mostCurrent._showcaseimage.setBitmap(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+".jpg",mostCurrent._showcaseimage.getWidth(),mostCurrent._showcaseimage.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e95) {
			processBA.setLastException(e95);
try {
flm.b4a.accelerview.ImageUtils.GetImageDimensions(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+".jpg");
mostCurrent._showcaseimage.setBitmap(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+".jpg",mostCurrent._showcaseimage.getWidth(),mostCurrent._showcaseimage.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e99) {
			processBA.setLastException(e99);
// The last exception is written to the log before the fallback image is shown.
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
mostCurrent._showcaseimage.setBitmap(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",mostCurrent._showcaseimage.getWidth(),mostCurrent._showcaseimage.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 };
 };
// The gun type is read here just as in the updated branch, before the caliber line uses it.
try {
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Type");
 } 
       catch (Exception e103) {
			processBA.setLastException(e103);
try {
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Type");
 } 
       catch (Exception e104) {
			processBA.setLastException(e104);
_guntype = "";
 };
 };
try {
mostCurrent._caliberdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Caliber")+" "+_guntype);
 } 
       catch (Exception e107) {
			processBA.setLastException(e107);
try {
mostCurrent._caliberdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Caliber")+" "+_guntype);
 } 
       catch (Exception e111) {
			processBA.setLastException(e111);
mostCurrent._caliberdisplaytext.setText("No Info");
 };
 };
try {
// Rounds fired is shown exactly as stored, or as No Info when no copy can be read.
mostCurrent._roundsfireddisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"BulletCount"));
 } 
       catch (Exception e116) {
			processBA.setLastException(e116);
try {
mostCurrent._roundsfireddisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"BulletCount"));
 } 
       catch (Exception e120) {
			processBA.setLastException(e120);
mostCurrent._roundsfireddisplaytext.setText("No Info");
 };
 };
try {
// Right after the text is set, the attachments label's height is set to its measured multi-line
// height so long text is not cut off; the fallback text None keeps the layout's own height.
mostCurrent._attachmentsdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Attachments"));
_strutil = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._attachmentsdisplaytext.setHeight(_strutil.MeasureMultilineTextHeight(mostCurrent._attachmentsdisplaytext.getObject(),mostCurrent._attachmentsdisplaytext.getText()));
 } 
       catch (Exception e127) {
			processBA.setLastException(e127);
try {
mostCurrent._attachmentsdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Attachments"));
_strutil = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._attachmentsdisplaytext.setHeight(_strutil.MeasureMultilineTextHeight(mostCurrent._attachmentsdisplaytext.getObject(),mostCurrent._attachmentsdisplaytext.getText()));
 } 
       catch (Exception e133) {
			processBA.setLastException(e133);
mostCurrent._attachmentsdisplaytext.setText("None");
 };
 };
try {
// Notes follow the same read-and-measure steps as attachments.
mostCurrent._notesdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Notes"));
_strutil2 = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._notesdisplaytext.setHeight(_strutil2.MeasureMultilineTextHeight(mostCurrent._notesdisplaytext.getObject(),mostCurrent._notesdisplaytext.getText()));
 } 
       catch (Exception e138) {
			processBA.setLastException(e138);
try {
mostCurrent._notesdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Notes"));
_strutil2 = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._notesdisplaytext.setHeight(_strutil2.MeasureMultilineTextHeight(mostCurrent._notesdisplaytext.getObject(),mostCurrent._notesdisplaytext.getText()));
 } 
       catch (Exception e144) {
			processBA.setLastException(e144);
mostCurrent._notesdisplaytext.setText("None");
 };
 };
try {
mostCurrent._serialdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Serial"));
 } 
       catch (Exception e149) {
			processBA.setLastException(e149);
try {
mostCurrent._serialdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Serial"));
 } 
       catch (Exception e153) {
			processBA.setLastException(e153);
mostCurrent._serialdisplaytext.setText("No Info");
 };
 };
// Price follows the same rules as in the updated branch.
_price = "";
try {
_price = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Pr");
if ((_price).equals("") || (_price).equals("No Info")) { 
mostCurrent._pricedisplaytext.setText("No Info");
 }else {
_price = _price.replace("$","");
mostCurrent._pricedisplaytext.setText("$"+_price);
 };
 } 
       catch (Exception e164) {
			processBA.setLastException(e164);
try {
_price = "";
_price = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Pr");
if ((_price).equals("") || (_price).equals("No Info")) { 
mostCurrent._pricedisplaytext.setText("No Info");
 }else {
_price = _price.replace("$","");
mostCurrent._pricedisplaytext.setText("$"+_price);
 };
 } 
       catch (Exception e172) {
			processBA.setLastException(e172);
mostCurrent._pricedisplaytext.setText("No Info");
 };
 };
try {
// Action type, action, barrel and capacity are plain copies of their files' text, each falling
// back to No Info.
mostCurrent._actiontypedisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"ActionType"));
 } 
       catch (Exception e179) {
			processBA.setLastException(e179);
try {
mostCurrent._actiontypedisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"ActionType"));
 } 
       catch (Exception e183) {
			processBA.setLastException(e183);
mostCurrent._actiontypedisplaytext.setText("No Info");
 };
 };
try {
mostCurrent._actiondisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Action"));
 } 
       catch (Exception e188) {
			processBA.setLastException(e188);
try {
mostCurrent._actiondisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Action"));
 } 
       catch (Exception e192) {
			processBA.setLastException(e192);
mostCurrent._actiondisplaytext.setText("No Info");
 };
 };
try {
mostCurrent._barrellengthdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Barrel"));
 } 
       catch (Exception e197) {
			processBA.setLastException(e197);
try {
mostCurrent._barrellengthdisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Barrel"));
 } 
       catch (Exception e201) {
			processBA.setLastException(e201);
mostCurrent._barrellengthdisplaytext.setText("No Info");
 };
 };
// The finish label is sized for the text read from file before that text is set.
try {
_thefinish = "";
_thefinish = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Finish");
mostCurrent._finishdisplaytext.setText(_setlabeltextsize(mostCurrent._finishdisplaytext,_thefinish,14,1));
mostCurrent._finishdisplaytext.setText(_thefinish);
 } 
       catch (Exception e212) {
			processBA.setLastException(e212);
try {
_thefinish = "";
_thefinish = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Finish");
mostCurrent._finishdisplaytext.setText(_setlabeltextsize(mostCurrent._finishdisplaytext,_thefinish,14,1));
mostCurrent._finishdisplaytext.setText(_thefinish);
 } 
       catch (Exception e217) {
			processBA.setLastException(e217);
mostCurrent._finishdisplaytext.setText("No Info");
 };
 };
try {
mostCurrent._capacitydisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Capacity"));
 } 
       catch (Exception e222) {
			processBA.setLastException(e222);
try {
mostCurrent._capacitydisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Capacity"));
 } 
       catch (Exception e226) {
			processBA.setLastException(e226);
mostCurrent._capacitydisplaytext.setText("No Info");
 };
 };
try {
// Dates are stored as millisecond counts. The text is parsed as a double, cut to a long and shown
// as dd MMM yyyy, e.g. 0 shows 01 Jan 1970 in a UTC time zone. Text that is not a number makes the
// parse throw, which moves on to the next copy.
mostCurrent._datelastcleaneddisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Cleaned"));
// The date format belongs to the shared DateTime keyword, so it is set before every Date call
// rather than relied on from elsewhere.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._datelastcleaneddisplaytext.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._datelastcleaneddisplaytext.getText()))));
 } 
       catch (Exception e231) {
			processBA.setLastException(e231);
try {
mostCurrent._datelastcleaneddisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Cleaned"));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._datelastcleaneddisplaytext.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._datelastcleaneddisplaytext.getText()))));
 } 
       catch (Exception e236) {
			processBA.setLastException(e236);
mostCurrent._datelastcleaneddisplaytext.setText("No Info");
 };
 };
try {
mostCurrent._datelastfireddisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Shot"));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._datelastfireddisplaytext.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._datelastfireddisplaytext.getText()))));
 } 
       catch (Exception e241) {
			processBA.setLastException(e241);
try {
mostCurrent._datelastfireddisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Shot"));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._datelastfireddisplaytext.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._datelastfireddisplaytext.getText()))));
 } 
       catch (Exception e245) {
			processBA.setLastException(e245);
mostCurrent._datelastfireddisplaytext.setText("No Info");
 };
 };
try {
mostCurrent._purchasedatedisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"PurchaseDate"));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._purchasedatedisplaytext.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._purchasedatedisplaytext.getText()))));
 } 
       catch (Exception e250) {
			processBA.setLastException(e250);
try {
mostCurrent._purchasedatedisplaytext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"PurchaseDate"));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._purchasedatedisplaytext.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._purchasedatedisplaytext.getText()))));
 } 
       catch (Exception e254) {
			processBA.setLastException(e254);
mostCurrent._purchasedatedisplaytext.setText("No Info");
 };
 };
// Mark the firearm as dirty when it was fired after the last cleaning
try {
// Shot and Cleaned are read again as raw numbers, because the labels now hold formatted dates; a
// missing file counts as 0.
_lastshot = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Shot");
 } 
       catch (Exception e400) {
			processBA.setLastException(e400);
try {
_lastshot = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Shot");
 } 
       catch (Exception e401) {
			processBA.setLastException(e401);
_lastshot = BA.NumberToString(0);
 };
 };
try {
_lastcleaned = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Cleaned");
 } 
       catch (Exception e402) {
			processBA.setLastException(e402);
try {
_lastcleaned = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Cleaned");
 } 
       catch (Exception e403) {
			processBA.setLastException(e403);
_lastcleaned = BA.NumberToString(0);
 };
 };
try {
// Dirty when at least one whole day lies between the cleaning and the last shot, e.g. cleaned on
// the 1st and fired on the 3rd gives 2 days. If both files are missing, both values are 0 and the
// period is 0 days. A shot before the cleaning gives a negative period and no mark.
if (b4a.example.dateutils._periodbetweenindays(mostCurrent.activityBA,(long)(Double.parseDouble(_lastcleaned)),(long)(Double.parseDouble(_lastshot))).Days>0) { 
mostCurrent._datelastcleaneddisplaytext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
// Any earlier suffix is removed before one is added, so running the check twice still leaves a
// single (Dirty).
mostCurrent._datelastcleaneddisplaytext.setText(mostCurrent._datelastcleaneddisplaytext.getText().replace(" (Dirty)","")+" (Dirty)");
 };
 } 
       catch (Exception e404) {
			// A failed check, such as text that is not a number, leaves the label unmarked.
			processBA.setLastException(e404);
 };
 };
// Grow the panels so the attachments and notes fit
_strutil = new anywheresoftware.b4a.objects.StringUtils();
// Both labels are measured again here because the updated branch sets their text without measuring
// it.
mostCurrent._attachmentsdisplaytext.setHeight(_strutil.MeasureMultilineTextHeight(mostCurrent._attachmentsdisplaytext.getObject(),mostCurrent._attachmentsdisplaytext.getText()));
mostCurrent._notesdisplaytext.setHeight(_strutil.MeasureMultilineTextHeight(mostCurrent._notesdisplaytext.getObject(),mostCurrent._notesdisplaytext.getText()));
// The case panel's old height is read for both lines, so both panels end at the same size, e.g.
// 600 plus 80 plus 120 gives 800 for each.
mostCurrent._bigscrollview.getPanel().setHeight(mostCurrent._casepanel.getHeight()+mostCurrent._attachmentsdisplaytext.getHeight()+mostCurrent._notesdisplaytext.getHeight());
mostCurrent._casepanel.setHeight(mostCurrent._casepanel.getHeight()+mostCurrent._attachmentsdisplaytext.getHeight()+mostCurrent._notesdisplaytext.getHeight());
// label1 sits 7 dip below the bottom of the attachments label, and the notes label sits directly
// under label1, so the measured heights decide where both land.
mostCurrent._label1.setTop(mostCurrent._attachmentsdisplaytext.getTop()+mostCurrent._attachmentsdisplaytext.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(7));
mostCurrent._notesdisplaytext.setTop(mostCurrent._label1.getTop()+mostCurrent._label1.getHeight());
// The dirty check is repeated here so it also covers the updated branch; the suffix rule above
// keeps the mark from doubling.
try {
_lastshot = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Shot");
 } 
       catch (Exception e410) {
			processBA.setLastException(e410);
try {
_lastshot = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Shot");
 } 
       catch (Exception e411) {
			processBA.setLastException(e411);
_lastshot = BA.NumberToString(0);
 };
 };
try {
_lastcleaned = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Cleaned");
 } 
       catch (Exception e412) {
			processBA.setLastException(e412);
try {
_lastcleaned = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Cleaned");
 } 
       catch (Exception e413) {
			processBA.setLastException(e413);
_lastcleaned = BA.NumberToString(0);
 };
 };
try {
if (b4a.example.dateutils._periodbetweenindays(mostCurrent.activityBA,(long)(Double.parseDouble(_lastcleaned)),(long)(Double.parseDouble(_lastshot))).Days>0) { 
mostCurrent._datelastcleaneddisplaytext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._datelastcleaneddisplaytext.setText(mostCurrent._datelastcleaneddisplaytext.getText().replace(" (Dirty)","")+" (Dirty)");
 };
 } 
       catch (Exception e414) {
			processBA.setLastException(e414);
 };
 } 
       catch (Exception e261) {
			// An error that escaped the inner handlers sets main's code to 2, asks the restart
			// service to run and finishes this screen.
			processBA.setLastException(e261);
mostCurrent._main._code = 2;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._restart.getObject());
mostCurrent._activity.Finish();
 };
// The title is set on both paths, including after the failure handling above.
mostCurrent._activity.setTitle("Gun Vault");
return "";
}
/**
 * Back is handed to BackKeySub through CallSubDelayed, so it runs after this event returns, and is
 * reported as handled. Any other key marks the splash service's dirty check as done and returns
 * false, so default key handling goes on.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,guncase.getObject(),"BackKeySub");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._splashservice._dirtybeenchecked = anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The screen is finished on pause only when _stop is set, which BackKeySub does before starting
// main.
if (_stop==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Opens the system content chooser for images; its result comes back through onActivityResult.
 * _stop is cleared so leaving for the chooser does not finish this screen.
 */
public static String  _addimagebox_click() throws Exception{
mostCurrent._chooser.Initialize("chooser");
mostCurrent._chooser.Show(processBA,"image/*","Choose image");
_stop = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Leaves for the home screen. It clears shouldiclose, sets homescreen and _stop, starts the
 * password protection service, marks the splash as done, shows a short toast and starts main. The
 * pause that follows finishes this screen because _stop is set.
 */
public static String  _backkeysub() throws Exception{
mostCurrent._main._shouldiclose = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main._homescreen = anywheresoftware.b4a.keywords.Common.True;
_stop = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._passwordprotection.getObject());
mostCurrent._splashservice._alreadysplashed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Loading Vault...",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._main.getObject());
mostCurrent._main._homescreen = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _bigbutton_click() throws Exception{
// DelayBigImage runs after this click event returns and opens the big picture screen.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,guncase.getObject(),"DelayBigImage");
return "";
}
public static String  _bigpictureview_click() throws Exception{
return "";
}
/**
 * Returns a copy of _original scaled to _width by _height with filtering on.
 * Bitmap.createScaledBitmap is called through the Reflection library, and the string array names
 * the parameter types used to find that method.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createscaledbitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _original,int _width,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _scaled = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_scaled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_scaled.setObject((android.graphics.Bitmap)(_r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{_original.getObject(),_width,_height,anywheresoftware.b4a.keywords.Common.True},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
return _scaled;
}
public static String  _delaybigimage() throws Exception{
// Reached only through CallSubDelayed from the image and big button clicks.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._bigpicturething.getObject());
return "";
}
public static String  _deletegun_click() throws Exception{
// switchObjectToInt gives the index of the result within the values that follow it. With one value
// listed, POSITIVE maps to case 0 and runs the delete; any other answer falls to default and
// returns the text true with nothing deleted.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2("Do you really want to delete this firearm?","Are you sure?","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
try {
// A delete of a missing file does not throw, so both the external and the internal copies are deleted.
try {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+".jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Type");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"SecondImage.jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",""+mostCurrent._gundisplaytext.getText());
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Caliber");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"PurchaseDate");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Attachments");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"BulletCount");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Notes");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Serial");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"ActionType");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Action");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Capacity");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Finish");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Barrel");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Pr");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Shot");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gundisplaytext.getText()+"Cleaned");
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
 };
// The internal deletes use the same eighteen file names as the external ones, each built from the
// name label text.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+".jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"SecondImage.jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),""+mostCurrent._gundisplaytext.getText());
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Caliber");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"PurchaseDate");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Attachments");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"BulletCount");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Notes");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Type");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Serial");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"ActionType");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Action");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Capacity");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Finish");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Barrel");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Pr");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Shot");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gundisplaytext.getText()+"Cleaned");
// The list entry is removed by position, parsed from main's text field, e.g. 3 removes the fourth
// entry; text that is not a number throws into the catch below.
mostCurrent._main._gunlist.RemoveAt((int)(Double.parseDouble(mostCurrent._main._globalposition)));
try {
// The list is written to internal storage first; if the external write throws, the internal list
// is written once more and the flow goes on.
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultGunsList",mostCurrent._main._gunlist);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",mostCurrent._main._gunlist);
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultGunsList",mostCurrent._main._gunlist);
 };
// The restart service is stopped and later started again, with code 2 set in main and the password
// service started in between; this screen then finishes.
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._restart.getObject());
mostCurrent._main._code = 2;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._passwordprotection.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Firearm Deleted",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._restart.getObject());
mostCurrent._activity.Finish();
 } 
       catch (Exception e33) {
			// A failure anywhere in the delete still sets code 2, starts the same services and
			// finishes, with a different toast text.
			processBA.setLastException(e33);
mostCurrent._main._code = 2;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._passwordprotection.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Gun Deleted",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._restart.getObject());
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._restart.getObject());
mostCurrent._activity.Finish();
 };
return ""; }
default: {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True); }
}
}
/**
 * Copies each label's displayed text into main's globals, starts the edit screen and finishes this
 * one. The values copied are the display forms, such as the dollar-prefixed price, dd MMM yyyy
 * dates and a caliber line that includes the gun type.
 */
public static String  _editgun_click() throws Exception{
String _guntype = "";
try {
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Type");
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
try {
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Type");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); };
 };
mostCurrent._main._gunnameglobal = mostCurrent._gundisplaytext.getText();
mostCurrent._main._caliberglobal = mostCurrent._caliberdisplaytext.getText();
mostCurrent._main._purchasedateglobal = mostCurrent._purchasedatedisplaytext.getText();
mostCurrent._main._attachmentsglobal = mostCurrent._attachmentsdisplaytext.getText();
mostCurrent._main._notesglobal = mostCurrent._notesdisplaytext.getText();
mostCurrent._main._bulletcountglobal = mostCurrent._roundsfireddisplaytext.getText();
mostCurrent._main._serialglobal = mostCurrent._serialdisplaytext.getText();
mostCurrent._main._actiontypeglobal = mostCurrent._actiontypedisplaytext.getText();
mostCurrent._main._actionglobal = mostCurrent._actiondisplaytext.getText();
mostCurrent._main._finishglobal = mostCurrent._finishdisplaytext.getText();
mostCurrent._main._barrellengthglobal = mostCurrent._barrellengthdisplaytext.getText();
mostCurrent._main._capacityglobal = mostCurrent._capacitydisplaytext.getText();
mostCurrent._main._priceglobal = mostCurrent._pricedisplaytext.getText();
mostCurrent._main._lastcleanedglobal = mostCurrent._datelastcleaneddisplaytext.getText();
mostCurrent._main._lastshotglobal = mostCurrent._datelastfireddisplaytext.getText();
mostCurrent._main._purchasedateglobal = mostCurrent._purchasedatedisplaytext.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._editgun.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Gives this instance a fresh wrapper for each view and helper field and resets the static flags;
 * it runs through the globals event before activity_create. Only the notes label and the gun list
 * spinner are initialized here with the activity BA; the rest are only created.
 */
public static String  _globals() throws Exception{
_startx = 0;
mostCurrent._bigbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gundisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._showcaseimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._purchasedatedisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._roundsfireddisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._attachmentsdisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._notesdisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._notesdisplaytext.Initialize(mostCurrent.activityBA,"");
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._strutil2 = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._scrollview2 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._casepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._homepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._addpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_fdir = "";
_fname = "";
mostCurrent._gunlistspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._gunlistspinner.Initialize(mostCurrent.activityBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._gunlistspinner2 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._addnewbutt = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._savenewbutt2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gunnametext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._attachmentstext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._notestext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._bulletcounttext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._purchasedatetext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
mostCurrent._addimagebox = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._clickimagelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._fd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog();
mostCurrent._out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
mostCurrent._in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_go = false;
_gunimagename = "";
_stop = false;
_imagechange = false;
_imagechange2 = false;
mostCurrent._calibertext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._caliberdisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._homelistview = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bigpictureview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._searchpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._serialdisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bigscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pricedisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._datelastcleaneddisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._datelastfireddisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._actiontypedisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._actiondisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._capacitydisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._barrellengthdisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._finishdisplaytext = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_caliberstring = "";
_movement_threshold = 0;
// 100 dip becomes pixels at the current density, e.g. 200 at density 2.
_movement_threshold = anywheresoftware.b4a.keywords.Common.DipToCurrent(100);
return "";
}
/**
 * Builds a web search for main's firearm name with spaces turned into plus signs, e.g. Model 10
 * becomes Model+10, and opens it through a browser intent.
 */
public static String  _research_click() throws Exception{
String _g = "";
_g = mostCurrent._main._gundisplaytextglobal;
_g = _g.replace(" ","+");
_g = "https://www.google.com/#q="+_g;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(_g));
return "";
}
/**
 * Sets the largest text size at which _txt fits the label's current height, stepping down by 1
 * from _maxsize but not below _minsize. The label must already have its height. With 23 and 1, at
 * most 22 steps are taken. The text itself is not set, and the return value is always "".
 */
public static String  _setlabeltextsize(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _txt,float _maxsize,float _minsize) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _height = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
// Measuring starts at the largest size, so text that already fits keeps _maxsize.
_lbl.setTextSize(_maxsize);
_height = 0;
_height = _su.MeasureMultilineTextHeight(_lbl.getObject(),_txt);
// Shrink the text until it fits the label height or reaches the minimum size
while (_height>_lbl.getHeight() && _maxsize>_minsize) {
_maxsize = _maxsize-1;
_lbl.setTextSize(_maxsize);
_height = _su.MeasureMultilineTextHeight(_lbl.getObject(),_txt);
 }
;
return "";
}
/**
 * Shares the firearm's image with a text summary through the share library; the summary is built
 * from the labels as shown, so missing values appear as No Info or None.
 */
public static String  _sharegun_click() throws Exception{
com.madelephantstudios.MESShareLibrary.MESShareLibrary _shareit = null;
// The sharing note is shown only once, the marker file records that it was shown
try {
anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVault5.txt");
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.Msgbox("Note: Not All Sharing Services Are Currently Supported At This Time","Gun Vault",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVault5.txt",":)");
 };
_shareit = new com.madelephantstudios.MESShareLibrary.MESShareLibrary();
try {
// The external image path is tried first; if sharing it throws, the same summary is sent with the
// internal image path.
_shareit.sharebinary(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/"+mostCurrent._gundisplaytext.getText()+".jpg","image/jpg","Share Your "+mostCurrent._gundisplaytext.getText(),mostCurrent._gundisplaytext.getText()+"\nRounds Fired: "+mostCurrent._roundsfireddisplaytext.getText()+"\nCaliber/Gauge: "+mostCurrent._caliberdisplaytext.getText()+"\nAction: "+mostCurrent._actiondisplaytext.getText()+"\nAction Type: "+mostCurrent._actiontypedisplaytext.getText()+"\nBarrel Length: "+mostCurrent._barrellengthdisplaytext.getText()+"\nFinish: "+mostCurrent._finishdisplaytext.getText()+"\nCapacity: "+mostCurrent._capacitydisplaytext.getText()+"\nAttachments: "+mostCurrent._attachmentsdisplaytext.getText()+"\n\nAdditional Info: \n"+mostCurrent._notesdisplaytext.getText()+"\n\n"+"-Shared Via Gun Vault For Android");
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
_shareit.sharebinary(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+mostCurrent._gundisplaytext.getText()+".jpg","image/jpg","Share Your "+mostCurrent._gundisplaytext.getText(),mostCurrent._gundisplaytext.getText()+"\nRounds Fired: "+mostCurrent._roundsfireddisplaytext.getText()+"\nCaliber/Gauge: "+mostCurrent._caliberdisplaytext.getText()+"\nAction: "+mostCurrent._actiondisplaytext.getText()+"\nAction Type: "+mostCurrent._actiontypedisplaytext.getText()+"\nBarrel Length: "+mostCurrent._barrellengthdisplaytext.getText()+"\nFinish: "+mostCurrent._finishdisplaytext.getText()+"\nCapacity: "+mostCurrent._capacitydisplaytext.getText()+"\nAttachments: "+mostCurrent._attachmentsdisplaytext.getText()+"\n\nAdditional Info: \n"+mostCurrent._notesdisplaytext.getText()+"\n\n"+"-Shared Via Gun Vault For Android");
 };
return "";
}
public static String  _showcaseimage_click() throws Exception{
// Tapping the showcase image opens the big picture screen in the same way as the big button.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,guncase.getObject(),"DelayBigImage");
return "";
}
}
