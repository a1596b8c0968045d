// Replacement for the B4A runtime: Common, the keywords every module uses (dialogs, toasts, starting components ...).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /** The display density, set by BALayout.setDeviceScale. */
    public static float Density = 1f;

    public static anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static anywheresoftware.b4a.keywords.constants.Colors Colors =
            new anywheresoftware.b4a.keywords.constants.Colors();
    public static anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes =
            new anywheresoftware.b4a.keywords.constants.KeyCodes();
    public static anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse =
            new anywheresoftware.b4a.keywords.constants.DialogResponse();

    /** Size of the screen in pixels. */
    public static class LayoutValues {
        public int Width, Height;
        public float Scale;
    }

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics metrics = ba.context.getResources().getDisplayMetrics();
        LayoutValues values = new LayoutValues();
        values.Width = metrics.widthPixels;
        values.Height = metrics.heightPixels;
        values.Scale = metrics.density;
        return values;
    }

    /** At least minimumIntegers integer digits and at most maximumFractions fraction digits. */
    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat format = java.text.NumberFormat.getInstance(BA.cul);
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        return format.format(number);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        bitmap.InitializeSample(dir, fileName, maxWidth, maxHeight);
        return bitmap;
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Modal: returns when OK is pressed. */
    public static void Msgbox(String message, String title, BA ba) {
        anywheresoftware.b4a.Msgbox.showModal(builder(message, title, ba), "OK", "", "");
    }

    /** Modal: returns DialogResponse.POSITIVE, CANCEL or NEGATIVE; an empty text leaves its button out. */
    public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        AlertDialog.Builder builder = builder(message, title, ba);
        if (icon != null)
            builder.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon));
        return anywheresoftware.b4a.Msgbox.showModal(builder, positive, cancel, negative);
    }

    private static AlertDialog.Builder builder(String message, String title, BA ba) {
        Activity activity = ba.currentActivity();
        if (activity == null)
            throw new IllegalStateException("A message box needs an activity.");
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
    }

    /** Handles the messages that are already due (e.g. drawing), without waiting for more. */
    public static void DoEvents() {
        anywheresoftware.b4a.Msgbox.doEvents();
    }

    /** activity: a module's class (getObject()), an Intent, or a URL to view. */
    public static void StartActivity(BA ba, Object activity) {
        Context context = contextOf(ba);
        Intent intent;
        // This stub opens a string as a URL to view with ACTION_VIEW, unlike B4A, where a string
        // passed to StartActivity names the activity module to start.
        if (activity instanceof String)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) activity));
        else
            intent = intentFor(context, activity);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** service: a module's class (getObject()) or an Intent. */
    public static void StartService(BA ba, Object service) {
        Context context = contextOf(ba);
        context.startService(intentFor(context, service));
    }

    public static void StopService(BA ba, Object service) {
        Context context = contextOf(ba);
        context.stopService(intentFor(context, service));
    }

    /** Raises the sub of the module (its class) after the current event; on a paused activity when it resumes. */
    public static void CallSubDelayed(BA ba, Object module, String sub) throws Exception {
        BA target = ba;
        if (module instanceof Class && !((Class<?>) module).getName().equals(ba.className))
            target = (BA) ((Class<?>) module).getField("processBA").get(null);
        BA moduleBA = target;
        BA.handler.post(() -> moduleBA.runWhenResumed(() -> moduleBA.raiseEvent(null, sub)));
    }

    private static Context contextOf(BA ba) {
        Activity activity = ba.currentActivity();
        return activity != null ? activity : ba.context;
    }

    private static Intent intentFor(Context context, Object component) {
        if (component instanceof Intent)
            return (Intent) component;
        if (component instanceof Class)
            return new Intent(context, (Class<?>) component);
        throw new IllegalArgumentException("Not a module or an intent: " + component);
    }
}
