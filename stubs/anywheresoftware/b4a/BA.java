// Replacement for the B4A runtime: BA, the context of a module that finds its subs by name and raises them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A module's subs are its methods named "_name"; they are kept in htSubs under "name" in lower case. A process BA
 * belongs to a module; an activity BA (made for each activity instance) and a class BA (made for each class
 * instance) share the process BA's state. Static subs are raised for activities, services and code modules,
 * instance subs for class modules.
 */
public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static Locale cul = Locale.US;

    private static final HashMap<Integer, IOnActivityResult> pendingResults = new HashMap<>();
    private static int lastRequestCode;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public BA processBA;
    public Object eventsTarget;
    public final String className;
    public HashMap<String, Method> htSubs;
    public Service service;
    public final SharedProcessBA sharedProcessBA;

    /** State a process BA shares with its activity and class BAs. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public Object sender;
        public Exception lastException;
        boolean paused;
        final ArrayList<Runnable> waitingForResume = new ArrayList<>();
    }

    /** Subs a class module raises itself; the project's class answers SubNotFound. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent intent);
    }

    /** A process BA (layout and processBA null) or an activity BA (the Activity, its root layout, the process BA). */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        if (handler.getLooper() != Looper.getMainLooper())
            handler = new Handler(Looper.getMainLooper());
    }

    /** The BA of a class instance: its instance subs are raised on target. */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.eventsTarget = target;
        this.htSubs = htSubs;
        this.className = className;
        this.sharedProcessBA = parent.sharedProcessBA;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    private Method findSub(String event) {
        HashMap<String, Method> subs = htSubs;
        if (subs == null && processBA != null && eventsTarget == null)
            subs = processBA.htSubs;
        return subs == null ? null : subs.get(event.toLowerCase(cul));
    }

    public boolean subExists(String event) {
        return findSub(event) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Runs the sub of the event and returns its result; a module without the sub gives null. The flags change nothing. */
    public Object raiseEvent2(Object sender, boolean flag1, String event, boolean flag2, Object... params) {
        Method sub = findSub(event);
        if (sub == null)
            return null;
        sharedProcessBA.sender = sender;
        try {
            return sub.invoke(Modifier.isStatic(sub.getModifiers()) ? null : eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The exception a reflectively called method threw, rethrown as is when unchecked. */
    static RuntimeException unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException)
            return (RuntimeException) cause;
        if (cause instanceof Error)
            throw (Error) cause;
        return new RuntimeException(cause);
    }

    /** The activity this BA works on: its own, or the current one of its process BA. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        WeakReference<BA> ref = sharedProcessBA.activityBA;
        BA current = ref == null ? null : ref.get();
        return current == null ? null : current.activity;
    }

    /** Runs now, or when the module's activity resumes if it is paused. */
    public void runWhenResumed(Runnable r) {
        if (sharedProcessBA.paused)
            sharedProcessBA.waitingForResume.add(r);
        else
            r.run();
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
        if (!paused) {
            for (Runnable r : sharedProcessBA.waitingForResume)
                handler.post(r);
            sharedProcessBA.waitingForResume.clear();
        }
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public void startActivityForResult(IOnActivityResult listener, Intent intent) {
        Activity a = currentActivity();
        if (a == null)
            throw new IllegalStateException("No activity to start " + intent + " from.");
        lastRequestCode = lastRequestCode % 0xFFFF + 1;
        pendingResults.put(lastRequestCode, listener);
        a.startActivityForResult(intent, lastRequestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult listener = pendingResults.remove(requestCode);
        if (listener != null)
            runWhenResumed(() -> listener.ResultArrived(resultCode, data));
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    /** Whole numbers print without ".0", so ticks written as text parse back exactly. */
    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e18)
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    /** The 0-based index of the first value equal to test, or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test == null ? values[i] == null : test.equals(values[i]))
                return i;
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }
}
