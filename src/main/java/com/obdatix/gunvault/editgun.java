/*
 * Edits one stored gun record: it fills the form from the main module's globals and from per-gun
 * files, and on save writes each value back to a file named after the gun, trying the GunVault
 * folder on external storage before internal storage. onCreate posts WaitForLayout until the
 * layout has a width, then afterFirstLayout builds the activity BA and raises globals and
 * activity_create, which the BA runtime dispatches to the matching underscore-prefixed static
 * subs. The subs reach the views through the static mostCurrent. Saving runs _savebutt_click,
 * which queues _savebuttclickcode to rewrite the files, update the main globals, start the restart
 * service and finish.
 */
package com.obdatix.gunvault;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class editgun extends Activity implements B4AActivity{
	/**
	 * The live instance: onCreate and onResume set it and onPause sets it to null. The static subs
	 * below read views and the activity BA through it, so a sub that runs while the screen is
	 * paused sees null here.
	 */
	public static editgun mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout. A runnable still queued from an
	 * earlier creation checks it and returns, so afterFirstLayout runs once per layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout finishes. It gates the one-time creation of
	 * processBA and the SHELL event, and it is passed to activity_create as the first-time
	 * argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA that outlives single activity instances. It is created only while isFirst is
	 * true, so later instances reuse it together with the subs it loaded from this class.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance, so only one copy of this screen stays
     * open.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first creation in the process builds processBA, registers this class's subs for
		// lookup by event name and records the display density used for scaling.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obdatix.gunvault", "com.obdatix.gunvault.editgun");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (editgun).");
				p.finish();
			}
		}
		mostCurrent = this;
        // The shared activity BA reference is cleared until afterFirstLayout makes the new one, so
        // nothing keeps working against the previous instance's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout is not yet measured at this point, so the rest of the creation is posted and
		// retried every 5 ms by WaitForLayout.
		afterFirstLayout = false;
		// wait until the layout has a size before creating the activity
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/**
	 * Polls the layout of mostCurrent until it has a width, then freezes that size into the layout
	 * params and starts afterFirstLayout. It returns without rescheduling once the flag is set or
	 * when no instance is current, for example after onPause.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means Android has not measured the view yet, so the same runnable is
			// posted again 5 ms later rather than building views at zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pinning the params to the measured size keeps the loaded layouts at the size they
			// were first given.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the size is known: it builds the activity BA, resets view ids,
	 * initializes process and activity globals, raises activity_create and then activity_resume.
	 * Globals must run before activity_create, because _globals makes the view wrappers that the
	 * layout files load into.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for its layout, and in
        // that case this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obdatix.gunvault", "com.obdatix.gunvault.editgun");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids start again from 0 for each new activity BA, so the views the layouts load here
        // get ids from a fresh count.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events hand the process and activity objects to the
        // shell, and the activity wrapper is then rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.editgun", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals of the main module are run first; initializeProcessGlobals rethrows any
        // failure unchecked, which ends the creation.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (editgun) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before the resume step, so any later creation in this process passes false to
		// activity_create.
		isFirst = false;
		// activity_create may finish this activity or let another become current, so the resume
		// event is raised only if this instance is still mostCurrent.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (editgun) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is built once up front. Calling
        // invalidateOptionsMenu makes Android rebuild it so items added during activity_create
        // appear. Reflection is used because the method is missing below API 11, and any failure
        // is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	/**
	 * Collects menu items in order. The list is made on first use; onCreateOptionsMenu turns each
	 * entry into a real menu item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Returns false when no item was added, which tells Android to show no menu. Otherwise each
	 * item gets its title, an optional icon, the action-bar flag on API 11 and later, and a click
	 * listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
             if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with the BA locale, so the raised "<name>_click" event
			// matches the lowercase names under which the subs were loaded.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are forwarded only when an activity_windowfocuschanged sub exists;
       // otherwise the event is not raised.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Raises "<eventName>_click" with the item title as sender and returns true, so Android does
	 * no further handling of the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return editgun.class;
	}
    /**
     * Caches whether an activity_keypress sub exists: null means not looked up yet.
     * onKeyUpSubExist below does the same for activity_keyup, so the lookup happens once per
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is not handled inline: the event runs from a
			// message posted to the handler, and true is returned at once so Android does not also
			// close the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys, and back on older versions, are handled inline; a false result falls
				// through to the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for one key code, either posted (run) or directly (runDirectly). kc
	 * holds the code for the posted path.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result means the key was consumed. A false result for back finishes
			// the activity; for other keys it returns false. In this file _activity_keypress
			// returns true for back, so leaving the screen is done by _delayedbackkey instead.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same consumption rule as key presses: null or true keeps Android from handling the
			// key, false passes it to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only the stored intent is replaced; no event is raised, so subs that read the intent
		// later see the new one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		// If _activity is null, afterFirstLayout never ran, so there is nothing to pause and no
		// event is raised.
		super.onPause();
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause event, so no modal dialog stays
		// attached to a paused instance.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (editgun) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
	    // isFinishing is passed as the UserClosed argument: true when the activity is being
	    // finished, false when it is only going to the background.
	    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is kept in previousOne, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so onCreate does not try to finish an instance that has already been destroyed.
		previousOne = null;
    }
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // When activityBA is set, this is a return to an existing instance, and the resume event
        // is posted to the handler rather than raised during onResume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
           
        }
	}
    /**
     * Posted resume event. It holds the activity weakly and does nothing unless that activity is
     * still mostCurrent when the message runs, so a resume queued for a paused or replaced
     * instance is dropped.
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
            BA.LogInfo("** Activity (editgun) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results of activities started through processBA, such as the two content choosers, come
		// back here and are handed to processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
		
	}
    /**
     * Raises the globals event, which runs _globals for this new instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Looks up the main class by the app package name and runs its initializeProcessGlobals
     * through reflection. Any failure, including a missing class or method, is rethrown unchecked
     * and ends the creation.
     */
    public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One content chooser per image box; they are made once per process in _process_globals and opened
 * by the two click subs.
 */
public static anywheresoftware.b4a.phone.Phone.ContentChooser _chooser = null;
public static anywheresoftware.b4a.phone.Phone.ContentChooser _chooser2 = null;
public anywheresoftware.b4a.objects.collections.List _savelist = null;
public anywheresoftware.b4a.objects.EditTextWrapper _gunnametext = null;
public com.obdatix.gunvault.anotherdatepicker _purchasedatetext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _bulletcounttext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _calibertext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _attachmentstext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _notestext = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savebutt = null;
public anywheresoftware.b4a.objects.LabelWrapper _clickimagelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _clickimagelabel2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _addimagebox = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _addimagebox2 = null;
/**
 * Folder and name of the last image picked by either chooser. Each result sub overwrites them.
 */
public static String _fdir = "";
public static String _fname = "";
/**
 * Sampled bitmaps of the picked images. On save they are written as JPEG files named after the
 * gun, separate from the scaled copies shown in the image boxes.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp2 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _bigscrollview = null;
public anywheresoftware.b4a.objects.PanelWrapper _addpanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _datebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _datebutton2 = null;
public static long _selecteddateinticks = 0L;
public com.obdatix.gunvault.anotherdatepicker _lastshottext = null;
public static int _dow = 0;
public static String _downame = "";
public com.obdatix.gunvault.anotherdatepicker _datecleanedtext = null;
public static String _datenow = "";
public static long _now = 0L;
public static String _dddate = "";
public anywheresoftware.b4a.objects.EditTextWrapper _pricetext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _actiontypetext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _serialtext = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _guntypespinner = null;
public anywheresoftware.b4a.objects.EditTextWrapper _capacitytext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _actiontext = null;
/**
 * True once a new image was picked for box 1 or box 2. On save, only a flagged bitmap is written
 * to a file.
 */
public static boolean _imagechange = false;
public static boolean _imagechange2 = false;
/**
 * Date strings copied from the main module at creation. "No Info" means the record has no stored
 * date, and _displaysaveddate skips that picker.
 */
public static String _lastshotv = "";
public static String _datecleanedv = "";
public static String _purchasedatev = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _clearbutt3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _clearbutt = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _clearbutt2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _barrellengthtext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _finishtext = null;
public b4a.example.dateutils _dateutils = null;
public com.obdatix.gunvault.main _main = null;
public com.obdatix.gunvault.guncase _guncase = null;
public com.obdatix.gunvault.restart _restart = null;
public com.obdatix.gunvault.bigpicturething _bigpicturething = null;
public com.obdatix.gunvault.addgun _addgun = null;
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
 * Builds the form for the record named by the main module's gun name. Services are stopped, the
 * layouts are loaded, the saved list and the gun type are read, both images and all text fields
 * are filled, and the multiline fields are resized. Any exception that reaches the outer catch
 * sets main._code to 2, starts the restart service and finishes this screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String _guntype = "";
flm.b4a.accelerview.ImageUtils _iu = null;
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
float _attachmentsheight = 0f;
float _notesheight = 0f;
try {
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._restart.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
mostCurrent._activity.LoadLayout("ScrollLayout",mostCurrent.activityBA);
mostCurrent._bigscrollview.getPanel().LoadLayout("AddNew",mostCurrent.activityBA);
// The scroll view's inner panel starts with the height of the loaded form panel, so the whole form
// can scroll.
mostCurrent._bigscrollview.getPanel().setHeight(mostCurrent._addpanel.getHeight());
try {
// The gun list is read from internal storage first, then from the external GunVault folder. If
// both reads fail, _savelist stays the empty List that _globals made just before this event.
mostCurrent._savelist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultGunsList");
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
try {
mostCurrent._savelist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7); };
 };
_iu = new flm.b4a.accelerview.ImageUtils();
_guntype = "";
// The stored type is read from external then internal storage, and "Firearm Type:" is used when
// neither exists. A type saved as blank is stored as "", so it also comes back as "Firearm Type:".
try {
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+"Type");
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
try {
_guntype = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+"Type");
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
_guntype = "Firearm Type:";
 };
 };
if ((_guntype).equals("")) { 
_guntype = "Firearm Type:";};
// The current type is added first, so index 0, which the spinner shows at the start, is the gun's
// stored type. The fixed choices follow, so a stored "Rifle" appears both at index 0 and at index
// 4.
mostCurrent._guntypespinner.Add(_guntype);
mostCurrent._guntypespinner.Add("Pistol");
mostCurrent._guntypespinner.Add("Revolver");
mostCurrent._guntypespinner.Add("Derringer");
mostCurrent._guntypespinner.Add("Rifle");
mostCurrent._guntypespinner.Add("Shotgun");
mostCurrent._guntypespinner.Add("New Type...");
mostCurrent._guntypespinner.Add("[Leave Blank]");
_phone = new anywheresoftware.b4a.phone.Phone();
// The background image is loaded, scaled to the activity size, only when the phone reports a
// network type other than "UNKNOWN".
if ((_phone.GetNetworkType()).equals("UNKNOWN")) { 
 }else {
_iu = new flm.b4a.accelerview.ImageUtils();
mostCurrent._activity.SetBackgroundImage(_iu.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"addgunbg.jpg",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 };
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._restart.getObject());
mostCurrent._clickimagelabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clickimagelabel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
// _globals reset both image flags just before this event, so on a normal creation this block runs.
// The first image is loaded from external storage, then internal storage, then the bundled
// noimage.jpg, and the text fields are filled from the main module's globals.
if (_imagechange==anywheresoftware.b4a.keywords.Common.False) { 
try {
mostCurrent._addimagebox.setBitmap(_iu.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+".jpg",mostCurrent._addimagebox.getWidth(),mostCurrent._addimagebox.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e64) {
			processBA.setLastException(e64);
try {
mostCurrent._addimagebox.setBitmap(_iu.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+".jpg",mostCurrent._addimagebox.getWidth(),mostCurrent._addimagebox.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e67) {
			processBA.setLastException(e67);
mostCurrent._addimagebox.setBitmap(_iu.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",mostCurrent._addimagebox.getWidth(),mostCurrent._addimagebox.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 };
 };
mostCurrent._gunnametext.setText(mostCurrent._main._gunnameglobal);
mostCurrent._calibertext.setText(mostCurrent._main._caliberglobal);
mostCurrent._bulletcounttext.setText(mostCurrent._main._bulletcountglobal);
mostCurrent._attachmentstext.setText(mostCurrent._main._attachmentsglobal);
mostCurrent._notestext.setText(mostCurrent._main._notesglobal);
mostCurrent._serialtext.setText(mostCurrent._main._serialglobal);
_lastshotv = mostCurrent._main._lastshotglobal;
_datecleanedv = mostCurrent._main._lastcleanedglobal;
_purchasedatev = mostCurrent._main._purchasedateglobal;
// The stored price may carry a dollar sign that the field does not show; for example "$450" is
// displayed as "450".
mostCurrent._pricetext.setText(mostCurrent._main._priceglobal.replace("$",""));
_datecleanedv = mostCurrent._main._lastcleanedglobal;
mostCurrent._actiontypetext.setText(mostCurrent._main._actiontypeglobal);
mostCurrent._barrellengthtext.setText(mostCurrent._main._barrellengthglobal);
mostCurrent._finishtext.setText(mostCurrent._main._finishglobal);
mostCurrent._capacitytext.setText(mostCurrent._main._capacityglobal);
mostCurrent._actiontext.setText(mostCurrent._main._actionglobal);
_imagechange = anywheresoftware.b4a.keywords.Common.False;
 };
// The second image uses the same three-step fallback under the name with "SecondImage" appended.
// It is scaled to the first image box's width and height.
if (_imagechange2==anywheresoftware.b4a.keywords.Common.False) { 
try {
mostCurrent._addimagebox2.setBitmap(_iu.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+"SecondImage.jpg",mostCurrent._addimagebox.getWidth(),mostCurrent._addimagebox.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e99) {
			processBA.setLastException(e99);
try {
mostCurrent._addimagebox2.setBitmap(_iu.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+"SecondImage.jpg",mostCurrent._addimagebox.getWidth(),mostCurrent._addimagebox.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e102) {
			processBA.setLastException(e102);
mostCurrent._addimagebox2.setBitmap(_iu.LoadScaledBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",mostCurrent._addimagebox.getWidth(),mostCurrent._addimagebox.getHeight(),anywheresoftware.b4a.keywords.Common.True));
 };
 };
mostCurrent._gunnametext.setText(mostCurrent._main._gunnameglobal);
_purchasedatev = mostCurrent._main._purchasedateglobal;
mostCurrent._calibertext.setText(mostCurrent._main._caliberglobal);
mostCurrent._bulletcounttext.setText(mostCurrent._main._bulletcountglobal);
mostCurrent._attachmentstext.setText(mostCurrent._main._attachmentsglobal);
mostCurrent._notestext.setText(mostCurrent._main._notesglobal);
mostCurrent._serialtext.setText(mostCurrent._main._serialglobal);
_lastshotv = mostCurrent._main._lastshotglobal;
_datecleanedv = mostCurrent._main._lastcleanedglobal;
mostCurrent._pricetext.setText(mostCurrent._main._priceglobal.replace("$",""));
mostCurrent._actiontypetext.setText(mostCurrent._main._actiontypeglobal);
mostCurrent._barrellengthtext.setText(mostCurrent._main._barrellengthglobal);
mostCurrent._finishtext.setText(mostCurrent._main._finishglobal);
mostCurrent._capacitytext.setText(mostCurrent._main._capacityglobal);
mostCurrent._actiontext.setText(mostCurrent._main._actionglobal);
_imagechange2 = anywheresoftware.b4a.keywords.Common.False;
 };
// Caliber is read again from its own file, keyed by the name now in the field, and replaces the
// value taken from the globals. If neither storage has the file, the field is left empty.
try {
mostCurrent._calibertext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Caliber"));
 } 
       catch (Exception e129) {
			processBA.setLastException(e129);
try {
mostCurrent._calibertext.setText(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Caliber"));
 } 
       catch (Exception e132) {
			processBA.setLastException(e132);
mostCurrent._calibertext.setText("");
 };
 };
// placeholder values written on save are shown as empty fields
if ((mostCurrent._calibertext.getText()).equals("No Info")) { 
mostCurrent._calibertext.setText("");
 };
if ((mostCurrent._bulletcounttext.getText()).equals("No Info")) { 
mostCurrent._bulletcounttext.setText("");
 };
// Attachments and notes use "None" as their placeholder, while the other fields use "No Info",
// matching the values _savebuttclickcode writes for empty fields.
if ((mostCurrent._attachmentstext.getText()).equals("None")) { 
mostCurrent._attachmentstext.setText("");
 };
if ((mostCurrent._notestext.getText()).equals("None")) { 
mostCurrent._notestext.setText("");
 };
if ((mostCurrent._serialtext.getText()).equals("No Info")) { 
mostCurrent._serialtext.setText("");
 };
if ((mostCurrent._actiontypetext.getText()).equals("No Info")) { 
mostCurrent._actiontypetext.setText("");
 };
if ((mostCurrent._finishtext.getText()).equals("No Info")) { 
mostCurrent._finishtext.setText("");
 };
if ((mostCurrent._barrellengthtext.getText()).equals("No Info")) { 
mostCurrent._barrellengthtext.setText("");
 };
if ((mostCurrent._actiontext.getText()).equals("No Info")) { 
mostCurrent._actiontext.setText("");
 };
if ((mostCurrent._capacitytext.getText()).equals("No Info")) { 
mostCurrent._capacitytext.setText("");
 };
if ((mostCurrent._pricetext.getText()).equals("No Info")) { 
mostCurrent._pricetext.setText("");
 };
_su = new anywheresoftware.b4a.objects.StringUtils();
// Each multiline field is sized to its measured text height plus 40 dip. For example, 120 px of
// text on a density-2 screen gives 120 + 80 = 200 px.
_attachmentsheight = _su.MeasureMultilineTextHeight(mostCurrent._attachmentstext.getObject(),mostCurrent._attachmentstext.getText());
mostCurrent._attachmentstext.setHeight((int) (_attachmentsheight+anywheresoftware.b4a.keywords.Common.DipToCurrent(40)));
_notesheight = _su.MeasureMultilineTextHeight(mostCurrent._notestext.getObject(),mostCurrent._notestext.getText());
mostCurrent._notestext.setHeight((int) (_notesheight+anywheresoftware.b4a.keywords.Common.DipToCurrent(40)));
mostCurrent._bigscrollview.getPanel().setHeight(mostCurrent._addpanel.getHeight()+mostCurrent._attachmentstext.getHeight()+mostCurrent._notestext.getHeight());
mostCurrent._addpanel.setHeight(mostCurrent._addpanel.getHeight()+mostCurrent._attachmentstext.getHeight()+mostCurrent._notestext.getHeight());
// Notes is placed 2 px below the bottom of attachments, and the save button directly under notes,
// so the resized fields do not overlap.
mostCurrent._notestext.setTop(mostCurrent._attachmentstext.getTop()+mostCurrent._attachmentstext.getHeight()+2);
mostCurrent._savebutt.setTop(mostCurrent._notestext.getTop()+mostCurrent._notestext.getHeight());
// The scroll panel ends 5 dip below the save button, so the scroll range follows the field heights
// just set.
mostCurrent._bigscrollview.getPanel().setHeight(mostCurrent._savebutt.getTop()+mostCurrent._savebutt.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
mostCurrent._addpanel.setHeight(mostCurrent._addpanel.getHeight()+mostCurrent._attachmentstext.getHeight()+mostCurrent._notestext.getHeight());
mostCurrent._notestext.setTop(mostCurrent._attachmentstext.getTop()+mostCurrent._attachmentstext.getHeight()+2);
mostCurrent._savebutt.setTop(mostCurrent._notestext.getTop()+mostCurrent._notestext.getHeight());
// Queued rather than called, so the saved dates are put into the three date pickers only after the
// create and resume events have returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,editgun.getObject(),"displaySavedDate");
 } 
       catch (Exception e150) {
			processBA.setLastException(e150);
// Code 2 is passed to the main module before the restart service is started, and this screen then
// closes.
mostCurrent._main._code = 2;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._restart.getObject());
mostCurrent._activity.Finish();
 };
mostCurrent._activity.setTitle("Gun Vault");
return "";
}
/**
 * For the back key, a modal Yes/No box asks for confirmation. Yes queues DelayedBackKey; both
 * answers return true, so the key is consumed either way. Any other key returns false and gets the
 * default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _response = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_response = anywheresoftware.b4a.keywords.Common.Msgbox2("Do you really want to cancel?","Are you sure?","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// switchObjectToInt gives 0 when the response equals POSITIVE and -1 otherwise, so only Yes
// reaches case 0.
switch (BA.switchObjectToInt(_response,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,editgun.getObject(),"DelayedBackKey");
 break; }
default: {
return anywheresoftware.b4a.keywords.Common.True;
 }
}
;
return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Starts the addgunresume service and sets its settingssaved flag before the chooser opens, then
 * shows the landscape hint and opens a picker for any image type. The result comes back to
 * _chooser_result through the "chooser" event prefix, and both result paths stop the service
 * again.
 */
public static String  _addimagebox_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
mostCurrent._addgunresume._settingssaved = anywheresoftware.b4a.keywords.Common.True;
// the tip is shown only once, the marker file records that it was seen
try {
anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultPictureMode.txt");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.Msgbox("Images need to be taken in landscape mode (horizontally) in order for them to display correctly.","Gun Vault Tip:",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultPictureMode.txt",":)");
 };
// The short toast is shown on every click; only the modal tip above is limited to the first time.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Images need to be taken in landscape mode (horizontally)",anywheresoftware.b4a.keywords.Common.True);
_chooser.Initialize("chooser");
_chooser.Show(processBA,"image/*","Choose image");
return "";
}
/**
 * Same flow as the first image box, but through _chooser2 with the "chooser2" prefix, so the
 * result goes to _chooser2_result.
 */
public static String  _addimagebox2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
mostCurrent._addgunresume._settingssaved = anywheresoftware.b4a.keywords.Common.True;
try {
anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultPictureMode.txt");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.Msgbox("Images need to be taken in landscape mode (horizontally) in order for them to display correctly.","Gun Vault Tip:",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultPictureMode.txt",":)");
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Images need to be taken in landscape mode (horizontally)",anywheresoftware.b4a.keywords.Common.True);
_chooser2.Initialize("chooser2");
_chooser2.Show(processBA,"image/*","Choose image");
return "";
}
/**
 * Resizes attachments to its text plus 40 dip and then lays out the rest. The panel height is
 * taken from the save button's position before it is moved, and the form panel gets the same
 * height; notes and the save button are then moved below the new attachments height.
 */
public static String  _attachmentstext_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _attachmentsheight = 0f;
_su = new anywheresoftware.b4a.objects.StringUtils();
_attachmentsheight = _su.MeasureMultilineTextHeight(mostCurrent._attachmentstext.getObject(),mostCurrent._attachmentstext.getText());
mostCurrent._attachmentstext.setHeight((int) (_attachmentsheight+anywheresoftware.b4a.keywords.Common.DipToCurrent(40)));
mostCurrent._bigscrollview.getPanel().setHeight(mostCurrent._savebutt.getTop()+mostCurrent._savebutt.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
mostCurrent._addpanel.setHeight(mostCurrent._bigscrollview.getPanel().getHeight());
mostCurrent._notestext.setTop(mostCurrent._attachmentstext.getTop()+mostCurrent._attachmentstext.getHeight()+2);
mostCurrent._savebutt.setTop(mostCurrent._notestext.getTop()+mostCurrent._notestext.getHeight());
return "";
}
/**
 * On success the picked file is loaded twice: once sampled to at most the activity size into _bmp,
 * which save writes out, and once scaled to the box for display. _imagechange is set so the save
 * writes it. Both branches stop the addgunresume service.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
flm.b4a.accelerview.ImageUtils _iu = null;
if (_success) { 
mostCurrent._addimagebox.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bmp.InitializeSample(_dir,_filename,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
_fname = _filename;
_fdir = _dir;
_iu = new flm.b4a.accelerview.ImageUtils();
mostCurrent._addimagebox.setBitmap(_iu.LoadScaledBitmap(_dir,_filename,mostCurrent._addimagebox.getWidth(),mostCurrent._addimagebox.getHeight(),anywheresoftware.b4a.keywords.Common.True));
mostCurrent._clickimagelabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_imagechange = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No image selected",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
 };
return "";
}
/**
 * Same as _chooser_result for the second box, storing into _bmp2 and setting _imagechange2. It
 * also overwrites the shared _fdir and _fname.
 */
public static String  _chooser2_result(boolean _success,String _dir,String _filename) throws Exception{
flm.b4a.accelerview.ImageUtils _iu = null;
if (_success) { 
mostCurrent._addimagebox2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bmp2.InitializeSample(_dir,_filename,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
_fname = _filename;
_fdir = _dir;
_iu = new flm.b4a.accelerview.ImageUtils();
mostCurrent._addimagebox2.setBitmap(_iu.LoadScaledBitmap(_dir,_filename,mostCurrent._addimagebox2.getWidth(),mostCurrent._addimagebox2.getHeight(),anywheresoftware.b4a.keywords.Common.True));
mostCurrent._clickimagelabel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_imagechange2 = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No image selected",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
 };
return "";
}
/**
 * Clears the last-shot picker and its string. With the picker label empty, a later save writes ""
 * into the "Shot" file.
 */
public static String  _clearbutt_click() throws Exception{
mostCurrent._lastshottext._cleardate();
_lastshotv = "";
return "";
}
public static String  _clearbutt2_click() throws Exception{
mostCurrent._datecleanedtext._cleardate();
_datecleanedv = "";
return "";
}
public static String  _clearbutt3_click() throws Exception{
mostCurrent._purchasedatetext._cleardate();
_purchasedatev = "";
return "";
}
/**
 * Calls Bitmap.createScaledBitmap through reflection with filtering on and wraps the result in a
 * new BitmapWrapper; the original bitmap is not changed by this code.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createscaledbitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _original,int _width,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _scaled = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_scaled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_scaled.setObject((android.graphics.Bitmap)(_r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{_original.getObject(),_width,_height,anywheresoftware.b4a.keywords.Common.True},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
return _scaled;
}
public static String  _datebutton_click() throws Exception{
return "";
}
public static String  _datebutton2_click() throws Exception{
return "";
}
/**
 * Only logs whether the picker was cancelled and the chosen ticks, formatted by dateutils; the
 * date is read from the picker at save time.
 */
public static String  _datecleanedtext_closed(boolean _cancelled,long _newdateinticks) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Cancelled = "+BA.ObjectToString(_cancelled)+", Date = "+mostCurrent._dateutils._tickstostring(mostCurrent.activityBA,_newdateinticks));
return "";
}
/**
 * Maps _dow 1 to 7 to a short day name. switchObjectToInt returns the index of the match, so _dow
 * = 4 gives case 3, "Wed". Any value outside 1 to 7 matches no case and leaves _downame unchanged.
 */
public static String  _dayofweek() throws Exception{
switch (BA.switchObjectToInt(_dow,1,2,3,4,5,6,7)) {
case 0: {
mostCurrent._downame = "Sun";
 break; }
case 1: {
mostCurrent._downame = "Mon";
 break; }
case 2: {
mostCurrent._downame = "Tue";
 break; }
case 3: {
mostCurrent._downame = "Wed";
 break; }
case 4: {
mostCurrent._downame = "Thu";
 break; }
case 5: {
mostCurrent._downame = "Fri";
 break; }
case 6: {
mostCurrent._downame = "Sat";
 break; }
}
;
return "";
}
/**
 * Runs after the user confirms leaving. If a date picker is open, it closes the last-shot picker
 * and stays. Otherwise it marks the splash as shown, starts the password-protection and restart
 * services with code 3, clears all text fields, stops addgunresume, resets the "AddGun" state and
 * finishes without saving.
 */
public static String  _delayedbackkey() throws Exception{
// an open date picker is closed first instead of leaving the screen
if (mostCurrent._lastshottext._isvisible()==anywheresoftware.b4a.keywords.Common.True || mostCurrent._datecleanedtext._isvisible()==anywheresoftware.b4a.keywords.Common.True || mostCurrent._purchasedatetext._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lastshottext._btncancel_click();
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._splashservice._alreadysplashed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._passwordprotection.getObject());
mostCurrent._main._code = 3;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._restart.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Canceled",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gunnametext.setText("");
mostCurrent._calibertext.setText("");
mostCurrent._bulletcounttext.setText("");
mostCurrent._attachmentstext.setText("");
mostCurrent._notestext.setText("");
mostCurrent._serialtext.setText("");
mostCurrent._pricetext.setText("");
mostCurrent._actiontypetext.setText("");
mostCurrent._barrellengthtext.setText("");
mostCurrent._finishtext.setText("");
mostCurrent._capacitytext.setText("");
mostCurrent._actiontext.setText("");
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
mostCurrent._statemanager._resetstate(mostCurrent.activityBA,"AddGun");
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * For each of the three dates whose value is not "No Info", it reads the stored tick text from
 * external then internal storage and sets that picker. The text is parsed as a double and cast to
 * long, so "1400000000000" becomes 1400000000000L.
 */
public static String  _displaysaveddate() throws Exception{
String _lastshotticks = "";
String _datecleanedticks = "";
String _purchasedateticks = "";
if ((_lastshotv).equals("No Info") == false) { 
_lastshotticks = "";
try {
_lastshotticks = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+"Shot");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
try {
_lastshotticks = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+"Shot");
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
_lastshotticks = "";
 }
;
 };
mostCurrent._lastshottext._setdate((long)(Double.parseDouble(_lastshotticks)),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_datecleanedv).equals("No Info") == false) { 
_datecleanedticks = "";
try {
_datecleanedticks = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+"Cleaned");
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
try {
_datecleanedticks = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+"Cleaned");
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
_datecleanedticks = "";
 }
;
 };
mostCurrent._datecleanedtext._setdate((long)(Double.parseDouble(_datecleanedticks)),anywheresoftware.b4a.keywords.Common.True);
 };
if ((_purchasedatev).equals("No Info") == false) { 
_purchasedateticks = "";
try {
_purchasedateticks = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+"PurchaseDate");
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
try {
_purchasedateticks = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+"PurchaseDate");
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
_purchasedateticks = "";
 }
;
 };
mostCurrent._purchasedatetext._setdate((long)(Double.parseDouble(_purchasedateticks)),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Builds an "HH:mm:00" string with two-digit hour and minute and parses it with
 * DateTime.TimeParse; hour 7 and minute 5 give "07:05:00".
 */
public static long  _getticksfromdialog(anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _d) throws Exception{
return anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(anywheresoftware.b4a.keywords.Common.NumberFormat(_d.getHour(),2,0)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_d.getMinute(),2,0)+":00");
}
/**
 * Runs for each new instance just before activity_create. It makes fresh view wrappers for the
 * layout loader to bind and resets the image flags and date strings, so no picked image or date
 * carries over from an earlier instance.
 */
public static String  _globals() throws Exception{
mostCurrent._savelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._gunnametext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._purchasedatetext = new com.obdatix.gunvault.anotherdatepicker();
mostCurrent._bulletcounttext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._calibertext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._attachmentstext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._notestext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._savebutt = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._clickimagelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clickimagelabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._addimagebox = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._addimagebox2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bigscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._addpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._datebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._datebutton2 = new anywheresoftware.b4a.objects.ButtonWrapper();
_selecteddateinticks = 0L;
mostCurrent._lastshottext = new com.obdatix.gunvault.anotherdatepicker();
_dow = 0;
mostCurrent._downame = "";
mostCurrent._datecleanedtext = new com.obdatix.gunvault.anotherdatepicker();
mostCurrent._datenow = "";
_now = 0L;
mostCurrent._dddate = "";
mostCurrent._pricetext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._actiontypetext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._serialtext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._guntypespinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._capacitytext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._actiontext = new anywheresoftware.b4a.objects.EditTextWrapper();
_imagechange = anywheresoftware.b4a.keywords.Common.False;
_imagechange2 = anywheresoftware.b4a.keywords.Common.False;
_lastshotv = "";
_datecleanedv = "";
_purchasedatev = "";
mostCurrent._clearbutt3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._clearbutt = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._clearbutt2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._barrellengthtext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._finishtext = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Choosing "New Type..." opens a text dialog, and OK appends the typed text to the end of the
 * list. The code only appends; it does not change the selection. Cancel returns the string form of
 * True. Any other item does nothing here.
 */
public static String  _guntypespinner_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _customguntypedialog = null;
int _response = 0;
if (mostCurrent._guntypespinner.getSelectedItem().equals("New Type...")) {
_customguntypedialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_response = _customguntypedialog.Show("Enter type:","Enter New Type","Ok","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
switch (BA.switchObjectToInt(_response,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
mostCurrent._guntypespinner.Add(_customguntypedialog.getInput());
 break; }
default: {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 }
}
;
 };
return "";
}
public static String  _lastshottext_closed(boolean _cancelled,long _newdateinticks) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Cancelled = "+BA.ObjectToString(_cancelled)+", Date = "+mostCurrent._dateutils._tickstostring(mostCurrent.activityBA,_newdateinticks));
return "";
}
/**
 * Same layout pass as for attachments: notes is sized to its text plus 40 dip, the panels take the
 * save button's previous bottom plus 20 dip, and notes and the save button are then repositioned.
 */
public static String  _notestext_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _notesheight = 0f;
_su = new anywheresoftware.b4a.objects.StringUtils();
_notesheight = _su.MeasureMultilineTextHeight(mostCurrent._notestext.getObject(),mostCurrent._notestext.getText());
mostCurrent._notestext.setHeight((int) (_notesheight+anywheresoftware.b4a.keywords.Common.DipToCurrent(40)));
mostCurrent._bigscrollview.getPanel().setHeight(mostCurrent._savebutt.getTop()+mostCurrent._savebutt.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
mostCurrent._addpanel.setHeight(mostCurrent._bigscrollview.getPanel().getHeight());
mostCurrent._notestext.setTop(mostCurrent._attachmentstext.getTop()+mostCurrent._attachmentstext.getHeight()+2);
mostCurrent._savebutt.setTop(mostCurrent._notestext.getTop()+mostCurrent._notestext.getHeight());
return "";
}
/**
 * Runs once per process: it makes the two content choosers and clears the last picked file path.
 */
public static String  _process_globals() throws Exception{
_chooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_chooser2 = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_fdir = "";
_fname = "";
return "";
}
/**
 * Checks for a name clash only when the name was changed. Every list entry equal to the new name
 * shows the warning and blocks saving. With the list ["Glock", "AR"] and "Glock" renamed to "AR",
 * the match at index 1 stops the save. An empty list gives a loop limit of -1, so nothing is
 * checked.
 */
public static String  _savebutt_click() throws Exception{
boolean _nosavetrigger = false;
int _i = 0;
_nosavetrigger = anywheresoftware.b4a.keywords.Common.False;
// a renamed gun must not take the name of another saved gun
if ((mostCurrent._main._gunnameglobal).equals(mostCurrent._gunnametext.getText()) == false) { 
{
final int step8 = 1;
final int limit8 = mostCurrent._savelist.getSize()-1;
_i = 0;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = 0 + _i + step8) {
if (mostCurrent._savelist.Get(_i).equals(mostCurrent._gunnametext.getText())) { 
anywheresoftware.b4a.keywords.Common.Msgbox("You cannot have guns with the same exact name. Please differentiate them in some way.","Gun Vault",mostCurrent.activityBA);
_nosavetrigger = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
 };
if (_nosavetrigger==anywheresoftware.b4a.keywords.Common.False) { 
// Slashes and backslashes become "-" because the name is used as a file name; for example "AR/15"
// is saved as "AR-15".
mostCurrent._gunnametext.setText(mostCurrent._gunnametext.getText().replace("/","-").replace("\\","-"));
// The queued save runs after this sub returns, so the list writes below store the list before the
// rename is applied, and _savebuttclickcode writes it again afterwards.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,editgun.getObject(),"SaveButtClickCode");
try {
// The list is written internally and then externally. If either write throws, the catch writes the
// internal copy again.
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultGunsList",mostCurrent._savelist);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",mostCurrent._savelist);
 } 
       catch (Exception e58) {
			processBA.setLastException(e58);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultGunsList",mostCurrent._savelist);
 };
 };
return "";
}
/**
 * Performs the queued save: it fills empty fields with placeholders, moves the record's files on
 * rename, writes every value and image, refreshes the main module's globals with display dates,
 * and hands control to the restart service with code 3. _oldname keeps the display name as it was
 * before the save.
 */
public static String  _savebuttclickcode() throws Exception{
String _oldname = "";
mostCurrent._main._justupdated = anywheresoftware.b4a.keywords.Common.True;
_oldname = mostCurrent._main._gundisplaytextglobal;
// Empty fields are saved as "No Info", or "None" for attachments and notes; _activity_create turns
// these back into empty fields when the form is loaded again.
if ((mostCurrent._calibertext.getText()).equals("")) { 
mostCurrent._calibertext.setText("No Info");};
if ((mostCurrent._bulletcounttext.getText()).equals("")) { 
mostCurrent._bulletcounttext.setText("No Info");};
if ((mostCurrent._attachmentstext.getText()).equals("")) { 
mostCurrent._attachmentstext.setText("None");};
if ((mostCurrent._notestext.getText()).equals("")) { 
mostCurrent._notestext.setText("None");};
if ((mostCurrent._serialtext.getText()).equals("")) { 
mostCurrent._serialtext.setText("No Info");};
if ((mostCurrent._actiontypetext.getText()).equals("")) { 
mostCurrent._actiontypetext.setText("No Info");};
if ((mostCurrent._finishtext.getText()).equals("")) { 
mostCurrent._finishtext.setText("No Info");};
if ((mostCurrent._barrellengthtext.getText()).equals("")) { 
mostCurrent._barrellengthtext.setText("No Info");};
if ((mostCurrent._actiontext.getText()).equals("")) { 
mostCurrent._actiontext.setText("No Info");};
if ((mostCurrent._capacitytext.getText()).equals("")) { 
mostCurrent._capacitytext.setText("No Info");};
if ((mostCurrent._pricetext.getText()).equals("")) { 
mostCurrent._pricetext.setText("No Info");};
// on rename, drop the old files, replace the list entry and move the images
if ((mostCurrent._main._gunnameglobal).equals(mostCurrent._gunnametext.getText()) == false) { 
try {
// Files of the old name are deleted from the external folder. Any delete that throws ends this
// block, so the later deletes in it are skipped.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Caliber");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"PurchaseDate");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Attachments");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"BulletCount");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Notes");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Serial");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Type");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Finish");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Barrel");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"ActionType");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Action");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Capacity");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Pr");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Shot");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gundisplaytextglobal+"Cleaned");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
 };
try {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Caliber");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Type");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"PurchaseDate");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Attachments");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"BulletCount");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Notes");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Serial");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Finish");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Barrel");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"ActionType");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Action");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Capacity");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Pr");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Shot");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gundisplaytextglobal+"Cleaned");
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);};
// The list entry at the stored position is replaced with the new name; a globalposition of "2"
// removes index 2 and inserts the new name there, so the order is kept.
mostCurrent._savelist.RemoveAt((int) (Double.parseDouble(mostCurrent._main._globalposition)));
mostCurrent._savelist.InsertAt((int)(Double.parseDouble(mostCurrent._main._globalposition)),mostCurrent._gunnametext.getText());
try {
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultGunsList",mostCurrent._savelist);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/","GunVaultGunsList",mostCurrent._savelist);
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"GunVaultGunsList",mostCurrent._savelist);
 };
try {
// The main image is renamed by copy and delete, first in the external folder, then internally. If
// neither works, noimage.jpg is copied under the new name internally, or externally if that copy
// also fails.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",_oldname+".jpg",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+".jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",_oldname+".jpg");
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);
try {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_oldname+".jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+".jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_oldname+".jpg");
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);
try {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+".jpg");
 } 
       catch (Exception e53) {
			processBA.setLastException(e53);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+".jpg");
 };
 };
 };
try {
// The second image follows the same rename steps, but it takes the old name from the gun-name
// global rather than from _oldname.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+"SecondImage.jpg",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"SecondImage.jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._main._gunnameglobal+"SecondImage.jpg");
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);
try {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+"SecondImage.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"SecondImage.jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._gunnameglobal+"SecondImage.jpg");
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
try {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"SecondImage.jpg");
 } 
       catch (Exception e73) {
			processBA.setLastException(e73);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"SecondImage.jpg");
 };
 };
 };
 };
// each value is written to external storage, falling back to internal storage
try {
try {
// The file named after the gun holds the name itself.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText(),mostCurrent._gunnametext.getText());
 } 
       catch (Exception e80) {
			processBA.setLastException(e80);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText(),mostCurrent._gunnametext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Caliber",mostCurrent._calibertext.getText());
 } 
       catch (Exception e90) {
			processBA.setLastException(e90);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Caliber",mostCurrent._calibertext.getText());
 };
// "[Leave Blank]" and the "Firearm Type:" prompt are both saved as an empty type, which the form
// shows as the prompt again.
if (mostCurrent._guntypespinner.getSelectedItem().equals("[Leave Blank]") || mostCurrent._guntypespinner.getSelectedItem().equals("Firearm Type:")) { 
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Type","");
 } 
       catch (Exception e102) {
			processBA.setLastException(e102);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Type","");
 };
 }else {
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Type",mostCurrent._guntypespinner.getSelectedItem());
 } 
       catch (Exception e112) {
			processBA.setLastException(e112);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Type",mostCurrent._guntypespinner.getSelectedItem());
 };
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"BulletCount",mostCurrent._bulletcounttext.getText());
 } 
       catch (Exception e124) {
			processBA.setLastException(e124);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"BulletCount",mostCurrent._bulletcounttext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Attachments",mostCurrent._attachmentstext.getText());
 } 
       catch (Exception e136) {
			processBA.setLastException(e136);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Attachments",mostCurrent._attachmentstext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Notes",mostCurrent._notestext.getText());
 } 
       catch (Exception e148) {
			processBA.setLastException(e148);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Notes",mostCurrent._notestext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Serial",mostCurrent._serialtext.getText());
 } 
       catch (Exception e160) {
			processBA.setLastException(e160);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Serial",mostCurrent._serialtext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"ActionType",mostCurrent._actiontypetext.getText());
 } 
       catch (Exception e172) {
			processBA.setLastException(e172);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"ActionType",mostCurrent._actiontypetext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Barrel",mostCurrent._barrellengthtext.getText());
 } 
       catch (Exception e184) {
			processBA.setLastException(e184);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Barrel",mostCurrent._barrellengthtext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Finish",mostCurrent._finishtext.getText());
 } 
       catch (Exception e196) {
			processBA.setLastException(e196);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Finish",mostCurrent._finishtext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Action",mostCurrent._actiontext.getText());
 } 
       catch (Exception e208) {
			processBA.setLastException(e208);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Action",mostCurrent._actiontext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Capacity",mostCurrent._capacitytext.getText());
 } 
       catch (Exception e220) {
			processBA.setLastException(e220);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Capacity",mostCurrent._capacitytext.getText());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Pr",mostCurrent._pricetext.getText());
 } 
       catch (Exception e232) {
			processBA.setLastException(e232);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Pr",mostCurrent._pricetext.getText());
 };
// A picker with an empty label stores ""; otherwise its date in ticks is stored as text, the form
// _displaysaveddate reads back.
if ((mostCurrent._lastshottext._getlabeltext()).equals("")) { 
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Shot","");
 } 
       catch (Exception e244) {
			processBA.setLastException(e244);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Shot","");
 };
 }else {
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Shot",BA.NumberToString(mostCurrent._lastshottext._getdate()));
 } 
       catch (Exception e249) {
			processBA.setLastException(e249);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Shot",BA.NumberToString(mostCurrent._lastshottext._getdate()));
 };
 };
if ((mostCurrent._datecleanedtext._getlabeltext()).equals("")) { 
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Cleaned","");
 } 
       catch (Exception e256) {
			processBA.setLastException(e256);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Cleaned","");
 };
 }else {
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Cleaned",BA.NumberToString(mostCurrent._datecleanedtext._getdate()));
 } 
       catch (Exception e261) {
			processBA.setLastException(e261);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Cleaned",BA.NumberToString(mostCurrent._datecleanedtext._getdate()));
 };
 };
if ((mostCurrent._purchasedatetext._getlabeltext()).equals("")) { 
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"PurchaseDate","");
 } 
       catch (Exception e269) {
			processBA.setLastException(e269);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"PurchaseDate","");
 };
 }else {
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"PurchaseDate",BA.NumberToString(mostCurrent._purchasedatetext._getdate()));
 } 
       catch (Exception e274) {
			processBA.setLastException(e274);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"PurchaseDate",BA.NumberToString(mostCurrent._purchasedatetext._getdate()));
 };
 };
// The "Date" file gets the cleaned date's ticks, read again from the cleaned-date picker.
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Date",BA.NumberToString(mostCurrent._datecleanedtext._getdate()));
 } 
       catch (Exception e281) {
			processBA.setLastException(e281);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Date",BA.NumberToString(mostCurrent._datecleanedtext._getdate()));
 };
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
// Only a bitmap picked in this session is written, as JPEG at quality 100, under the new name.
// Otherwise the image file moved above is kept.
if (_imagechange==anywheresoftware.b4a.keywords.Common.True) { 
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
try {
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+".jpg",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bmp.WriteToStream(_out.getObject(),100,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 } 
       catch (Exception e294) {
			processBA.setLastException(e294);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+".jpg",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bmp.WriteToStream(_out.getObject(),100,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 };
 };
if (_imagechange2==anywheresoftware.b4a.keywords.Common.True) { 
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
try {
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"SecondImage.jpg",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bmp2.WriteToStream(_out.getObject(),100,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 } 
       catch (Exception e306) {
			processBA.setLastException(e306);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"SecondImage.jpg",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bmp2.WriteToStream(_out.getObject(),100,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 };
 };
 } 
       catch (Exception e312) {
			processBA.setLastException(e312);
 };
// The main module's globals are updated from the saved fields so other screens show the new values
// without reading the files again.
mostCurrent._main._gundisplaytextglobal = mostCurrent._gunnametext.getText();
mostCurrent._main._gunnameglobal = mostCurrent._gunnametext.getText();
mostCurrent._main._purchasedateglobal = _purchasedatev;
mostCurrent._main._caliberglobal = mostCurrent._calibertext.getText();
mostCurrent._main._bulletcountglobal = mostCurrent._bulletcounttext.getText();
mostCurrent._main._attachmentsglobal = mostCurrent._attachmentstext.getText();
mostCurrent._main._notesglobal = mostCurrent._notestext.getText();
mostCurrent._main._serialglobal = mostCurrent._serialtext.getText();
mostCurrent._main._lastshotglobal = _lastshotv;
mostCurrent._main._lastcleanedglobal = _datecleanedv;
mostCurrent._main._priceglobal = mostCurrent._pricetext.getText();
mostCurrent._main._actiontypeglobal = mostCurrent._actiontypetext.getText();
mostCurrent._main._finishglobal = mostCurrent._finishtext.getText();
mostCurrent._main._barrellengthglobal = mostCurrent._barrellengthtext.getText();
mostCurrent._main._capacityglobal = mostCurrent._capacitytext.getText();
mostCurrent._main._actionglobal = mostCurrent._actiontext.getText();
// the stored tick values are turned back into display dates
try {
// The dates are read back as stored ticks and formatted as "dd MMM yyyy". If neither copy can be
// read or parsed, "No Info" is stored instead. setDateFormat changes the date format used by
// DateTime process-wide.
mostCurrent._main._lastcleanedglobal = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Cleaned");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._main._lastcleanedglobal = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._main._lastcleanedglobal)));
 } 
       catch (Exception e328) {
			processBA.setLastException(e328);
try {
mostCurrent._main._lastcleanedglobal = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Cleaned");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._main._lastcleanedglobal = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._main._lastcleanedglobal)));
 } 
       catch (Exception e334) {
			processBA.setLastException(e334);
mostCurrent._main._lastcleanedglobal = "No Info";
 }
;
 };
try {
mostCurrent._main._lastshotglobal = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"Shot");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._main._lastshotglobal = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._main._lastshotglobal)));
 } 
       catch (Exception e343) {
			processBA.setLastException(e343);
try {
mostCurrent._main._lastshotglobal = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"Shot");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._main._lastshotglobal = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._main._lastshotglobal)));
 } 
       catch (Exception e349) {
			processBA.setLastException(e349);
mostCurrent._main._lastshotglobal = "No Info";
 }
;
 };
try {
mostCurrent._main._purchasedateglobal = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/GunVault/",mostCurrent._gunnametext.getText()+"PurchaseDate");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._main._purchasedateglobal = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._main._purchasedateglobal)));
 } 
       catch (Exception e357) {
			processBA.setLastException(e357);
try {
mostCurrent._main._purchasedateglobal = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._gunnametext.getText()+"PurchaseDate");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
mostCurrent._main._purchasedateglobal = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(mostCurrent._main._purchasedateglobal)));
 } 
       catch (Exception e363) {
			processBA.setLastException(e363);
mostCurrent._main._purchasedateglobal = "No Info";
 }
;
 };
// The restart service is stopped and started again with code 3 and the justupdated flag set. The
// image service is stopped and this screen closes after the toast.
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._restart.getObject());
mostCurrent._main._code = 3;
mostCurrent._main._justupdated = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._restart.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._addgunresume.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Firearm Updated",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
return "";
}
}
