/*
 * Collects the details of one new firearm record, lets the user attach two images, and saves every
 * field as its own file named after the gun. Android lifecycle callbacks go through the BA
 * runtime. onCreate sets up a layout, and WaitForLayout polls until that layout has a size.
 * afterFirstLayout then runs the globals and raises activity_create and activity_resume, which
 * reach the static underscore handlers by name. The handlers act on the static mostCurrent
 * instance, so they depend on one being current. Pausing saves the form through statemanager, and
 * resuming or returning from the image picker restores it. Saving runs _savebutt_click, which
 * checks for a duplicate name and then defers _savebuttclickcode to write the files and finish.
 */
package com.obdatix.gunvault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import flm.b4a.accelerview.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can register menu items on it. Most state is static
 * because every event handler below is static and reaches the live instance only through
 * mostCurrent.
 */
public class addgun extends Activity implements B4AActivity {
    /**
     * Cleared in each onCreate and set by WaitForLayout once the layout has a nonzero width, so
     * afterFirstLayout runs once per created instance.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance that the static handlers act on. onCreate and onResume set it and onPause sets
     * it to null, so it is null between a pause and the next resume.
     */
    public static addgun mostCurrent;
    /**
     * Holds an instance that paused without finishing. A later onCreate finishes it so that a
     * stale copy of this screen does not stay behind the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, created only on the first onCreate. It holds the event subs found on this
     * class, and every raiseEvent call by name depends on it.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised. It chooses between building processBA
     * and finishing a previous instance, and it reaches the create handler as the firsttime flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * One chooser per image box. Each click re-initializes it with its own event prefix, so its
     * result arrives at _chooser_result or _chooser2_result.
     */
    public static Phone.ContentChooser _chooser = null;
    public static Phone.ContentChooser _chooser2 = null;
    /**
     * Directory and file name of the image picked most recently. Both chooser result handlers
     * overwrite these two values, whichever box was used.
     */
    public static String _fdir = "";
    public static String _fname = "";
    public static CanvasWrapper.RectWrapper _sourceimagerect = null;
    public static CanvasWrapper.RectWrapper _touchimageviewrect = null;
    public static long _selecteddateinticks = 0L;
    /**
     * Read by _dayofweek: values 1 to 7 map to Sun through Sat in _downame, and any other value
     * leaves _downame unchanged.
     */
    public static int _dow = 0;
    public static String _downame = "";
    public static String _datenow = "";
    public static long _now = 0L;
    public static String _dddate = "";
    /**
     * Copy of the firsttime flag passed to activity_create. Both image click handlers and _globals
     * set it back to false.
     */
    public static boolean _firsttimeglobal = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Resolved lazily on the first key event, so the subExists lookup runs once per instance; null
     * means the lookup has not run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Names of all saved guns, read from the GunVaultGunsList file. Saving compares the new name
     * against it and then appends that name.
     */
    public List _savelist = null;
    /**
     * Date picker for the last-shot date. An empty label text means no date was chosen, and saving
     * then writes an empty string instead of ticks.
     */
    public anotherdatepicker _lastshottext = null;
    public EditTextWrapper _gunnametext = null;
    public anotherdatepicker _purchasedatetext = null;
    public EditTextWrapper _bulletcounttext = null;
    public EditTextWrapper _calibertext = null;
    public EditTextWrapper _attachmentstext = null;
    public EditTextWrapper _notestext = null;
    public ButtonWrapper _savebutt = null;
    public LabelWrapper _clickimagelabel = null;
    public ImageViewWrapper _addimagebox = null;
    /**
     * Full-size bitmap loaded from the first chosen file and written as JPEG on save; the image
     * view shows only a scaled copy of it.
     */
    public CanvasWrapper.BitmapWrapper _bmp = null;
    public CanvasWrapper.BitmapWrapper _bmp2 = null;
    public EditTextWrapper _serialtext = null;
    /**
     * While this label is visible no second image has been chosen, and saving then copies the
     * placeholder asset instead of writing _bmp2.
     */
    public LabelWrapper _clickimagelabel2 = null;
    public ImageViewWrapper _addimagebox2 = null;
    public SpinnerWrapper _guntypespinner = null;
    public PanelWrapper _casepanel = null;
    public ScrollViewWrapper _bigscrollview = null;
    public PanelWrapper _addpanel = null;
    public ButtonWrapper _datebutton = null;
    public ButtonWrapper _datebutton2 = null;
    public anotherdatepicker _datecleanedtext = null;
    public EditTextWrapper _pricetext = null;
    public EditTextWrapper _actiontypetext = null;
    public EditTextWrapper _actiontext = null;
    public EditTextWrapper _capacitytext = null;
    public ImageViewWrapper _clearbutt = null;
    public ImageViewWrapper _clearbutt2 = null;
    public ScrollViewWrapper _ammoscrollview = null;
    public ImageViewWrapper _clearbutt3 = null;
    public EditTextWrapper _barrellengthtext = null;
    public EditTextWrapper _finishtext = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public guncase _guncase = null;
    public restart _restart = null;
    public bigpicturething _bigpicturething = null;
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
     * On the first creation this builds the process BA and loads the event subs from this class.
     * On later creations it finishes the previous paused instance. The real setup waits for the
     * first layout pass, because the views need actual sizes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.obdatix.gunvault",
                    "com.obdatix.gunvault.addgun");
            // Loads the subs found on this class so that names such as "activity_create" can be
            // dispatched to the underscore methods.
            processBA.loadHtSubs(getClass());
            // Scale taken from the display density, so dip conversions such as DipToCurrent match
            // this screen.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            // Skips the case where the stored reference points at this same instance, which must
            // not finish itself.
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (addgun).");
                previous.finish();
            }
        }
        mostCurrent = this;
        // Drops the old instance's activity BA so that process-level code has none until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Starts the polling loop: WaitForLayout checks every 5 ms until the layout reports a
        // width.
        afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    /**
     * Runs after the layout has a size. It only proceeds if this instance is still current,
     * because the polling is delayed and the instance may have paused or been replaced in the
     * meantime.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.obdatix.gunvault", "com.obdatix.gunvault.addgun");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the runtime first receives SHELL (on the first instance only) and
            // CREATE with the context objects, and then the activity wrapper is rebuilt for the
            // shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.addgun", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals come first, then activity globals. _globals creates the wrapper
            // objects that activity_create dereferences, and those fields are null until it runs.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (addgun) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Flipped after create, so the next onCreate takes the branch that finishes the
            // previous instance.
            isFirst = false;
            // Checked again because the create handler runs in between; resume is raised only if
            // this instance is still the current one.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (addgun) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // On API 11 and later the options menu is invalidated so that items added during
                // create get built. The method is invoked through reflection, and any failure is
                // only printed.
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

    /**
     * Creates the list on first use and keeps items in the order they were added;
     * onCreateOptionsMenu turns them into menu entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Returns false when no items were added, so no menu is shown. Otherwise each item gets its
     * title, an icon if it has one, action-bar placement on API 11 and later when addToBar is set,
     * and a click listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        boolean hasItems;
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
                            // Requested through reflection and only for items marked addToBar; a
                            // failure is printed and the item stays a plain menu entry.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased with BA.cul because the click is raised as a
                // lowercase sub name, eventName plus "_click".
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            hasItems = true;
        }
        return hasItems;
    }

    /**
     * Forwards focus changes only when an activity_windowfocuschanged sub exists, so nothing is
     * raised otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class token used with CallSubDelayed to target this activity, as in the back-key and save
     * handlers.
     */
    public static Class<?> getObject() {
        return addgun.class;
    }

    /**
     * Back on API 18 and later is posted to the handler and always reported as consumed, so
     * _activity_keypress runs after onKeyDown returns. Other keys run the handler at once and fall
     * through to default handling when it does not consume them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // For a key other than Back, a false result from _activity_keypress makes runDirectly
            // return false, and the key reaches super.onKeyDown.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null result from the keyup handler counts as handled, the same as true; only an explicit
     * false lets the system handle the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only replaces the stored intent so that getIntent returns the newest one; no event is
     * raised.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Does its work only after the first layout has created _activity. It dismisses open dialogs,
     * raises activity_pause with the finishing flag as UserClosed, and marks the process BA
     * paused. It also clears mostCurrent so that the static handlers stop targeting this instance.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (addgun) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // An instance paused without finishing is remembered so that the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }

    /**
     * Drops the remembered instance, so a later onCreate has nothing to finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    /**
     * On the first resume after creation activityBA is still null, so no message is posted;
     * afterFirstLayout raises that first activity_resume itself. Later resumes post a
     * ResumeMessage.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
    }

    /**
     * Passes results to processBA, so results of activities started through it, such as the image
     * picker, reach their handlers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Raises "globals", which runs _globals and creates fresh wrapper objects for this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Calls initializeProcessGlobals on the main class through reflection. Any failure, including
     * a missing class or method, is rethrown as a RuntimeException and stops the setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the form and clears it. ScrollLayout is loaded into the activity and AddNew into the
     * scroll panel. The type spinner gets its fixed entries, and the list of saved names is
     * loaded. The earlier form values are restored if addgunresume flagged them as saved.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        _firsttimeglobal = _firsttime;
        mostCurrent._activity.LoadLayout("ScrollLayout", mostCurrent.activityBA);
        // AddNew must load before the next line, because _addpanel only gets its height from this
        // layout; the scroll panel then matches that height so the whole form scrolls.
        mostCurrent._bigscrollview.getPanel().LoadLayout("AddNew", mostCurrent.activityBA);
        mostCurrent._bigscrollview.getPanel().setHeight(mostCurrent._addpanel.getHeight());
        // Eight entries, in this order. Index 0 is a prompt, and both it and "[Leave Blank]" make
        // saving write an empty Type file; "New Type..." opens the input dialog in
        // _guntypespinner_itemclick.
        mostCurrent._guntypespinner.Add("Firearm Type:");
        mostCurrent._guntypespinner.Add("Pistol");
        mostCurrent._guntypespinner.Add("Revolver");
        mostCurrent._guntypespinner.Add("Derringer");
        mostCurrent._guntypespinner.Add("Rifle");
        mostCurrent._guntypespinner.Add("Shotgun");
        mostCurrent._guntypespinner.Add("New Type...");
        mostCurrent._guntypespinner.Add("[Leave Blank]");
        // The background is set only when the reported network type is not "UNKNOWN", scaled to
        // the activity's current width and height.
        if (!Phone.GetNetworkType().equals("UNKNOWN")) {
            mostCurrent._activity.SetBackgroundImage(ImageUtils.LoadScaledBitmap(File.getDirAssets(), "addgunbg.jpg",
                    mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight(), true));
        }
        Common.StopService(mostCurrent.activityBA, restart.getObject());
        mostCurrent._clickimagelabel.setVisible(true);
        mostCurrent._clickimagelabel2.setVisible(true);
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
        mostCurrent._actiontext.setText("");
        mostCurrent._capacitytext.setText("");
        // Tries internal storage first and then the external GunVault folder. If both reads fail,
        // _savelist stays the empty list made by _globals and the last exception is recorded.
        try {
            mostCurrent._savelist = File.ReadList(File.getDirInternal(), "GunVaultGunsList");
        } catch (Exception e) {
            processBA.setLastException(e);
            try {
                mostCurrent._savelist = File.ReadList(File.getDirRootExternal() + "/GunVault/", "GunVaultGunsList");
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
        }
        // The flag is set by a pause or an image click, so this restores what the user typed
        // before leaving the screen.
        if (addgunresume._settingssaved) {
            try {
                statemanager._restorestate(mostCurrent.activityBA, mostCurrent._activity, "AddGun", 0);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        mostCurrent._activity.setTitle("Gun Vault");
        return "";
    }

    /**
     * Back shows a modal Yes/No prompt. Yes schedules BackKeyDelayed through CallSubDelayed, so
     * cancelling happens after the key handling ends. Back returns true on both answers, so
     * runDirectly does not finish the activity itself. Any other key returns false and gets
     * default handling.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            int _result = Common.Msgbox2("Do you really want to cancel?", "Are you sure?", "Yes", "", "No",
                    (Bitmap) Common.Null, mostCurrent.activityBA);
            switch (_result) {
                case DialogResponse.POSITIVE:
                    Common.CallSubDelayed(mostCurrent.activityBA, getObject(), "BackKeyDelayed");
                    break;
                default:
                    return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on every pause, including when the screen finishes. It stores the form under the
     * "AddGun" key and the settings, and starts addgunresume. It then sets the flag that makes
     * create and resume restore the form.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        statemanager._savestate(mostCurrent.activityBA, mostCurrent._activity, "AddGun");
        statemanager._savesettings(mostCurrent.activityBA);
        addgunresume._n.setVibrate(false);
        Common.StartService(mostCurrent.activityBA, addgunresume.getObject());
        addgunresume._settingssaved = true;
        return "";
    }

    /**
     * Restores the form saved under "AddGun" whenever the pause handler or an image click has set
     * the saved flag; a failed restore is only recorded.
     */
    public static String _activity_resume() throws Exception {
        if (addgunresume._settingssaved) {
            try {
                statemanager._restorestate(mostCurrent.activityBA, mostCurrent._activity, "AddGun", 0);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        return "";
    }

    /**
     * Starts addgunresume and sets the saved flag before the picker opens, so _chooser_result can
     * restore the form when it returns. The chooser is initialized with the prefix "chooser",
     * which routes its result to _chooser_result.
     */
    public static String _addimagebox_click() throws Exception {
        addgunresume._n.setVibrate(false);
        Common.StartService(mostCurrent.activityBA, addgunresume.getObject());
        addgunresume._settingssaved = true;
        // The tip is shown only until its marker file exists.
        try {
            // ReadString throws while the marker file is missing. The catch then shows the tip and
            // writes the marker, so the dialog appears until the marker exists, while the toast
            // below shows on every click.
            File.ReadString(File.getDirInternal(), "GunVaultPictureMode.txt");
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox("Images need to be taken in landscape mode (horizontally) in order for them to display correctly.",
                    "Gun Vault Tip:", mostCurrent.activityBA);
            File.WriteString(File.getDirInternal(), "GunVaultPictureMode.txt", ":)");
        }
        _firsttimeglobal = false;
        main._mainstop = false;
        Common.ToastMessageShow("Images need to be taken in landscape mode (horizontally)", true);
        _chooser.Initialize("chooser");
        _chooser.Show(processBA, "image/*", "Choose image");
        return BA.ObjectToString(true);
    }

    /**
     * Same flow as the first image box, with the prefix "chooser2", so the result arrives at
     * _chooser2_result and fills the second box.
     */
    public static String _addimagebox2_click() throws Exception {
        addgunresume._n.setVibrate(false);
        Common.StartService(mostCurrent.activityBA, addgunresume.getObject());
        addgunresume._settingssaved = true;
        try {
            File.ReadString(File.getDirInternal(), "GunVaultPictureMode.txt");
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox("Images need to be taken in landscape mode (horizontally) in order for them to display correctly.",
                    "Gun Vault Tip:", mostCurrent.activityBA);
            File.WriteString(File.getDirInternal(), "GunVaultPictureMode.txt", ":)");
        }
        _firsttimeglobal = false;
        main._mainstop = false;
        Common.ToastMessageShow("Images need to be taken in landscape mode (horizontally)", true);
        _chooser2.Initialize("chooser2");
        _chooser2.Show(processBA, "image/*", "Choose image");
        return BA.ObjectToString(true);
    }

    /**
     * Grows the attachments field to fit its text and moves the fields below it. Its height is the
     * measured text height plus 40 dip; with 120 px of text at density 2 that is 120 + 80 = 200
     * px. The scroll panel and _addpanel take the save button's bottom plus 20 dip. Notes goes 2
     * px below attachments (top 500 plus height 200 gives 702), and the save button goes directly
     * under notes.
     */
    public static String _attachmentstext_textchanged(String _old, String _new) throws Exception {
        float _pixels = new StringUtils().MeasureMultilineTextHeight(mostCurrent._attachmentstext.getObject(),
                mostCurrent._attachmentstext.getText());
        mostCurrent._attachmentstext.setHeight((int) (_pixels + Common.DipToCurrent(40)));
        mostCurrent._bigscrollview.getPanel().setHeight(
                mostCurrent._savebutt.getTop() + mostCurrent._savebutt.getHeight() + Common.DipToCurrent(20));
        mostCurrent._addpanel.setHeight(mostCurrent._bigscrollview.getPanel().getHeight());
        mostCurrent._notestext.setTop(mostCurrent._attachmentstext.getTop() + mostCurrent._attachmentstext.getHeight()
                + 2);
        mostCurrent._savebutt.setTop(mostCurrent._notestext.getTop() + mostCurrent._notestext.getHeight());
        return "";
    }

    /**
     * If none of the three date pickers is showing, this cancels the new record. It sets the flags
     * and starts passwordprotection and restart, clears every field, and stops addgunresume. It
     * then resets the "AddGun" state and finishes. Otherwise it calls the cancel handler of the
     * last-shot picker and returns "true".
     */
    public static String _backkeydelayed() throws Exception {
        if (!mostCurrent._lastshottext._isvisible() && !mostCurrent._datecleanedtext._isvisible()
                && !mostCurrent._purchasedatetext._isvisible()) {
            splashservice._alreadysplashed = true;
            Common.StartService(mostCurrent.activityBA, passwordprotection.getObject());
            main._code = 2;
            Common.StartService(mostCurrent.activityBA, restart.getObject());
            Common.ToastMessageShow("Canceled", true);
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
            Common.StopService(mostCurrent.activityBA, addgunresume.getObject());
            statemanager._resetstate(mostCurrent.activityBA, "AddGun");
            mostCurrent._activity.Finish();
            return "";
        } else {
            mostCurrent._lastshottext._btncancel_click();
            return BA.ObjectToString(true);
        }
    }

    /**
     * On success, restores the saved form before touching the image box. It keeps the full bitmap
     * in _bmp and shows a copy scaled to the box, and hides the label, which tells saving that a
     * real image exists. addgunresume is stopped on both outcomes.
     */
    public static String _chooser_result(boolean _success, String _dir1, String _filename) throws Exception {
        if (_success) {
            try {
                statemanager._restorestate(mostCurrent.activityBA, mostCurrent._activity, "AddGun", 0);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            mostCurrent._addimagebox.setEnabled(true);
            // The full-size bitmap is what gets written on save; the image view receives a
            // separately loaded copy scaled to its own width and height.
            mostCurrent._bmp.Initialize(_dir1, _filename);
            _fname = _filename;
            _fdir = _dir1;
            mostCurrent._addimagebox.setBitmap(ImageUtils.LoadScaledBitmap(_dir1, _filename,
                    mostCurrent._addimagebox.getWidth(), mostCurrent._addimagebox.getHeight(), true));
            mostCurrent._clickimagelabel.setVisible(false);
            Common.StopService(mostCurrent.activityBA, addgunresume.getObject());
        } else {
            Common.ToastMessageShow("No image selected", true);
            Common.StopService(mostCurrent.activityBA, addgunresume.getObject());
        }
        return "";
    }

    /**
     * Same as _chooser_result, but for the second box: it fills _bmp2 and hides _clickimagelabel2
     * so saving writes the SecondImage file from the chosen picture.
     */
    public static String _chooser2_result(boolean _success, String _dir1, String _filename) throws Exception {
        if (_success) {
            try {
                statemanager._restorestate(mostCurrent.activityBA, mostCurrent._activity, "AddGun", 0);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            mostCurrent._addimagebox2.setEnabled(true);
            mostCurrent._bmp2.Initialize(_dir1, _filename);
            _fname = _filename;
            _fdir = _dir1;
            mostCurrent._addimagebox2.setBitmap(ImageUtils.LoadScaledBitmap(_dir1, _filename,
                    mostCurrent._addimagebox2.getWidth(), mostCurrent._addimagebox2.getHeight(), true));
            mostCurrent._clickimagelabel2.setVisible(false);
            Common.StopService(mostCurrent.activityBA, addgunresume.getObject());
        } else {
            Common.ToastMessageShow("No image selected", true);
            Common.StopService(mostCurrent.activityBA, addgunresume.getObject());
        }
        return "";
    }

    /**
     * Clear button 1 empties the last-shot picker, button 2 the date-cleaned picker, and button 3
     * the purchase-date picker.
     */
    public static String _clearbutt_click() throws Exception {
        mostCurrent._lastshottext._cleardate();
        return "";
    }

    public static String _clearbutt2_click() throws Exception {
        mostCurrent._datecleanedtext._cleardate();
        return "";
    }

    public static String _clearbutt3_click() throws Exception {
        mostCurrent._purchasedatetext._cleardate();
        return "";
    }

    /**
     * Returns a new bitmap wrapper scaled to width by height, leaving the original wrapper
     * untouched. The parameter type names are passed so that Reflection can find the matching
     * createScaledBitmap overload, and the last argument, true, is its filter flag.
     */
    public static CanvasWrapper.BitmapWrapper _createscaledbitmap(CanvasWrapper.BitmapWrapper _original, int _width,
            int _height) throws Exception {
        Reflection _r = new Reflection();
        CanvasWrapper.BitmapWrapper _scaled = new CanvasWrapper.BitmapWrapper();
        // Calls Bitmap.createScaledBitmap through reflection.
        _scaled.setObject((Bitmap) _r.RunStaticMethod("android.graphics.Bitmap", "createScaledBitmap",
                new Object[]{_original.getObject(), _width, _height, true},
                new String[]{"android.graphics.Bitmap", "java.lang.int", "java.lang.int", "java.lang.boolean"}));
        return _scaled;
    }

    public static String _datebutton_click() throws Exception {
        return "";
    }

    public static String _datebutton2_click() throws Exception {
        return "";
    }

    /**
     * Maps _dow to a three-letter name in _downame; for example _dow 4 gives "Wed". The method
     * always returns an empty string, so callers read the result from _downame.
     */
    public static String _dayofweek() throws Exception {
        switch (_dow) {
            case 1:
                _downame = "Sun";
                break;
            case 2:
                _downame = "Mon";
                break;
            case 3:
                _downame = "Tue";
                break;
            case 4:
                _downame = "Wed";
                break;
            case 5:
                _downame = "Thu";
                break;
            case 6:
                _downame = "Fri";
                break;
            case 7:
                _downame = "Sat";
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Builds a two-digit "HH:MM:00" string from the dialog and parses it with DateTime.TimeParse.
     * For example, hour 9 and minute 5 become "09:05:00"; NumberFormat pads to two integer digits
     * with no fraction.
     */
    public static long _getticksfromdialog(InputDialog.TimeDialog _t) throws Exception {
        String _s = Common.NumberFormat(_t.getHour(), 2, 0) + ":" + Common.NumberFormat(_t.getMinute(), 2, 0)
                + ":00";
        return DateTime.TimeParse(_s);
    }

    /**
     * Runs through the "globals" event on every afterFirstLayout, before activity_create. Each
     * instance therefore gets new wrapper objects and an empty _savelist, which activity_create
     * then fills from storage.
     */
    public static String _globals() throws Exception {
        mostCurrent._savelist = new List();
        mostCurrent._lastshottext = new anotherdatepicker();
        _selecteddateinticks = 0L;
        _dow = 0;
        _downame = "";
        _datenow = "";
        _now = 0L;
        _dddate = "";
        mostCurrent._gunnametext = new EditTextWrapper();
        mostCurrent._purchasedatetext = new anotherdatepicker();
        mostCurrent._bulletcounttext = new EditTextWrapper();
        mostCurrent._calibertext = new EditTextWrapper();
        mostCurrent._attachmentstext = new EditTextWrapper();
        mostCurrent._notestext = new EditTextWrapper();
        mostCurrent._savebutt = new ButtonWrapper();
        mostCurrent._clickimagelabel = new LabelWrapper();
        mostCurrent._addimagebox = new ImageViewWrapper();
        mostCurrent._bmp = new CanvasWrapper.BitmapWrapper();
        mostCurrent._bmp2 = new CanvasWrapper.BitmapWrapper();
        mostCurrent._serialtext = new EditTextWrapper();
        mostCurrent._clickimagelabel2 = new LabelWrapper();
        mostCurrent._addimagebox2 = new ImageViewWrapper();
        mostCurrent._guntypespinner = new SpinnerWrapper();
        _firsttimeglobal = false;
        mostCurrent._casepanel = new PanelWrapper();
        mostCurrent._bigscrollview = new ScrollViewWrapper();
        mostCurrent._addpanel = new PanelWrapper();
        mostCurrent._datebutton = new ButtonWrapper();
        mostCurrent._datebutton2 = new ButtonWrapper();
        mostCurrent._datecleanedtext = new anotherdatepicker();
        mostCurrent._pricetext = new EditTextWrapper();
        mostCurrent._actiontypetext = new EditTextWrapper();
        mostCurrent._actiontext = new EditTextWrapper();
        mostCurrent._capacitytext = new EditTextWrapper();
        mostCurrent._clearbutt = new ImageViewWrapper();
        mostCurrent._clearbutt2 = new ImageViewWrapper();
        mostCurrent._ammoscrollview = new ScrollViewWrapper();
        mostCurrent._clearbutt3 = new ImageViewWrapper();
        mostCurrent._barrellengthtext = new EditTextWrapper();
        mostCurrent._finishtext = new EditTextWrapper();
        return "";
    }

    public static String _gunnametext_focuschanged(boolean _hasfocus) throws Exception {
        return "";
    }

    /**
     * Only the "New Type..." entry opens the input dialog. OK appends the entered text to the end
     * of the spinner's list, and Cancel or any other answer returns "true" without adding
     * anything.
     */
    public static String _guntypespinner_itemclick(int _position, Object _value) throws Exception {
        if (mostCurrent._guntypespinner.getSelectedItem().equals("New Type...")) {
            InputDialog _input = new InputDialog();
            int _reply = _input.Show("Enter type:", "Enter New Type", "Ok", "Cancel", "", mostCurrent.activityBA,
                    (Bitmap) Common.Null);
            switch (_reply) {
                case DialogResponse.POSITIVE:
                    mostCurrent._guntypespinner.Add(_input.getInput());
                    break;
                default:
                    return BA.ObjectToString(true);
            }
        }
        return "";
    }

    /**
     * Only writes the picker's close result to the log, with the date turned into text through
     * dateutils.
     */
    public static String _lastshottext_closed(boolean _cancelled, long _date) throws Exception {
        Common.Log("Cancelled = " + BA.ObjectToString(_cancelled) + ", Date = "
                + dateutils._tickstostring(mostCurrent.activityBA, _date));
        return "";
    }

    /**
     * Same relayout as _attachmentstext_textchanged, but it resizes the notes field to its own
     * text height plus 40 dip. Notes is then put back 2 px under attachments and the save button
     * under notes.
     */
    public static String _notestext_textchanged(String _old, String _new) throws Exception {
        float _pixels = new StringUtils().MeasureMultilineTextHeight(mostCurrent._notestext.getObject(),
                mostCurrent._notestext.getText());
        mostCurrent._notestext.setHeight((int) (_pixels + Common.DipToCurrent(40)));
        mostCurrent._bigscrollview.getPanel().setHeight(
                mostCurrent._savebutt.getTop() + mostCurrent._savebutt.getHeight() + Common.DipToCurrent(20));
        mostCurrent._addpanel.setHeight(mostCurrent._bigscrollview.getPanel().getHeight());
        mostCurrent._notestext.setTop(mostCurrent._attachmentstext.getTop() + mostCurrent._attachmentstext.getHeight()
                + 2);
        mostCurrent._savebutt.setTop(mostCurrent._notestext.getTop() + mostCurrent._notestext.getHeight());
        return "";
    }

    /**
     * Process-level values that outlive any one activity instance: the two choosers, the last
     * chosen file location and two rectangles.
     */
    public static String _process_globals() throws Exception {
        _chooser = new Phone.ContentChooser();
        _chooser2 = new Phone.ContentChooser();
        _fdir = "";
        _fname = "";
        _sourceimagerect = new CanvasWrapper.RectWrapper();
        _touchimageviewrect = new CanvasWrapper.RectWrapper();
        return "";
    }

    /**
     * Compares the typed name with every saved name by exact equality and shows a message for each
     * match. Only when nothing matches does it replace the slashes and defer the actual save to
     * SaveButtClickCode.
     */
    public static String _savebutt_click() throws Exception {
        boolean _nosavetrigger = false;
        // With an empty list, _limit is -1 and the loop body never runs, so any name passes the
        // duplicate check.
        int _limit = mostCurrent._savelist.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            if (mostCurrent._savelist.Get(_i).equals(mostCurrent._gunnametext.getText())) {
                Common.Msgbox("You cannot have guns with the same exact name. Please differentiate them in some way.",
                        "Gun Vault", mostCurrent.activityBA);
                _nosavetrigger = true;
            }
        }
        if (!_nosavetrigger) {
            // Both slash kinds become "-", because the name is used as a file name; for example
            // "AR/15" is stored as "AR-15".
            mostCurrent._gunnametext.setText(mostCurrent._gunnametext.getText().replace("/", "-").replace("\\", "-"));
            Common.CallSubDelayed(mostCurrent.activityBA, getObject(), "SaveButtClickCode");
        }
        return "";
    }

    /**
     * Rejects an empty name or a single space. Otherwise it fills empty fields with placeholders
     * and appends the name to the list. Each field goes into its own file named as the gun name
     * plus a suffix, for example "Range1" plus "Caliber" gives "Range1Caliber". It then copies the
     * values into main's statics, writes both images, resets the state and finishes.
     */
    public static String _savebuttclickcode() throws Exception {
        if (!mostCurrent._gunnametext.getText().equals("") && !mostCurrent._gunnametext.getText().equals(" ")) {
            // Placeholders replace empty input: attachments and notes become "None" and the other
            // text fields "No Info", so none of these files is written empty.
            if (mostCurrent._calibertext.getText().equals("")) {
                mostCurrent._calibertext.setText("No Info");
            }
            if (mostCurrent._bulletcounttext.getText().equals("")) {
                mostCurrent._bulletcounttext.setText("No Info");
            }
            if (mostCurrent._attachmentstext.getText().equals("")) {
                mostCurrent._attachmentstext.setText("None");
            }
            if (mostCurrent._notestext.getText().equals("")) {
                mostCurrent._notestext.setText("None");
            }
            if (mostCurrent._serialtext.getText().equals("")) {
                mostCurrent._serialtext.setText("No Info");
            }
            if (mostCurrent._actiontypetext.getText().equals("")) {
                mostCurrent._actiontypetext.setText("No Info");
            }
            if (mostCurrent._barrellengthtext.getText().equals("")) {
                mostCurrent._barrellengthtext.setText("No Info");
            }
            if (mostCurrent._finishtext.getText().equals("")) {
                mostCurrent._finishtext.setText("No Info");
            }
            if (mostCurrent._pricetext.getText().equals("")) {
                mostCurrent._pricetext.setText("No Info");
            }
            if (mostCurrent._capacitytext.getText().equals("")) {
                mostCurrent._capacitytext.setText("No Info");
            }
            if (mostCurrent._actiontext.getText().equals("")) {
                mostCurrent._actiontext.setText("No Info");
            }
            // Screen flags in main are set for the home screen before the files are written.
            main._homescreen = true;
            main._addnewscreen = false;
            main._guncasescreen = false;
            mostCurrent._savelist.Add(mostCurrent._gunnametext.getText());
            mostCurrent._savelist.getSize();
            // Each value goes to external storage first, with internal storage as the fallback.
            try {
                // The list goes to internal storage first and then to the external GunVault
                // folder; if either write throws, the catch writes the internal copy again.
                File.WriteList(File.getDirInternal(), "GunVaultGunsList", mostCurrent._savelist);
                File.WriteList(File.getDirRootExternal() + "/GunVault/", "GunVaultGunsList", mostCurrent._savelist);
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteList(File.getDirInternal(), "GunVaultGunsList", mostCurrent._savelist);
            }
            try {
                // A file named exactly the gun name holds the name itself; the empty-string
                // concatenation makes the file name a plain String.
                File.WriteString(File.getDirRootExternal() + "/GunVault/", "" + mostCurrent._gunnametext.getText(),
                        mostCurrent._gunnametext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), "" + mostCurrent._gunnametext.getText(),
                        mostCurrent._gunnametext.getText());
            }
            // The prompt entry and "[Leave Blank]" both save an empty Type file; any other
            // selection, including a type added through the dialog, is saved as its text.
            if (!mostCurrent._guntypespinner.getSelectedItem().equals("[Leave Blank]")
                    && !mostCurrent._guntypespinner.getSelectedItem().equals("Firearm Type:")) {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "Type", mostCurrent._guntypespinner.getSelectedItem());
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Type",
                            mostCurrent._guntypespinner.getSelectedItem());
                }
            } else {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "Type", "");
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Type", "");
                }
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "Caliber", mostCurrent._calibertext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Caliber",
                        mostCurrent._calibertext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "BulletCount", mostCurrent._bulletcounttext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "BulletCount",
                        mostCurrent._bulletcounttext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "Attachments", mostCurrent._attachmentstext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Attachments",
                        mostCurrent._attachmentstext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/", mostCurrent._gunnametext.getText() + "Notes",
                        mostCurrent._notestext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Notes",
                        mostCurrent._notestext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "Serial", mostCurrent._serialtext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Serial",
                        mostCurrent._serialtext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "ActionType", mostCurrent._actiontypetext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "ActionType",
                        mostCurrent._actiontypetext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "Finish", mostCurrent._finishtext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Finish",
                        mostCurrent._finishtext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "Barrel", mostCurrent._barrellengthtext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Barrel",
                        mostCurrent._barrellengthtext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/", mostCurrent._gunnametext.getText() + "Pr",
                        mostCurrent._pricetext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Pr",
                        mostCurrent._pricetext.getText());
            }
            // An empty picker label saves an empty string. Otherwise the picker's date is saved as
            // its ticks in number form. Cleaned and PurchaseDate below follow the same rule.
            if (mostCurrent._lastshottext._getlabeltext().equals("")) {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "Shot", "");
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Shot", "");
                }
            } else {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "Shot",
                            BA.NumberToString(mostCurrent._lastshottext._getdate()));
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Shot",
                            BA.NumberToString(mostCurrent._lastshottext._getdate()));
                }
            }
            if (mostCurrent._datecleanedtext._getlabeltext().equals("")) {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "Cleaned", "");
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Cleaned", "");
                }
            } else {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "Cleaned",
                            BA.NumberToString(mostCurrent._datecleanedtext._getdate()));
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Cleaned",
                            BA.NumberToString(mostCurrent._datecleanedtext._getdate()));
                }
            }
            if (mostCurrent._purchasedatetext._getlabeltext().equals("")) {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "PurchaseDate", "");
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "PurchaseDate", "");
                }
            } else {
                try {
                    File.WriteString(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "PurchaseDate",
                            BA.NumberToString(mostCurrent._purchasedatetext._getdate()));
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "PurchaseDate",
                            BA.NumberToString(mostCurrent._purchasedatetext._getdate()));
                }
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "Capacity", mostCurrent._capacitytext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Capacity",
                        mostCurrent._capacitytext.getText());
            }
            try {
                File.WriteString(File.getDirRootExternal() + "/GunVault/",
                        mostCurrent._gunnametext.getText() + "Action", mostCurrent._actiontext.getText());
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), mostCurrent._gunnametext.getText() + "Action",
                        mostCurrent._actiontext.getText());
            }
            // Main's statics receive the saved values; the three dates are converted from ticks to
            // strings whether or not a date was chosen.
            main._gundisplaytextglobal = mostCurrent._gunnametext.getText();
            main._gunnameglobal = mostCurrent._gunnametext.getText();
            main._caliberglobal = mostCurrent._calibertext.getText();
            main._bulletcountglobal = mostCurrent._bulletcounttext.getText();
            main._attachmentsglobal = mostCurrent._attachmentstext.getText();
            main._notesglobal = mostCurrent._notestext.getText();
            main._serialglobal = mostCurrent._serialtext.getText();
            main._actiontypeglobal = mostCurrent._actiontypetext.getText();
            main._finishglobal = mostCurrent._finishtext.getText();
            main._barrellengthglobal = mostCurrent._barrellengthtext.getText();
            main._priceglobal = mostCurrent._pricetext.getText();
            main._lastshotglobal = BA.NumberToString(mostCurrent._lastshottext._getdate());
            main._lastcleanedglobal = BA.NumberToString(mostCurrent._datecleanedtext._getdate());
            main._purchasedateglobal = BA.NumberToString(mostCurrent._purchasedatetext._getdate());
            main._capacityglobal = mostCurrent._capacitytext.getText();
            main._actionglobal = mostCurrent._actiontext.getText();
            // A visible "click image" label means no image was chosen, so the placeholder is stored.
            if (mostCurrent._clickimagelabel2.getVisible()) {
                try {
                    File.Copy(File.getDirAssets(), "noimage.jpg", File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "SecondImage.jpg");
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.Copy(File.getDirAssets(), "noimage.jpg", File.getDirInternal(),
                            mostCurrent._gunnametext.getText() + "SecondImage.jpg");
                }
            } else {
                // Opens the SecondImage file for overwrite (append false), externally first and
                // internally as the fallback. It writes _bmp2 as JPEG at quality 100 and closes
                // the stream.
                File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
                try {
                    _out = File.OpenOutput(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + "SecondImage.jpg", false);
                } catch (Exception e) {
                    processBA.setLastException(e);
                    _out = File.OpenOutput(File.getDirInternal(),
                            mostCurrent._gunnametext.getText() + "SecondImage.jpg", false);
                }
                mostCurrent._bmp2.WriteToStream(_out.getObject(), 100,
                        BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
                _out.Close();
            }
            // The first image follows the same rule as the second: the placeholder asset is copied
            // while the label is visible, and otherwise _bmp is written to the gun name plus
            // ".jpg".
            if (mostCurrent._clickimagelabel.getVisible()) {
                try {
                    File.Copy(File.getDirAssets(), "noimage.jpg", File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + ".jpg");
                } catch (Exception e) {
                    processBA.setLastException(e);
                    File.Copy(File.getDirAssets(), "noimage.jpg", File.getDirInternal(),
                            mostCurrent._gunnametext.getText() + ".jpg");
                }
            } else {
                File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
                try {
                    _out = File.OpenOutput(File.getDirRootExternal() + "/GunVault/",
                            mostCurrent._gunnametext.getText() + ".jpg", false);
                } catch (Exception e) {
                    processBA.setLastException(e);
                    _out = File.OpenOutput(File.getDirInternal(), mostCurrent._gunnametext.getText() + ".jpg", false);
                }
                mostCurrent._bmp.WriteToStream(_out.getObject(), 100,
                        BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
                _out.Close();
            }
            // restart is stopped and then started again after main._code is set to 2 and
            // passwordprotection is started; addgunresume is stopped last.
            Common.StopService(mostCurrent.activityBA, restart.getObject());
            main._code = 2;
            splashservice._alreadysplashed = true;
            Common.StartService(mostCurrent.activityBA, passwordprotection.getObject());
            Common.StartService(mostCurrent.activityBA, restart.getObject());
            Common.StopService(mostCurrent.activityBA, addgunresume.getObject());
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
            mostCurrent._actiontext.setText("");
            mostCurrent._capacitytext.setText("");
            // Clearing the saved "AddGun" state means the next time this screen opens, it does not
            // restore this record's values.
            statemanager._resetstate(mostCurrent.activityBA, "AddGun");
            Common.ToastMessageShow("Firearm Saved To Vault", true);
            mostCurrent._activity.Finish();
        } else {
            // Reached for an empty name or one single space; nothing is written and the screen
            // stays open.
            Common.ToastMessageShow("You must name the gun", true);
        }
        return "";
    }

    /**
     * Posted by onResume. It raises activity_resume only if the instance it captured is still
     * mostCurrent, so a resume queued before a pause or before another instance took over is
     * dropped. The weak reference keeps the queued message from holding the activity.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (addgun.mostCurrent != null && addgun.mostCurrent == activity.get()) {
                addgun.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (addgun) Resume **");
                addgun.processBA.raiseEvent(addgun.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Used directly by onKeyDown and, through run, when a Back press is posted. run ignores the
     * result because the key has already been reported as consumed.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Raises activity_keypress and reads its Boolean. Null or true means consumed. False
         * finishes the activity for Back and leaves other keys unconsumed. For example, Back
         * answered "No" returns true from _activity_keypress, so the screen stays open.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) addgun.processBA.raiseEvent2(addgun.this._activity, false, "activity_keypress",
                    false, keyCode);
            boolean consumed;
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    addgun.this.finish();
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

    /**
     * Raises eventName_click with the item's title as the sender and always reports the click as
     * handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            addgun.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Re-posts itself every 5 ms while the layout width is 0. Once a width appears, it fixes the
     * layout params to the measured size, sets the flag and calls afterFirstLayout. Polling stops
     * without setup if mostCurrent is null or the flag is already set.
     */
    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!addgun.afterFirstLayout && addgun.mostCurrent != null) {
                if (addgun.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured height and width are written into the layout params before the
                    // runtime adds views, so those views are sized against a fixed frame.
                    addgun.mostCurrent.layout.getLayoutParams().height = addgun.mostCurrent.layout.getHeight();
                    addgun.mostCurrent.layout.getLayoutParams().width = addgun.mostCurrent.layout.getWidth();
                    addgun.afterFirstLayout = true;
                    addgun.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
