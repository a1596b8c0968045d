/*
 * Runs the app's home screen, tying Android activity callbacks to named B4A event subs that are
 * raised through processBA and handled by the static underscore-prefixed methods below. onCreate
 * waits for the first real layout, then afterFirstLayout builds activityBA, runs the process
 * globals once and the activity globals, and raises activity_create followed by activity_resume.
 * _activity_create checks the lock and splash flags, renames legacy per-gun files, builds the
 * options menu, loads the saved gun-name list from external storage (internal storage as fallback)
 * and fills the list view. Static fields are shared state read and written by other activities and
 * services. Many actions set _code and start the restart service instead of navigating directly.
 */
package com.obdatix.gunvault;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import com.rootsoft.pdfwriter.myPDFWriter;

import flm.b4a.accelerview.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One live instance at a time is tracked through mostCurrent. Every static event sub reaches its
 * views through that field, so the subs assume an instance is current when they run.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. A null value means no instance of this
	 * activity is in the foreground, which WaitForLayout, ResumeMessage and isAnyActivityVisible
	 * all check.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout sees a measured layout, so
	 * afterFirstLayout runs only once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process. It decides
	 * whether onCreate builds a new processBA or finishes a stale previous instance.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so each module's _process_globals runs once per process,
     * even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it so two copies of the screen do not stay alive.
     */
    public static WeakReference<Activity> previousOne;

	public static Class<?> getObject() {
		return main.class;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in a process builds the process-wide BA, loads the event subs by
        // reflection and records the display density. Later creations reuse those.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obdatix.gunvault", "com.obdatix.gunvault.main");
			
            processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        mostCurrent = this;
		// Drops the weak link to the old activity BA until afterFirstLayout installs the one for
		// this instance.
		processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The layout has no size yet, so creation continues from a handler message posted every 5
        // ms until the view has been measured.
        BA.handler.postDelayed(new WaitForLayout(), 5);
        
    }
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means Android has not laid out the view yet. The runnable re-posts
			// itself 5 ms later instead of building views against a zero-size container.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured pixel size before any event code adds
			// views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current during the 5 ms polling. In that case this one
        // does not build its BA or raise any events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obdatix.gunvault", "com.obdatix.gunvault.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter at 0 before this instance's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In B4A shell mode, SHELL is raised on the first run only and CREATE is always raised.
        // The wrapper is then reinitialized against the new activity BA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the activity globals. _globals allocates the view
        // wrappers that LoadLayout and the rest of _activity_create then use.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start other activities, show modal dialogs or finish this one. If
		// this instance is no longer current afterwards, resume is not raised for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called by reflection so that menu items
        // added during activity_create are rebuilt into the action bar. A failure only prints a
        // stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects the menu items added by activity code. The list is created lazily, and
	 * onCreateOptionsMenu turns its contents into Android menu items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        // With no items collected, false is returned so Android shows no options menu.
	        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar call setShowAsAction(1) by reflection on API 11 and
                    // above, where 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. Other items stay in the
                    // overflow.
                    if (bmi.addToBar) {
				                       android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, and a click raises "<name>_click". For
            // example, "AddGun" becomes "addgun_click", which is handled by _addgun_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler sub exists, so the raise is skipped
       // entirely otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Raises the item's click event with the item title as sender and always reports the click as
 * handled.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Whether activity_keypress exists is looked up once and cached in a nullable Boolean,
		// where null means not yet checked.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, the back key is handed to the sub through a posted message and
			// reported as handled at once. The sub's answer then only decides, inside
			// HandleKeyDelayed, whether the activity finishes.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back below API 18, run the sub synchronously. The key is
				// consumed when the sub returns true or null; otherwise the framework default
				// runs.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	 @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		 if (onKeyUpSubExist == null)
		 	onKeyUpSubExist = processBA.subExists("activity_keyup");
		 if (onKeyUpSubExist) {
			 // A null or true result from activity_keyup consumes the key. Only an explicit false
			 // falls through to super.onKeyUp.
			 Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			 if (res == null || res == true)
			 	return true;
		 	 }
		 return super.onKeyUp(keyCode, event);
	 }
	 /**
	  * Lazily filled caches of sub existence, used by onKeyDown and onKeyUp.
	  */
	 private Boolean onKeySubExist = null;
	 private Boolean onKeyUpSubExist = null;
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A true or null result from activity_keypress means handled. A false result on the back
		 * key finishes the activity, and a false result on any other key returns false.
		 * _activity_keypress below always returns true, so the finish branch is never reached
		 * through it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	    @Override
		public void onNewIntent(android.content.Intent intent) {
			// Replaces the stored intent so later getIntent calls see the newest one. No event is
			// raised.
			this.setIntent(intent);
		}    
		@Override 
		public void onPause() {
			super.onPause();
			// _activity is still null if the activity is paused before afterFirstLayout ran. No
			// pause event is raised in that case.
			if (_activity == null)
				return;
            // Any open message box is dismissed before activity_pause runs.
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
            processBA.setActivityPaused(true);
            // Clearing mostCurrent makes a pending ResumeMessage or WaitForLayout for this
            // instance return early, and makes isAnyActivityVisible ignore this screen.
            mostCurrent = null;
            // Only an instance that is not finishing is remembered, so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing())
				previousOne = new WeakReference<Activity>(this);
            Msgbox.isDismissing = false;
		}
		@Override
		public void onDestroy() {
            super.onDestroy();
            // Whichever instance is destroyed clears previousOne, even if the reference pointed to
            // a different instance.
            previousOne = null;
		}
	    @Override 
		public void onResume() {
			super.onResume();
            mostCurrent = this;
            Msgbox.isDismissing = false;
            if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            	// activity_resume is raised from a posted message, after onResume returns. The
            	// message carries a weak reference so it can tell whether this instance is still
            	// the current one.
            	ResumeMessage rm = new ResumeMessage(mostCurrent);
            	BA.handler.post(rm);
            }
		}
        private static class ResumeMessage implements Runnable {
        	private final WeakReference<Activity> activity;
        	public ResumeMessage(Activity activity) {
        		this.activity = new WeakReference<Activity>(activity);
        	}
			public void run() {
				// The event is skipped if the activity was paused again, or replaced, before the
				// message ran.
				if (mostCurrent == null || mostCurrent != activity.get())
					return;
				processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
			}
        }
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
			// Activity results are forwarded to processBA, which delivers them to whichever
			// component asked for them.
			processBA.onActivityResult(requestCode, resultCode, data);
		}
/**
 * Raises the "globals" event, which runs _globals and allocates this instance's view wrappers.
 */
private static void initializeGlobals() {
	processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
public static boolean isAnyActivityVisible() {
    // Returns true when this screen or any of the listed activity classes currently has a non-null
    // mostCurrent. The non-short-circuit | evaluates every operand.
    return mostCurrent != null | false | guncase.mostCurrent != null | bigpicturething.mostCurrent != null
            | addgun.mostCurrent != null | editgun.mostCurrent != null | rssfeed.mostCurrent != null
            | search.mostCurrent != null | setpassword.mostCurrent != null | lockscreen.mostCurrent != null
            | splash.mostCurrent != null;
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set to "home" before the lock screen is launched from _activity_create.
 */
public static String _whoareyou = "";
public static String _gunnameglobal = "";
public static String _caliberglobal = "";
public static String _purchasedateglobal = "";
public static String _bulletcountglobal = "";
public static String _attachmentsglobal = "";
public static String _notesglobal = "";
public static String _finishglobal = "";
public static String _barrellengthglobal = "";
public static String _serialglobal = "";
public static String _actiontypeglobal = "";
public static String _actionglobal = "";
public static String _priceglobal = "";
public static String _lastshotglobal = "";
public static String _lastcleanedglobal = "";
/**
 * Example: _gunnameglobal and the fields below are emptied by _addgun_click before the add flow
 * starts; only seven of them are cleared there.
 */
public static boolean _justupdated = false;
public static String _capacityglobal = "";
public static boolean _bypass = false;
/**
 * Shared integer set to 1, 2, 6 or 7 just before the restart service or the lock screen is
 * started. The meaning of each value is decided by the code that reads it.
 */
public static int _code = 0;
public static boolean _shouldiclose = false;
public static boolean _addnewscreen = false;
public static boolean _guncasescreen = false;
public static String _gundisplaytextglobal = "";
public static boolean _menuopen = false;
public static boolean _addnewopen = false;
/**
 * Ordered gun names read from the GunVaultGunsList file. Indexes are expected to line up with the
 * home list view rows when the list is rearranged.
 */
public static List _gunlist = null;
public static String _fdir = "";
public static String _fname = "";
public static boolean _homescreen = false;
public static boolean _iseditsave = false;
public static String _fileresponse = "";
public static File.OutputStreamWrapper _out = null;
public static File.InputStreamWrapper _in = null;
/**
 * List position stored as text by _homelistview_itemclick and parsed back with Double.parseDouble
 * in _homelistclickcode.
 */
public static String _globalposition = "";
/**
 * When true, _activity_pause stops the passwordprotection service and finishes this activity.
 * Handlers that open another screen set it first.
 */
public static boolean _mainstop = false;
/**
 * Edit-mode state. The first long-click sets it true and stores _firstposition; the second
 * long-click acts on the pair and clears it unless the dialog is dismissed.
 */
public static boolean _selectinitiated = false;
/**
 * Set by _backkeysub2 and cleared by the next back press, so it suppresses the exit prompt once.
 */
public static boolean _justexitedteditmode = false;
public static boolean _firsttimeb = false;
/**
 * The gun name currently being processed in the list-building loops. It is read back from the
 * spinner, not from _gunlist.
 */
public static String _spinnertext = "";
public static boolean _statesearchopen = false;
public static String _statesspinnerglobaltext = "";
public static boolean _returnfrompdf = false;
public static int _firstposition = 0;
public static int _secondposition = 0;
public static String _downloadstring = "";
public static String _pdfcontent = "";
/**
 * View wrappers are recreated for each activity instance by _globals and bound to views by
 * LoadLayout or AddView.
 */
public PanelWrapper _casepanel = null;
public PanelWrapper _homepanel = null;
public PanelWrapper _addpanel = null;
public SpinnerWrapper _gunlistspinner = null;
public SpinnerWrapper _gunlistspinner2 = null;
public ButtonWrapper _addnewbutt = null;
public ButtonWrapper _savenewbutt2 = null;
public EditTextWrapper _gunnametext = null;
public EditTextWrapper _attachmentstext = null;
public EditTextWrapper _notestext = null;
public EditTextWrapper _bulletcounttext = null;
public EditTextWrapper _purchasedatetext = null;
public AdViewWrapper _homepagead = null;
public LabelWrapper _clickimagelabel = null;
public InputDialog.FileDialog _fd = null;
public PanelWrapper _noitemspanel = null;
public LabelWrapper _nogunslabel = null;
public EditTextWrapper _calibertext = null;
public ListViewWrapper _homelistview = null;
public ScrollViewWrapper _scrollview2 = null;
public PanelWrapper _panel1 = null;
public ButtonWrapper _addimagechoice = null;
public ButtonWrapper _nochoice = null;
public ListViewWrapper _menulist = null;
public PanelWrapper _addnewpanel = null;
public PanelWrapper _sellagunpanel = null;
public PanelWrapper _aboutpanel = null;
public WebViewWrapper _webview1 = null;
public PanelWrapper _panel2 = null;
public PanelWrapper _gunlawspanel = null;
public SpinnerWrapper _statesspinner = null;
public PanelWrapper _statesearchpanel = null;
public PanelWrapper _rsspanel = null;
public PanelWrapper _searchpanel = null;
public ImageViewWrapper _donateimage = null;
public PanelWrapper _addparentpanel = null;
public WebViewWrapper _adsquare = null;
public ImageViewWrapper _adclosebutt = null;
public ImageViewWrapper _settingsbutton = null;
public PanelWrapper _playstorebox = null;
public PanelWrapper _ammopanel = null;
public ImageViewWrapper _imageview10 = null;
public ImageViewWrapper _imageview8 = null;
public ImageViewWrapper _imageview7 = null;
public ButtonWrapper _downloadbutton = null;
/**
 * Receives the conversiondone event handled by _pdfwriter1_conversiondone.
 */
public myPDFWriter _pdfwriter1 = null;
public EditTextWrapper _capacitytext = null;
/**
 * References to the app's other modules. Their static members are reached through the class names
 * instead.
 */
public dateutils _dateutils = null;
public guncase _guncase = null;
public restart _restart = null;
public bigpicturething _bigpicturething = null;
public addgun _addgun = null;
public editgun _editgun = null;
public rssfeed _rssfeed = null;
public search _search = null;
public passwordprotection _passwordprotection = null;
public setpassword _setpassword = null;
public lockscreen _lockscreen = null;
public statemanager _statemanager = null;
public splash _splash = null;
public splashservice _splashservice = null;
public addgunresume _addgunresume = null;
public dirtyservice _dirtyservice = null;

/**
 * Shows a fixed about text in a modal message box. _aboutpanel_click shows the same text for the
 * panel.
 */
public static String  _about_click() throws Exception{
Common.Msgbox("Gun Vault is the must have app for any gun owner! Keep tabs on all of the firearms in your collection. Gun Vault allows you to save a picture along with detailed stats on your investments. This is great for insurance purposes, buying and selling, tracking data and just showing that precious new rifle off to your buddies! Gun Vault can even be used for paintball and airsoft guns! Upgrade to Gun Vault Pro for all of the great features.\n\n*Tips:\n-In order to activate the lock you need to go to the Gun Vault menu and (depending on your device) you need to tap the gold lock symbol In the top right of the menu or if your device has the drop down menu instead, you will need to click the option that says \u201cLock Settings\u201d.\n-You can rearrange your firearms List by taping and holding on a firearm to Select it and Then tapping and holding on another firearm to move it above, move it below or have them swap places.\nThe Additional Info section is a great place to hold information that is not specifically asked for, such as the price, trigger Type, etc.\n-The Attachments section and the Additional Info section become scrollable if a lot of text is entered.\n-Gun Vault saves all of your Vault data to your devices SD card (or internal SD card depending on your device) into a folder titled \u201cGunVault\u201d. You can copy this folder from your device to your computer For safekeeping and this way if your device ever breaks, is lost or you get a new one, you can copy the saved folder from your computer into the root of your new SD card and your Gun Vault contents will be transferred. Any modifications to your Gun Vault contents need to be done In Gun Vault. *Note: plugging your device into your computer via USB cable is usually the best way to perform the transfers.\n\nFor questions and support Contact:\nsupport@gunvault.example","About Gun Vault",mostCurrent.activityBA);
return "";
}
public static String  _aboutpanel_click() throws Exception{
Common.Msgbox("Gun Vault is the must have app for any gun owner! Keep tabs on all of the firearms in your collection. Gun Vault allows you to save a picture along with detailed stats on your investments. This is great for insurance purposes, buying and selling, tracking data and just showing that precious new rifle off to your buddies! Gun Vault can even be used for paintball and airsoft guns! Upgrade to Gun Vault Pro for all of the great features.\n\n*Tips:\n-In order to activate the lock you need to go to the Gun Vault menu and (depending on your device) you need to tap the gold lock symbol In the top right of the menu or if your device has the drop down menu instead, you will need to click the option that says \u201cLock Settings\u201d.\n-You can rearrange your firearms List by taping and holding on a firearm to Select it and Then tapping and holding on another firearm to move it above, move it below or have them swap places.\nThe Additional Info section is a great place to hold information that is not specifically asked for, such as the price, trigger Type, etc.\n-The Attachments section and the Additional Info section become scrollable if a lot of text is entered.\n-Gun Vault saves all of your Vault data to your devices SD card (or internal SD card depending on your device) into a folder titled \u201cGunVault\u201d. You can copy this folder from your device to your computer For safekeeping and this way if your device ever breaks, is lost or you get a new one, you can copy the saved folder from your computer into the root of your new SD card and your Gun Vault contents will be transferred. Any modifications to your Gun Vault contents need to be done In Gun Vault. *Note: plugging your device into your computer via USB cable is usually the best way to perform the transfers.\n\nFor questions and support Contact:\nsupport@gunvault.example","About Gun Vault",mostCurrent.activityBA);
return "";
}
/**
 * Runs once per activity creation, in this order: the lock or splash redirect, loading the layout,
 * first-run notices, the menu, the storage folders, the ads, the launch counter, and finally
 * loading the list. Finish is called on the redirect paths, but execution continues past them
 * because finish does not return.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
// The addgunresume service is stopped before anything else.
Common.StopService(mostCurrent.activityBA,addgunresume.getObject());
// Older versions stored the gun list as "GunVaultGunsList.txt"; move it to the new name.
try {
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList.txt")) {
String _s = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_s);
// The external migration shows a dialog and a toast, while the internal one below shows only a
// toast.
Common.Msgbox("Gun Vault may open a little slower this time as it is updating the system structure.","Gun Vault Version 1.5.2",mostCurrent.activityBA);
Common.ToastMessageShow("Initializing Latest Update\u2026",false);
}
if (Common.File.Exists(Common.File.getDirInternal(),"GunVaultGunsList.txt")) {
String _s = Common.File.ReadString(Common.File.getDirInternal(),"GunVaultGunsList.txt");
Common.File.Delete(Common.File.getDirInternal(),"GunVaultGunsList.txt");
Common.File.WriteString(Common.File.getDirInternal(),"GunVaultGunsList",_s);
Common.ToastMessageShow("Initializing Latest Update\u2026",false);
}
} catch (Exception e) {
// If either migration step throws, the list file is overwritten with an empty string, on external
// storage first and on internal storage if that write fails too.
processBA.setLastException(e);
try {
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList","");
} catch (Exception e1) {
processBA.setLastException(e1);
Common.File.WriteString(Common.File.getDirInternal(),"GunVaultGunsList","");
}
}
// Password lock flag: "t" means the lock screen must be shown first.
try {
String _s;
try {
// The lock flag is read from internal storage first, then from GunVault/systemfiles on external
// storage.
_s = Common.File.ReadString(Common.File.getDirInternal(),"GunVaultPB.gv");
} catch (Exception e1) {
processBA.setLastException(e1);
_s = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/systemfiles","GunVaultPB.gv");
}
// A flag of "t" while the lock is not yet satisfied stops two services, sets _code to 7, records
// "home" as the caller and opens the lock screen.
if (_s.equals("t") && !passwordprotection._passwordon) {
Common.StopService(mostCurrent.activityBA,restart.getObject());
Common.StopService(mostCurrent.activityBA,passwordprotection.getObject());
_code = 7;
_whoareyou = "home";
Common.StartActivity(mostCurrent.activityBA,lockscreen.getObject());
_mainstop = true;
mostCurrent._activity.Finish();
} else if (!splashservice._alreadysplashed) {
_mainstop = true;
Common.StartActivity(mostCurrent.activityBA,splash.getObject());
mostCurrent._activity.Finish();
}
} catch (Exception e) {
// Reaching here means the flag was in neither place, or a step failed. "f" is written internally
// so later reads find a value.
processBA.setLastException(e);
Common.File.WriteString(Common.File.getDirInternal(),"GunVaultPB.gv","f");
}
// Loads the layout that binds the view fields. Every view access below depends on it having run.
mostCurrent._activity.LoadLayout("BulletCountHome",mostCurrent.activityBA);
try {
// First-run welcome: if neither the 9.txt marker (default external) nor GunVault9.txt (internal)
// can be read, the welcome box is shown and the marker is written with the same fallback order.
Common.File.ReadString(Common.File.getDirDefaultExternal(),"9.txt");
} catch (Exception e) {
try {
processBA.setLastException(e);
Common.File.ReadString(Common.File.getDirInternal(),"GunVault9.txt");
} catch (Exception e1) {
processBA.setLastException(e1);
Common.Msgbox("Thank you for downloading Gun Vault! To get started press your devices menu button.","Welcome To Gun Vault",mostCurrent.activityBA);
try {
Common.File.WriteString(Common.File.getDirDefaultExternal(),"9.txt",":)");
} catch (Exception e2) {
processBA.setLastException(e2);
Common.File.WriteString(Common.File.getDirInternal(),"GunVault9.txt",":)");
}
}
}
int _welcomeseen;
// Because the block above writes the marker whenever it is missing, this is normally 1. On a fresh
// install the welcome and the what's-new box therefore both appear in the same launch.
if (Common.File.Exists(Common.File.getDirInternal(),"GunVault9.txt") || Common.File.Exists(Common.File.getDirDefaultExternal(),"9.txt")) {
_welcomeseen = 1;
} else {
_welcomeseen = 0;
}
// The what's-new box is shown once, gated by the internal GvUp01 marker.
if (!Common.File.Exists(Common.File.getDirInternal(),"GvUp01") && _welcomeseen == 1) {
Common.Msgbox("-Bug Fixes\n-Performance Improvements","What's New In Gun Vault:",mostCurrent.activityBA);
Common.File.WriteString(Common.File.getDirInternal(),"GvUp01",":)");
}
// Set after the lock check so that screens opened from here onward treat the lock as passed.
passwordprotection._passwordon = true;
// Runs once, gated by ClosedCheck.gv. Every installed package name is logged, and if one exact
// package name is found a tip is shown, the marker is written, and splashservice is started and
// flagged as already splashed.
if (!Common.File.Exists(Common.File.getDirInternal(),"ClosedCheck.gv")) {
PackageManagerWrapper _pm = new PackageManagerWrapper();
List _packages = _pm.GetInstalledPackages();
// An empty package list gives a limit of -1, so the loop body never runs.
int _limit = _packages.getSize() - 1;
for (int _i = 0; _i <= _limit; _i++) {
Common.Log(BA.ObjectToString(_packages.Get(_i)));
if (_packages.Get(_i).equals("com.obdatix.gunvaultpro")) {
Common.Msgbox("I see you have Gun Vault Pro installed. For Gun Vault to perform at its best please make sure Gun Vault Pro is closed before continuing.","Gun Vault Tip:",mostCurrent.activityBA);
Common.File.WriteString(Common.File.getDirInternal(),"ClosedCheck.gv",":)");
Common.StartService(mostCurrent.activityBA,splashservice.getObject());
splashservice._alreadysplashed = true;
}
}
}
// Everything from here to the list display is inside one try. Its catch either restarts the app or
// offers to email the error.
try {
// Each item takes a title, an event name, a 50x50 sampled asset icon and an addToBar flag. Only
// Add Gun, and CloseMenu below, ask to be placed in the action bar.
mostCurrent._activity.AddMenuItem3("Add Gun","AddGun",Common.LoadBitmapSample(Common.File.getDirAssets(),"addbutton.jpg",50,50).getObject(),true);
mostCurrent._activity.AddMenuItem3("Gun Laws Reference - Pro Only","GunLaws",Common.LoadBitmapSample(Common.File.getDirAssets(),"lawbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("Sell a Gun - Pro Only","SellaGun",Common.LoadBitmapSample(Common.File.getDirAssets(),"sellbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("Ammo Tracker - Pro Only","AmmoTracker",Common.LoadBitmapSample(Common.File.getDirAssets(),"ammobutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("Export For Printing\n- Pro Only","ExportList",Common.LoadBitmapSample(Common.File.getDirAssets(),"printbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("Gun Vault Notes - Pro Only","VaultNotes",Common.LoadBitmapSample(Common.File.getDirAssets(),"notestbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("NRA News Feed","rssfeed",Common.LoadBitmapSample(Common.File.getDirAssets(),"rsstbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("Gun Shops and Ranges","Search",Common.LoadBitmapSample(Common.File.getDirAssets(),"searchbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("Lock Settings","Lock",Common.LoadBitmapSample(Common.File.getDirAssets(),"lockbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("About Gun Vault","About",Common.LoadBitmapSample(Common.File.getDirAssets(),"aboutbutton.jpg",50,50).getObject(),false);
mostCurrent._activity.AddMenuItem3("Upgrade To Gun Vault Pro!","Donate",Common.LoadBitmapSample(Common.File.getDirAssets(),"upgradebutton.jpg",50,50).getObject(),false);
// The CloseMenu bar item is added only when _haspermanentmenukey reports a hardware menu key,
// which includes every device below API 14.
if (_haspermanentmenukey()) {
mostCurrent._activity.AddMenuItem3("","CloseMenu",Common.LoadBitmapSample(Common.File.getDirAssets(),"menubutton.gif",50,50).getObject(),true);
}
try {
// Folder and file creation steps each have their own try, so one failing storage operation does
// not skip the rest.
Common.File.MakeDir(Common.File.getDirRootExternal(),"GunVault");
} catch (Exception e1) {
processBA.setLastException(e1);
}
try {
// A .nomedia file tells Android's media scanner to skip the folder, so stored gun photos stay out
// of the gallery.
if (!Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault",".nomedia")) {
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault",".nomedia","");
}
} catch (Exception e1) {
processBA.setLastException(e1);
}
try {
if (!Common.File.Exists(Common.File.getDirInternal(),".nomedia")) {
Common.File.WriteString(Common.File.getDirInternal(),".nomedia","");
}
} catch (Exception e1) {
processBA.setLastException(e1);
}
try {
if (!Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault","Do Not Modify Anything In This Directory.txt")) {
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault","Do Not Modify Anything In This Directory.txt","Do Not Modify Anything In This Directory");
}
} catch (Exception e1) {
processBA.setLastException(e1);
}
try {
Common.File.MakeDir(Common.File.getDirRootExternal()+"/GunVault/","statefiles");
} catch (Exception e1) {
processBA.setLastException(e1);
}
try {
Common.File.MakeDir(Common.File.getDirRootExternal()+"/GunVault/","systemfiles");
} catch (Exception e1) {
processBA.setLastException(e1);
}
// The ad overlay (parent panel, web view, close button and store box) starts hidden. It is shown
// only by the launch counter check below.
mostCurrent._addparentpanel.SendToBack();
mostCurrent._addparentpanel.setVisible(false);
mostCurrent._adsquare.setVisible(false);
mostCurrent._adsquare.SendToBack();
mostCurrent._adclosebutt.setVisible(false);
mostCurrent._adclosebutt.SendToBack();
mostCurrent._playstorebox.setVisible(false);
try {
// The 10.txt / GunVault10.txt marker is created here with the same external-then-internal
// fallback. Nothing in this file reads its content.
Common.File.ReadString(Common.File.getDirDefaultExternal(),"10.txt");
} catch (Exception e1) {
try {
processBA.setLastException(e1);
Common.File.ReadString(Common.File.getDirInternal(),"GunVault10.txt");
} catch (Exception e2) {
processBA.setLastException(e2);
try {
Common.File.WriteString(Common.File.getDirDefaultExternal(),"10.txt",":)");
} catch (Exception e3) {
processBA.setLastException(e3);
Common.File.WriteString(Common.File.getDirInternal(),"GunVault10.txt",":)");
}
}
}
mostCurrent._homepagead.Initialize(mostCurrent.activityBA,"Ad","YOUR_ADMOB_AD_UNIT_ID");
// The 320x50 dip banner is centred horizontally and placed along the bottom edge. Example: a 1080
// px wide screen at density 3 gives a 960 px banner at x = (1080 - 960) / 2 = 60, with its top 150
// px above the bottom.
mostCurrent._activity.AddView(mostCurrent._homepagead.getObject(),(int) ((mostCurrent._activity.getWidth()-Common.DipToCurrent(320))/2.0),mostCurrent._activity.getHeight()-Common.DipToCurrent(50),Common.DipToCurrent(320),Common.DipToCurrent(50));
mostCurrent._homepagead.LoadAd();
mostCurrent._homepagead.setVisible(true);
// When the network type is reported as "UNKNOWN", the list view is repositioned to a fixed 420 dip
// wide area. Otherwise a background image scaled to the activity size is applied.
if (new Phone().GetNetworkType().equals("UNKNOWN")) {
mostCurrent._homelistview.setTop(Common.DipToCurrent(30));
mostCurrent._homelistview.setLeft(Common.DipToCurrent(40));
mostCurrent._homelistview.setWidth(Common.DipToCurrent(420));
mostCurrent._homelistview.setHeight(mostCurrent._activity.getHeight()-Common.DipToCurrent(100));
} else {
ImageUtils _image_utils = new ImageUtils();
mostCurrent._activity.SetBackgroundImage(_image_utils.LoadScaledBitmap(Common.File.getDirAssets(),"showcasebg.jpg",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight(),true));
}
// Launch counter used to decide when the ad square is shown.
try {
Common.File.ReadString(Common.File.getDirDefaultExternal(),"7.txt");
} catch (Exception e1) {
try {
processBA.setLastException(e1);
Common.File.ReadString(Common.File.getDirInternal(),"GunVault7.txt");
} catch (Exception e2) {
processBA.setLastException(e2);
try {
Common.File.WriteString(Common.File.getDirDefaultExternal(),"7.txt","1");
} catch (Exception e3) {
processBA.setLastException(e3);
Common.File.WriteString(Common.File.getDirInternal(),"GunVault7.txt","1");
}
}
}
// The counter was seeded with "1" above if neither copy existed, so this read normally succeeds.
String _s;
try {
_s = Common.File.ReadString(Common.File.getDirDefaultExternal(),"7.txt");
} catch (Exception e1) {
processBA.setLastException(e1);
_s = Common.File.ReadString(Common.File.getDirInternal(),"GunVault7.txt");
}
// Example: a stored "1" becomes 2 on this launch. The check below fires when the stored value
// reaches 8 and then writes 0, so after that the overlay appears every eighth launch.
String _count = BA.NumberToString(Double.parseDouble(_s)+1.0);
try {
Common.File.WriteString(Common.File.getDirDefaultExternal(),"7.txt",_count);
} catch (Exception e1) {
processBA.setLastException(e1);
Common.File.WriteString(Common.File.getDirInternal(),"GunVault7.txt",_count);
}
// The ad overlay is shown above everything else, and the counter file is reset to 0.
if (Double.parseDouble(_count)>7.0) {
mostCurrent._adsquare.LoadUrl("http://ads.gunvault.example/blankadcode.html");
mostCurrent._addparentpanel.BringToFront();
mostCurrent._addparentpanel.setVisible(true);
mostCurrent._adsquare.setVisible(true);
mostCurrent._adsquare.BringToFront();
mostCurrent._playstorebox.setVisible(true);
mostCurrent._playstorebox.BringToFront();
mostCurrent._adclosebutt.setVisible(true);
mostCurrent._adclosebutt.BringToFront();
try {
Common.File.WriteString(Common.File.getDirDefaultExternal(),"7.txt",BA.NumberToString(0));
} catch (Exception e1) {
processBA.setLastException(e1);
Common.File.WriteString(Common.File.getDirInternal(),"GunVault7.txt",BA.NumberToString(0));
}
}
Common.StopService(mostCurrent.activityBA,restart.getObject());
// The spinner is cleared so re-adding every name below does not duplicate entries from an earlier
// pass.
mostCurrent._gunlistspinner.Clear();
_returnfrompdf = false;
// After an edit-save return, the menu and stop flags are reset and the first-time flag is copied
// to _firsttimeb.
if (_iseditsave) {
_menuopen = false;
_mainstop = false;
_firsttimeb = _firsttime;
}
Common.StopService(mostCurrent.activityBA,restart.getObject());
_shouldiclose = false;
_addnewopen = false;
_statesearchopen = false;
mostCurrent._statesearchpanel.SendToBack();
// The home panel is stretched to the full activity size.
mostCurrent._homepanel.setWidth(mostCurrent._activity.getWidth());
mostCurrent._homepanel.setHeight(mostCurrent._activity.getHeight());
_homescreen = true;
_addnewscreen = false;
_guncasescreen = false;
_iseditsave = false;
try {
// The list comes from external storage, then internal. If both reads fail, empty files are written
// so later reads find something.
_gunlist = Common.File.ReadList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList");
} catch (Exception e1) {
processBA.setLastException(e1);
try {
_gunlist = Common.File.ReadList(Common.File.getDirInternal(),"GunVaultGunsList");
} catch (Exception e2) {
processBA.setLastException(e2);
try {
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList","");
Common.File.WriteString(Common.File.getDirInternal(),"GunVaultGunsList","");
} catch (Exception e3) {
processBA.setLastException(e3);
Common.File.WriteString(Common.File.getDirInternal(),"GunVaultGunsList","");
}
}
}
// When the external list exists, its text is mirrored into the internal copy, so internal storage
// follows external after each launch.
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList")) {
String _list = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList");
Common.File.WriteString(Common.File.getDirInternal(),"GunVaultGunsList",_list);
}
// The list is read again after mirroring, so _gunlist reflects the external copy whenever it is
// readable.
try {
_gunlist = Common.File.ReadList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList");
} catch (Exception e1) {
processBA.setLastException(e1);
_gunlist = Common.File.ReadList(Common.File.getDirInternal(),"GunVaultGunsList");
}
// A while loop with a manual index is used so that a failed entry can be removed and its slot
// revisited. _size is captured once, before the loop.
try {
int _size = _gunlist.getSize();
int _index = 0;
while (true) {
// At the end of the list the splash-swipe flag is cleared and the dirty check is marked done.
// Until then, the per-gun dirty check below still sees its own gate conditions.
if (_index >= _size) {
splash._splashswiped = false;
splashservice._dirtybeenchecked = true;
break;
}
// Each name goes into the spinner and is read back as _spinnertext. Because the spinner was
// cleared, spinner index and _index stay equal.
mostCurrent._gunlistspinner.Add(BA.ObjectToString(_gunlist.Get(_index)));
_spinnertext = mostCurrent._gunlistspinner.GetItem(_index);
// The list view styling is reapplied on every iteration: transparent background and first line, a
// bold typeface, and a gold second line.
mostCurrent._homelistview.setScrollingBackgroundColor(Colors.Transparent);
mostCurrent._homelistview.getTwoLinesAndBitmap().Label.setColor(Colors.Transparent);
mostCurrent._homelistview.getTwoLinesAndBitmap().Label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._homelistview.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.RGB(247,219,37));
// Names with path separators are skipped.
if (!_spinnertext.contains("/") && !_spinnertext.contains("\\")) {
// The type text is looked up in four places in order: external "<name>Type.txt", internal
// "<name>Type.txt", external "<name>Type", internal "<name>Type". It falls back to an empty
// string.
String _type;
try {
_type = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type.txt");
} catch (Exception e2) {
try {
processBA.setLastException(e2);
_type = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Type.txt");
} catch (Exception e3) {
processBA.setLastException(e3);
try {
_type = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type");
} catch (Exception e4) {
try {
processBA.setLastException(e4);
_type = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Type");
} catch (Exception e5) {
processBA.setLastException(e5);
_type = "";
}
}
}
}
// Rename the per-gun files from the old ".txt" names.
try {
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",""+_spinnertext,_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+".txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+".txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+".txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext,_content);
}
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type.txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type",_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+"Type.txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Type.txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+"Type.txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext+"Type",_content);
}
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"PurchaseDate.txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"PurchaseDate.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"PurchaseDate.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"PurchaseDate",_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+"PurchaseDate.txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"PurchaseDate.txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+"PurchaseDate.txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext+"PurchaseDate",_content);
}
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber.txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber",_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+"Caliber.txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Caliber.txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+"Caliber.txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext+"Caliber",_content);
}
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"BulletCount.txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"BulletCount.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"BulletCount.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"BulletCount",_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+"BulletCount.txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"BulletCount.txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+"BulletCount.txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext+"BulletCount",_content);
}
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Attachments.txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Attachments.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Attachments.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Attachments",_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+"Attachments.txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Attachments.txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+"Attachments.txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext+"Attachments",_content);
}
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Notes.txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Notes.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Notes.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Notes",_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+"Notes.txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Notes.txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+"Notes.txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext+"Notes",_content);
}
if (Common.File.Exists(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Serial.txt")) {
String _content = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Serial.txt");
Common.File.Delete(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Serial.txt");
Common.File.WriteString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Serial",_content);
}
if (Common.File.Exists(Common.File.getDirInternal(),_spinnertext+"Serial.txt")) {
String _content = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Serial.txt");
Common.File.Delete(Common.File.getDirInternal(),_spinnertext+"Serial.txt");
Common.File.WriteString(Common.File.getDirInternal(),_spinnertext+"Serial",_content);
}
} catch (Exception e2) {
processBA.setLastException(e2);
Common.Msgbox(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),"",mostCurrent.activityBA);
}
try {
// This gate is open only while the splash has been swiped and the dirty check has not yet been
// marked done. It is evaluated for each gun during the loop.
if (!splashservice._dirtybeenchecked && splash._splashswiped) {
try {
// Shot and Cleaned hold numeric times as text, and a missing value defaults to "0". Caliber and
// Type are read only to build the toast message.
String _shot;
try {
_shot = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Shot");
} catch (Exception e4) {
try {
processBA.setLastException(e4);
_shot = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Shot");
} catch (Exception e5) {
processBA.setLastException(e5);
_shot = BA.NumberToString(0);
}
}
String _cleaned;
try {
_cleaned = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Cleaned");
} catch (Exception e4) {
try {
processBA.setLastException(e4);
_cleaned = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Cleaned");
} catch (Exception e5) {
processBA.setLastException(e5);
_cleaned = BA.NumberToString(0);
}
}
String _caliber;
try {
_caliber = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber");
} catch (Exception e4) {
try {
processBA.setLastException(e4);
_caliber = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Caliber");
} catch (Exception e5) {
processBA.setLastException(e5);
_caliber = BA.NumberToString(0);
}
}
String _guntype;
try {
_guntype = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type");
} catch (Exception e4) {
try {
processBA.setLastException(e4);
_guntype = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Type");
} catch (Exception e5) {
processBA.setLastException(e5);
_guntype = BA.NumberToString(0);
}
}
// Example: Cleaned is one time value and Shot is a time two days later; the period is 2 days,
// which is above 0, so the dirty toast is shown. If both values default to 0, the period is 0 days
// and nothing is shown.
if (dateutils._periodbetweenindays(mostCurrent.activityBA,(long) Double.parseDouble(_cleaned),(long) Double.parseDouble(_shot)).Days>0) {
Common.ToastMessageShow("Your "+_spinnertext+" "+_caliber+" "+_guntype+" Is Dirty!",true);
}
} catch (Exception e3) {
processBA.setLastException(e3);
}
}
// Each row shows the name, then "caliber type", then a 110x100 scaled photo. Fallbacks in order:
// external files; internal caliber with the internal photo; external caliber with the noimage
// asset; internal caliber with the noimage asset.
ImageUtils _iu = new ImageUtils();
try {
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".jpg",110,100,true));
} catch (Exception e3) {
try {
processBA.setLastException(e3);
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirInternal(),_spinnertext+".jpg",110,100,true));
} catch (Exception e4) {
processBA.setLastException(e4);
try {
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirAssets(),"noimage.jpg",110,100,true));
} catch (Exception e5) {
processBA.setLastException(e5);
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirAssets(),"noimage.jpg",110,100,true));
}
}
}
} catch (Exception e2) {
// The entry could not be shown; drop it from the saved list.
processBA.setLastException(e2);
// The failing name is removed from both the list and the spinner at the same index, and the
// shortened list is saved. _index is then decremented, so after the increment the same position
// holds the next name. Example: for A, B, C, if B fails at index 1, C moves to index 1 and is
// processed next.
_gunlist.RemoveAt(_index);
mostCurrent._gunlistspinner.RemoveAt(_index);
try {
Common.File.WriteList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_gunlist);
} catch (Exception e3) {
processBA.setLastException(e3);
Common.File.WriteList(Common.File.getDirInternal(),"GunVaultGunsList",_gunlist);
}
_index--;
}
}
_index++;
}
} catch (Exception e1) {
processBA.setLastException(e1);
}
// The no-guns label is shown and enabled only when the list ended up empty.
if (_gunlist.getSize()==0) {
mostCurrent._nogunslabel.setVisible(true);
mostCurrent._nogunslabel.setEnabled(true);
} else {
mostCurrent._nogunslabel.setVisible(false);
mostCurrent._nogunslabel.setEnabled(false);
}
// The rearrange tip is shown once, gated by EditModeTip.gv, and only when there are at least two
// guns.
if (_gunlist.getSize()>1) {
if (!Common.File.Exists(Common.File.getDirInternal(),"EditModeTip.gv")) {
Common.Msgbox("You can rearrange your firearms list by taping and holding on a firearm to select it and then tapping and holding on another firearm to move it above, move it below or have them swap places. You can cancel the firearm list edit mode by pressing the back key on your device.","Gun Vault Tip",mostCurrent.activityBA);
Common.File.WriteString(Common.File.getDirInternal(),"EditModeTip.gv",":)");
}
}
} catch (Exception e) {
processBA.setLastException(e);
// An exception whose message equals this exact string stops the restart service, restarts it with
// _code 2 and finishes the activity.
if (Common.LastException(mostCurrent.activityBA).getMessage().equals("java.langClassCastException: java.lang.OutOfMemoryError")) {
Common.StopService(mostCurrent.activityBA,restart.getObject());
_code = 2;
Common.StartService(mostCurrent.activityBA,restart.getObject());
mostCurrent._activity.Finish();
} else {
Phone.Email _email = new Phone.Email();
// For other errors, a Yes/No box is shown. switchObjectToInt maps POSITIVE to 0, so Yes builds an
// email intent containing the exception message; any other answer returns the string form of true.
switch (BA.switchObjectToInt(Common.Msgbox2("Gun Vault has experienced a problem. Would you like to email the error to support?","Oops","Yes","","No",(Bitmap) Common.Null,mostCurrent.activityBA),DialogResponse.POSITIVE)) {
case 0: {
String _message = Common.LastException(mostCurrent.activityBA).getMessage();
_email.To.Add("support@gunvault.example");
_email.Subject = "Gun Vault Error";
_email.Body = _message+"\n\n";
Common.StartActivity(mostCurrent.activityBA,_email.GetIntent());
break; }
default:
return BA.ObjectToString(true);
}
}
}
// The dirty check is marked done even after an error path, unless that path already returned.
splashservice._dirtybeenchecked = true;
return "";
}
/**
 * Always returns true, so every key is consumed. The framework's own back handling never runs;
 * finishing is done explicitly through BackKeySub3 or the branches below.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
// The edit-mode title is set by _homelistview_itemlongclick. Cancelling edit mode is deferred with
// CallSubDelayed, so _backkeysub2 runs after this event has returned.
if (mostCurrent._activity.getTitle().equals("Gun Vault Edit Mode") && _homescreen) { 
Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"BackKeySub2");
 };
// The exit prompt appears only on the home screen with the menu closed and edit mode not just
// left. The flag cleared at the end of this block suppresses the prompt for one back press only.
if (!_justexitedteditmode && _homescreen && !_menuopen) { 
// Yes schedules BackKeySub3, which stops services and finishes. No returns immediately, skipping
// the remaining checks.
switch (BA.switchObjectToInt(Common.Msgbox2("Do you want exit Gun Vault?","Exit","Yes","","No",(Bitmap) Common.Null,mostCurrent.activityBA),DialogResponse.POSITIVE)) {
case 0: {
Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"BackKeySub3");
break; }
default:
return true;
}
 };
_justexitedteditmode = false;
 };
if (_keycode==KeyCodes.KEYCODE_BACK && _menuopen) { 
_menuopen = false;
 };
// Back while the state search panel is open hides that panel and clears both the search and menu
// flags.
if (_keycode==KeyCodes.KEYCODE_BACK && _statesearchopen) { 
mostCurrent._statesearchpanel.setVisible(false);
mostCurrent._statesearchpanel.SendToBack();
_statesearchopen = false;
_menuopen = false;
 };
// The home key stops the passwordprotection service, resets the splash flag so the splash shows
// again next time, and finishes.
if (_keycode==KeyCodes.KEYCODE_HOME) { 
Common.StopService(mostCurrent.activityBA,passwordprotection.getObject());
splashservice._alreadysplashed = false;
Common.StopService(mostCurrent.activityBA,splashservice.getObject());
mostCurrent._activity.Finish();
 };
// Back during the add-new flow removes every view, starts the restart service, shows "Canceled"
// and finishes.
if (_keycode==KeyCodes.KEYCODE_BACK && _addnewopen) { 
mostCurrent._activity.RemoveAllViews();
Common.StartService(mostCurrent.activityBA,restart.getObject());
Common.ToastMessageShow("Canceled",true);
mostCurrent._activity.Finish();
 };
// The hardware menu key opens the options menu built from the AddMenuItem3 items.
if (_keycode==KeyCodes.KEYCODE_MENU) { 
mostCurrent._activity.OpenMenu();
 };
return true;
}
/**
 * Only pauses that follow an action which set _mainstop tear this screen down. Other pauses leave
 * the activity alive.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_mainstop) { 
Common.StopService(mostCurrent.activityBA,passwordprotection.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Each resume stops the addgunresume service, as _activity_create also does.
 */
public static String  _activity_resume() throws Exception{
Common.StopService(mostCurrent.activityBA,addgunresume.getObject());
return "";
}
/**
 * The three ad callbacks only write log lines.
 */
public static String  _ad_adscreendismissed() throws Exception{
Common.Log("screen dismissed");
return "";
}
public static String  _ad_failedtoreceivead(String _error) throws Exception{
Common.Log("failed: "+_error);
return "";
}
public static String  _ad_receivead() throws Exception{
Common.Log("received");
return "";
}
/**
 * Hides and removes the ad close button, the overlay panel and the ad web view from their parents.
 * Reopening them requires a new layout load.
 */
public static String  _adclosebutt_click() throws Exception{
mostCurrent._adclosebutt.setVisible(false);
mostCurrent._adclosebutt.RemoveView();
mostCurrent._addparentpanel.setVisible(false);
mostCurrent._addparentpanel.RemoveView();
mostCurrent._adsquare.setVisible(false);
mostCurrent._adsquare.RemoveView();
return "";
}
/**
 * Starting the add flow: seven form fields are cleared and _code is set to 1. The restart service
 * is stopped and started again. _mainstop makes the coming pause finish this activity.
 */
public static String  _addgun_click() throws Exception{
_gunnameglobal = "";
_caliberglobal = "";
_purchasedateglobal = "";
_bulletcountglobal = "";
_attachmentsglobal = "";
_notesglobal = "";
_serialglobal = "";
Common.ToastMessageShow("Loading...",false);
Common.StopService(mostCurrent.activityBA,restart.getObject());
_code = 1;
Common.StartService(mostCurrent.activityBA,restart.getObject());
_mainstop = true;
return "";
}
/**
 * Same steps as _addgun_click, triggered from the panel instead of the menu.
 */
public static String  _addnewpanel_click() throws Exception{
_gunnameglobal = "";
_caliberglobal = "";
_purchasedateglobal = "";
_bulletcountglobal = "";
_attachmentsglobal = "";
_notesglobal = "";
_serialglobal = "";
Common.ToastMessageShow("Loading...",false);
Common.StopService(mostCurrent.activityBA,restart.getObject());
_code = 1;
Common.StartService(mostCurrent.activityBA,restart.getObject());
_mainstop = true;
return "";
}
/**
 * These handlers only show a fixed upgrade message; no feature code runs.
 */
public static String  _ammopanel_click() throws Exception{
Common.Msgbox("Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
public static String  _ammotracker_click() throws Exception{
Common.Msgbox("Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
/**
 * Reloads the home layout and refills the list view when returning from the add-new or gun-case
 * screen. In the gun-case branch the home panel is also painted black. With neither flag set,
 * nothing happens.
 */
public static String  _backkeysub1() throws Exception{
ImageUtils _iu = new ImageUtils();
if (_addnewscreen) {
mostCurrent._activity.LoadLayout("BulletCountHome",mostCurrent.activityBA);
_addnewscreen = false;
_guncasescreen = false;
try {
_gunlist = Common.File.ReadList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList");
} catch (Exception e) {
processBA.setLastException(e);
_gunlist = Common.File.ReadList(Common.File.getDirInternal(),"GunVaultGunsList");
}
// An empty list gives a limit of -1, so no rows are added.
int _limit = _gunlist.getSize()-1;
for (int _j = 0; _j <= _limit; _j++) {
mostCurrent._gunlistspinner.Add(BA.ObjectToString(_gunlist.Get(_j)));
_spinnertext = mostCurrent._gunlistspinner.GetItem(_j);
String _type;
try {
_type = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type");
} catch (Exception e) {
try {
processBA.setLastException(e);
_type = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Type");
} catch (Exception e1) {
processBA.setLastException(e1);
_type = "";
}
}
// Names containing a path separator get no row. In this branch the type files are still read for
// them first.
if (_spinnertext.contains("/") || _spinnertext.contains("\\")) {
continue;
}
try {
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".jpg",110,100,true));
} catch (Exception e) {
processBA.setLastException(e);
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".jpg",110,100,true));
}
}
return "";
}
if (_guncasescreen) {
mostCurrent._activity.LoadLayout("BulletCountHome",mostCurrent.activityBA);
mostCurrent._homepanel.setColor(Colors.Black);
_addnewscreen = false;
_guncasescreen = false;
try {
_gunlist = Common.File.ReadList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList");
} catch (Exception e) {
processBA.setLastException(e);
_gunlist = Common.File.ReadList(Common.File.getDirInternal(),"GunVaultGunsList");
}
int _limit = _gunlist.getSize()-1;
for (int _j = 0; _j <= _limit; _j++) {
mostCurrent._gunlistspinner.Add(BA.ObjectToString(_gunlist.Get(_j)));
_spinnertext = mostCurrent._gunlistspinner.GetItem(_j);
if (_spinnertext.contains("/") || _spinnertext.contains("\\")) {
continue;
}
String _type;
try {
_type = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Type");
} catch (Exception e) {
try {
processBA.setLastException(e);
_type = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Type");
} catch (Exception e1) {
processBA.setLastException(e1);
_type = "";
}
}
try {
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".jpg",110,100,true));
} catch (Exception e) {
processBA.setLastException(e);
mostCurrent._homelistview.AddTwoLinesAndBitmap(_spinnertext,Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Caliber")+" "+_type,_iu.LoadScaledBitmap(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+".jpg",110,100,true));
}
}
}
return "";
}
/**
 * Leaves edit mode: the normal title is restored, the pending selection is dropped, and the flag
 * that skips the next exit prompt is set.
 */
public static String  _backkeysub2() throws Exception{
mostCurrent._activity.setTitle("Gun Vault");
Common.ToastMessageShow("Edit Mode Canceled",false);
_selectinitiated = false;
_justexitedteditmode = true;
return "";
}
/**
 * Exits the app screen: the passwordprotection service is stopped, the splash flag is reset and
 * the splash service is stopped before finishing.
 */
public static String  _backkeysub3() throws Exception{
Common.StopService(mostCurrent.activityBA,passwordprotection.getObject());
splashservice._alreadysplashed = false;
Common.StopService(mostCurrent.activityBA,splashservice.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Opening the menu is deferred with CallSubDelayed so it happens after the current menu click has
 * been handled.
 */
public static String  _closemenu_click() throws Exception{
Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"openthemenu");
return "";
}
/**
 * Calls Bitmap.createScaledBitmap by reflection with filtering enabled and returns the result in a
 * new wrapper. The aspect ratio is not kept: for example, a 200x100 source asked for 110x100 is
 * stretched to exactly 110x100.
 */
public static CanvasWrapper.BitmapWrapper  _createscaledbitmap(CanvasWrapper.BitmapWrapper _original,int _width,int _height) throws Exception{
Reflection _r = new Reflection();
CanvasWrapper.BitmapWrapper _scaled = new CanvasWrapper.BitmapWrapper();
_scaled.setObject((Bitmap) _r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{_original.getObject(),_width,_height,true},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"}));
return _scaled;
}
/**
 * Walks _gunlist and shows a "<name> Is Dirty!" toast for each gun whose shot time is more than a
 * day after its cleaned time. Each name is appended to the spinner and read back by the same
 * index.
 */
public static String  _dirtychecker() throws Exception{
int _limit = _gunlist.getSize()-1;
for (int _i = 0; _i <= _limit; _i++) {
mostCurrent._gunlistspinner.Add(BA.ObjectToString(_gunlist.Get(_i)));
_spinnertext = mostCurrent._gunlistspinner.GetItem(_i);
String _dirty;
try {
_dirty = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Shot");
} catch (Exception e) {
try {
processBA.setLastException(e);
_dirty = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Shot");
} catch (Exception e1) {
processBA.setLastException(e1);
// A missing Shot or Cleaned value counts as 0, so a gun with neither value never produces a toast.
_dirty = BA.NumberToString(0);
}
}
String _clean;
try {
_clean = Common.File.ReadString(Common.File.getDirRootExternal()+"/GunVault/",_spinnertext+"Cleaned");
} catch (Exception e) {
try {
processBA.setLastException(e);
_clean = Common.File.ReadString(Common.File.getDirInternal(),_spinnertext+"Cleaned");
} catch (Exception e1) {
processBA.setLastException(e1);
_clean = BA.NumberToString(0);
}
}
if (dateutils._periodbetweenindays(mostCurrent.activityBA,(long) Double.parseDouble(_clean),(long) Double.parseDouble(_dirty)).Days>0) {
Common.ToastMessageShow(_spinnertext+" Is Dirty!",true);
}
}
return "";
}
/**
 * Both donate handlers open the store listing URL in a browser intent.
 */
public static String  _donate_click() throws Exception{
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
Common.StartActivity(mostCurrent.activityBA,_intents.OpenBrowser("https://play.google.com/store/apps/details?id=com.obdatix.gunvaultpro&feature=search_result"));
return "";
}
public static String  _donateimage_click() throws Exception{
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
Common.StartActivity(mostCurrent.activityBA,_intents.OpenBrowser("https://play.google.com/store/apps/details?id=com.obdatix.gunvaultpro&feature=search_result"));
return "";
}
/**
 * Both export handlers only show a fixed upgrade message.
 */
public static String  _downloadbutton_click() throws Exception{
Common.Msgbox("Exporting Your Gun Vault Firearms List Is Only Availible In Gun Vault Pro","Upgrade To Gun Vault Pro",mostCurrent.activityBA);
return "";
}
public static String  _exportlist_click() throws Exception{
Common.Msgbox("Exporting Your Gun Vault Firearms List Is Only Availible In Gun Vault Pro","Upgrade To Gun Vault Pro",mostCurrent.activityBA);
return "";
}
/**
 * Runs every module's _process_globals once per process, in a fixed order. The flag is set before
 * the calls, so an exception, which is rethrown as a RuntimeException, is not retried on the next
 * creation.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
dateutils._process_globals();
main._process_globals();
guncase._process_globals();
restart._process_globals();
bigpicturething._process_globals();
addgun._process_globals();
editgun._process_globals();
rssfeed._process_globals();
search._process_globals();
passwordprotection._process_globals();
setpassword._process_globals();
lockscreen._process_globals();
statemanager._process_globals();
splash._process_globals();
splashservice._process_globals();
addgunresume._process_globals();
dirtyservice._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Allocates fresh wrappers for every view field of the new instance and resets the per-activity
 * statics. It must run before LoadLayout binds the layout's views to these fields.
 */
public static String  _globals() throws Exception{
mostCurrent._casepanel = new PanelWrapper();
mostCurrent._homepanel = new PanelWrapper();
mostCurrent._addpanel = new PanelWrapper();
_selectinitiated = false;
mostCurrent._gunlistspinner = new SpinnerWrapper();
// Only the gun spinner is initialized here; it is given the string form of true as its event name.
// The other wrappers are left for the layout to bind.
mostCurrent._gunlistspinner.Initialize(mostCurrent.activityBA,BA.ObjectToString(true));
mostCurrent._gunlistspinner2 = new SpinnerWrapper();
mostCurrent._addnewbutt = new ButtonWrapper();
mostCurrent._savenewbutt2 = new ButtonWrapper();
mostCurrent._gunnametext = new EditTextWrapper();
mostCurrent._attachmentstext = new EditTextWrapper();
mostCurrent._notestext = new EditTextWrapper();
mostCurrent._bulletcounttext = new EditTextWrapper();
mostCurrent._purchasedatetext = new EditTextWrapper();
mostCurrent._homepagead = new AdViewWrapper();
_justexitedteditmode = false;
mostCurrent._clickimagelabel = new LabelWrapper();
mostCurrent._fd = new InputDialog.FileDialog();
_firsttimeb = false;
mostCurrent._noitemspanel = new PanelWrapper();
mostCurrent._nogunslabel = new LabelWrapper();
mostCurrent._calibertext = new EditTextWrapper();
mostCurrent._homelistview = new ListViewWrapper();
_spinnertext = "";
mostCurrent._scrollview2 = new ScrollViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._addimagechoice = new ButtonWrapper();
mostCurrent._nochoice = new ButtonWrapper();
mostCurrent._menulist = new ListViewWrapper();
mostCurrent._addnewpanel = new PanelWrapper();
mostCurrent._sellagunpanel = new PanelWrapper();
mostCurrent._aboutpanel = new PanelWrapper();
mostCurrent._webview1 = new WebViewWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._gunlawspanel = new PanelWrapper();
mostCurrent._statesspinner = new SpinnerWrapper();
mostCurrent._statesearchpanel = new PanelWrapper();
_statesearchopen = false;
_statesspinnerglobaltext = "";
_returnfrompdf = false;
mostCurrent._rsspanel = new PanelWrapper();
mostCurrent._searchpanel = new PanelWrapper();
mostCurrent._donateimage = new ImageViewWrapper();
mostCurrent._addparentpanel = new PanelWrapper();
mostCurrent._adsquare = new WebViewWrapper();
mostCurrent._adclosebutt = new ImageViewWrapper();
mostCurrent._settingsbutton = new ImageViewWrapper();
mostCurrent._playstorebox = new PanelWrapper();
mostCurrent._ammopanel = new PanelWrapper();
mostCurrent._imageview10 = new ImageViewWrapper();
mostCurrent._imageview8 = new ImageViewWrapper();
mostCurrent._imageview7 = new ImageViewWrapper();
_firstposition = 0;
_secondposition = 0;
mostCurrent._downloadbutton = new ButtonWrapper();
_downloadstring = "";
_pdfcontent = "";
mostCurrent._pdfwriter1 = new myPDFWriter();
mostCurrent._capacitytext = new EditTextWrapper();
return "";
}
public static String  _gunlaws_click() throws Exception{
Common.Msgbox("Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
public static String  _gunlawspanel_click() throws Exception{
Common.Msgbox("Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
/**
 * Picking a spinner entry records its text and position and opens the gun-case activity. _mainstop
 * makes this screen finish on pause.
 */
public static String  _gunlistspinner_itemclick(int _position,Object _value) throws Exception{
_gundisplaytextglobal = mostCurrent._gunlistspinner.GetItem(_position);
_globalposition = BA.NumberToString(_position);
_mainstop = true;
Common.StartActivity(mostCurrent.activityBA,guncase.getObject());
return "";
}
/**
 * From API 14 on, asks ViewConfiguration, through reflection, whether the device has a hardware
 * menu key. Older versions always return true.
 */
public static boolean  _haspermanentmenukey() throws Exception{
Reflection _r = new Reflection();
if (BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT"))>=14) { 
_r.Target = _r.RunStaticMethod("android.view.ViewConfiguration","get",new Object[]{_r.GetContext(processBA)},new String[]{"android.content.Context"});
return BA.ObjectToBoolean(_r.RunMethod("hasPermanentMenuKey"));
 }else {
return true;
 }
}
/**
 * Runs deferred after a row click. It turns the stored position text back into an index, for
 * example "3" to 3, takes that row's value as the gun to display, and opens the gun-case activity.
 */
public static String  _homelistclickcode() throws Exception{
_gundisplaytextglobal = BA.ObjectToString(mostCurrent._homelistview.GetItem((int) (Double.parseDouble(_globalposition))));
_mainstop = true;
Common.StartActivity(mostCurrent.activityBA,guncase.getObject());
return "";
}
/**
 * The position is stored as text and the actual navigation is deferred with CallSubDelayed to
 * _homelistclickcode.
 */
public static String  _homelistview_itemclick(int _position,Object _value) throws Exception{
_globalposition = BA.NumberToString(_position);
Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"HomeListClickCode");
return "";
}
/**
 * Two long-clicks drive the rearrangement. The first selects a row and switches the title into
 * edit mode; the second picks the target row and asks how to move it. Every completed choice saves
 * the list, restarts through the restart service with _code 2 and finishes.
 */
public static String  _homelistview_itemlongclick(int _position,Object _value) throws Exception{
if (!_selectinitiated) { 
Common.ToastMessageShow(BA.ObjectToString(mostCurrent._homelistview.GetItem(_position))+" Selected",false);
mostCurrent._activity.setTitle("Gun Vault Edit Mode");
_selectinitiated = true;
_firstposition = _position;
 }else {
_secondposition = _position;
String _move = BA.ObjectToString(mostCurrent._homelistview.GetItem(_secondposition));
// The buttons map as POSITIVE to Move Above (0), CANCEL to Move Below (1) and NEGATIVE to Swap
// (2). Dismissing the box hits the default branch and leaves the selection active.
switch (BA.switchObjectToInt(Common.Msgbox2("What would you like to do?","Firearms List Rearrangement","Move Above","Move Below","Swap",(Bitmap) Common.Null,mostCurrent.activityBA),DialogResponse.POSITIVE,DialogResponse.CANCEL,DialogResponse.NEGATIVE)) {
case 0: {
// Move above, traced for A,B,C,D with first=0 (A) and second=2 (C): the target slot becomes A,
// giving A,B,A,D; removing index 0 gives B,A,D; C is inserted at 2, giving B,A,C,D. For first=3
// and second=1, the insert goes at 2, giving A,D,B,C.
_gunlist.Set(_secondposition,mostCurrent._homelistview.GetItem(_firstposition));
_gunlist.RemoveAt(_firstposition);
if (_secondposition>=_firstposition) { 
_gunlist.InsertAt(_secondposition,_move);
 }else {
_gunlist.InsertAt(_secondposition+1,_move);
 };
try {
// The internal copy is written first, then the external one. If the internal write throws, only
// the external write is attempted.
Common.File.WriteList(Common.File.getDirInternal(),"GunVaultGunsList",_gunlist);
try {
Common.File.WriteList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_gunlist);
 } 
       catch (Exception e19) {
			processBA.setLastException(e19); };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.File.WriteList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_gunlist);
 };
Common.StopService(mostCurrent.activityBA,restart.getObject());
_code = 2;
_selectinitiated = false;
Common.StartService(mostCurrent.activityBA,restart.getObject());
mostCurrent._activity.Finish();
 break; }
case 1: {
// Move below, traced for A,B,C,D with first=0 (A) and second=2 (C): the steps give B,A,D, then C
// is inserted at 1, giving B,C,A,D. For first=3 and second=1, inserting at 1 gives A,B,D,C.
_gunlist.Set(_secondposition,mostCurrent._homelistview.GetItem(_firstposition));
_gunlist.RemoveAt(_firstposition);
if (_secondposition>_firstposition) { 
_gunlist.InsertAt(_secondposition-1,_move);
 }else if(_secondposition==_gunlist.getSize()) { 
_gunlist.InsertAt(_secondposition-1,_move);
 }else {
_gunlist.InsertAt(_secondposition,_move);
 };
try {
Common.File.WriteList(Common.File.getDirInternal(),"GunVaultGunsList",_gunlist);
try {
Common.File.WriteList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_gunlist);
 } 
       catch (Exception e36) {
			processBA.setLastException(e36); };
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
Common.File.WriteList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_gunlist);
 };
Common.StopService(mostCurrent.activityBA,restart.getObject());
_code = 2;
_selectinitiated = false;
Common.StartService(mostCurrent.activityBA,restart.getObject());
mostCurrent._activity.Finish();
 break; }
case 2: {
// Swap takes both names from the list view rows rather than from _gunlist, so the second Set still
// sees the original name at _secondposition.
_gunlist.Set(_secondposition,mostCurrent._homelistview.GetItem(_firstposition));
_gunlist.Set(_firstposition,mostCurrent._homelistview.GetItem(_secondposition));
try {
Common.File.WriteList(Common.File.getDirInternal(),"GunVaultGunsList",_gunlist);
try {
Common.File.WriteList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_gunlist);
 } 
       catch (Exception e47) {
			processBA.setLastException(e47); };
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
Common.File.WriteList(Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",_gunlist);
 };
Common.StopService(mostCurrent.activityBA,restart.getObject());
_code = 2;
_selectinitiated = false;
Common.StartService(mostCurrent.activityBA,restart.getObject());
mostCurrent._activity.Finish();
 break; }
default:
 break;
}
;
 };
return "";
}
/**
 * Unless _bypass was set, the password state is cleared so the lock flow has to be passed again.
 * _bypass is then always reset, _code is set to 6, and the app is restarted through the restart
 * service.
 */
public static String  _lock_click() throws Exception{
if (!_bypass) { 
_bypass = false;
passwordprotection._passwordon = false;
 };
_bypass = false;
_code = 6;
Common.StartService(mostCurrent.activityBA,restart.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Only clears the menu-open flag.
 */
public static String  _nochoice_click() throws Exception{
_menuopen = false;
return "";
}
public static String  _openthemenu() throws Exception{
mostCurrent._activity.OpenMenu();
return "";
}
/**
 * Stores the converted content and writes it as a PDF file in the external storage root, using
 * ISO-8859-1 encoding.
 */
public static String  _pdfwriter1_conversiondone(String _name) throws Exception{
_pdfcontent = _name;
Common.ToastMessageShow("Conversion has been done.",false);
mostCurrent._pdfwriter1.outputToFile(Common.File.getDirRootExternal(),"Gun Vault List.pdf",_pdfcontent,"ISO-8859-1");
return "";
}
/**
 * Opens the store listing in a browser intent.
 */
public static String  _playstorebox_click() throws Exception{
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
Common.StartActivity(mostCurrent.activityBA,_intents.OpenBrowser("https://market.android.com/details?id=com.obdatix.gunvaultpro"));
return "";
}
/**
 * Resets the process-wide statics. initializeProcessGlobals calls it once per process;
 * per-instance flags such as _selectinitiated are reset in _globals instead.
 */
public static String  _process_globals() throws Exception{
_whoareyou = "";
_gunnameglobal = "";
_caliberglobal = "";
_purchasedateglobal = "";
_bulletcountglobal = "";
_attachmentsglobal = "";
_notesglobal = "";
_finishglobal = "";
_barrellengthglobal = "";
_serialglobal = "";
_actiontypeglobal = "";
_actionglobal = "";
_priceglobal = "";
_lastshotglobal = "";
_lastcleanedglobal = "";
_justupdated = false;
_capacityglobal = "";
_bypass = false;
_code = 0;
_shouldiclose = false;
_addnewscreen = false;
_guncasescreen = false;
_gundisplaytextglobal = "";
_menuopen = false;
_addnewopen = false;
_gunlist = new List();
_gunlist.Initialize();
_fdir = "";
_fname = "";
_homescreen = false;
_addnewscreen = false;
_guncasescreen = false;
_iseditsave = false;
_fileresponse = "";
_out = new File.OutputStreamWrapper();
_in = new File.InputStreamWrapper();
_globalposition = "";
_mainstop = false;
return "";
}
/**
 * Both news handlers set _mainstop so this screen finishes on pause, then open the rssfeed
 * activity.
 */
public static String  _rssfeed_click() throws Exception{
Common.ToastMessageShow("Loading News...",false);
_mainstop = true;
Common.StartActivity(mostCurrent.activityBA,rssfeed.getObject());
return "";
}
public static String  _rsspanel_click() throws Exception{
Common.ToastMessageShow("Loading News...",false);
_mainstop = true;
Common.StartActivity(mostCurrent.activityBA,rssfeed.getObject());
return "";
}
/**
 * The zoom-out tip is shown once, gated by 4.txt on default external storage or GunVault4.txt
 * internally. Then a geo: map search intent is started.
 */
public static String  _search_click() throws Exception{
try {
Common.File.ReadString(Common.File.getDirDefaultExternal(),"4.txt");
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
try {
Common.File.ReadString(Common.File.getDirInternal(),"GunVault4.txt");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.Msgbox("Zoom Out To See More Results In The Surrounding Area","Gun Vault Tip:",mostCurrent.activityBA);
try {
Common.File.WriteString(Common.File.getDirDefaultExternal(),"4.txt",":)");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.File.WriteString(Common.File.getDirInternal(),"GunVault4.txt",":)");
 };
 };
 };
Common.ToastMessageShow("Loading Results...",false);
try {
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
// _mainstop is cleared so the home screen stays alive behind the map app. A failure to start the
// intent only shows an error toast.
_mainstop = false;
Common.StartActivity(mostCurrent.activityBA,_intents.OpenBrowser("geo:0,0?q=shooting+range+gun+shop+supplies"));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.ToastMessageShow("Error: Unable To Load Results",false);
 };
return "";
}
public static String  _searchpanel_click() throws Exception{
try {
Common.File.ReadString(Common.File.getDirDefaultExternal(),"4.txt");
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
try {
Common.File.ReadString(Common.File.getDirInternal(),"GunVault4.txt");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.Msgbox("Zoom Out To See More Results In The Surrounding Area","Gun Vault Tip:",mostCurrent.activityBA);
try {
Common.File.WriteString(Common.File.getDirDefaultExternal(),"4.txt",":)");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.File.WriteString(Common.File.getDirInternal(),"GunVault4.txt",":)");
 };
 };
 };
Common.ToastMessageShow("Loading Results...",false);
try {
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
_mainstop = false;
Common.StartActivity(mostCurrent.activityBA,_intents.OpenBrowser("geo:0,0?q=shooting+range+gun+shop+supplies"));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.ToastMessageShow("Error: Unable To Load Results",false);
 };
return "";
}
public static String  _sellagun_click() throws Exception{
Common.Msgbox("Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
public static String  _sellagunpanel_click() throws Exception{
Common.Msgbox("Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
/**
 * Shrinks the label's text size one step at a time until the measured multi-line height fits the
 * label or the minimum size is reached. Example: max 20, min 12, label 100 px high; if the text
 * measures 130 px at size 20 and 98 px at size 17, the loop stops at 17. If max is not above min,
 * the size stays at max.
 */
public static String  _setlabeltextsize(LabelWrapper _lbl, String _text, float _maxtextsize, float _mintextsize) throws Exception{
StringUtils _su = new StringUtils();
float _textsize = _maxtextsize;
_lbl.setTextSize(_textsize);
int _height = _su.MeasureMultilineTextHeight(_lbl.getObject(),_text);
while (_height>_lbl.getHeight() && _textsize>_mintextsize) {
_textsize = _textsize-1;
_lbl.setTextSize(_textsize);
_height = _su.MeasureMultilineTextHeight(_lbl.getObject(),_text);
 }
;
return "";
}
/**
 * Same steps as _lock_click, triggered from the settings image.
 */
public static String  _settingsbutton_click() throws Exception{
if (!_bypass) { 
_bypass = false;
passwordprotection._passwordon = false;
 };
_bypass = false;
_code = 6;
Common.StartService(mostCurrent.activityBA,restart.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Picking a state shows only the upgrade message.
 */
public static String  _statesspinner_itemclick(int _position,Object _value) throws Exception{
Common.Msgbox("Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
/**
 * Only shows the upgrade message for saving notes.
 */
public static String  _vaultnotes_click() throws Exception{
Common.Msgbox("Saving Vault Notes Is Only Availible In Gun Vault Pro","Gun Vault",mostCurrent.activityBA);
return "";
}
}
