/*
 * Test harness that resets static fields of the app modules, then steps the main looper and acts
 * on what the app asked Robolectric for. pump() takes stopped and started services and at most one
 * started activity per round. open() builds each in-package activity and covers the previous top,
 * and closeFinished() destroys finishing activities and brings back the one beneath. The
 * activities list serves as the back stack, with its last entry in front, and stopped marks the
 * entries already paused and stopped. Static helpers seed and read the app's files and collect the
 * texts of a screen.
 */
package com.obdatix.gunvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays Android's part under Robolectric: starts the activities and services the app asks for,
 * pauses and destroys the ones it leaves or finishes, and answers its modal dialogs from a helper
 * thread, since a dialog's nested loop holds the main thread until a button is pressed.
 */
public class Host {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowApplication shadowApp = shadowOf(app);
    /**
     * Controllers of live activities in the order opened; the last is the foreground, and
     * closeFinished() drops an entry once its activity is finishing.
     */
    final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Listed activities already paused and stopped, by open() when covered or by home();
     * closeFinished() restarts one when it is back on top.
     */
    final java.util.HashSet<Activity> stopped = new java.util.HashSet<>();
    /**
     * Services by class from their first start until pump() sees their stop; the LinkedHashMap
     * keeps start order.
     */
    final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Buttons that the next dialogs get, in order; the first button when none is queued. */
    final ArrayDeque<Integer> answers = new ArrayDeque<>();
    /** Intents started for other apps, in order. */
    final ArrayList<Intent> outside = new ArrayList<>();
    /** Title and message of every dialog answered, in order. */
    final ArrayList<String> dialogs = new ArrayList<>();
    /**
     * When set, open() and the dialog thread print what they do.
     */
    boolean verbose;
    /**
     * Volatile because the dialog thread reads it in its loop while stop() writes it from the test
     * thread.
     */
    private volatile boolean running = true;

    Host() {
        // Each test is a new process: the modules' static state starts over.
        for (Class<?> c : new Class<?>[] {main.class, guncase.class, addgun.class, editgun.class, bigpicturething.class,
                lockscreen.class, setpassword.class, splash.class, rssfeed.class, search.class, splashservice.class,
                restart.class, passwordprotection.class, addgunresume.class, dirtyservice.class})
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                String n = f.getName();
                // Only these six static fields are reset; any other static keeps its value.
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())
                        || !java.util.Arrays.asList("processBA", "mostCurrent", "previousOne", "isFirst",
                                "processGlobalsRun", "afterFirstLayout").contains(n))
                    continue;
                f.setAccessible(true);
                try {
                    // isFirst goes back to true, other boolean fields to false, and the rest to
                    // null.
                    f.set(null, n.equals("isFirst") ? (Object) true : f.getType() == boolean.class ? (Object) false : null);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        // A daemon thread, so it never keeps the JVM alive; its loop runs until stop() clears
        // running.
        Thread t = new Thread(this::answerDialogs, "dialog-answerer");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the launcher activity as Android would and follows what it starts. */
    Activity launch() {
        // open() runs setup and then pump(), so main may already have started another activity;
        // that is why current() is returned.
        open(new Intent(app, main.class));
        return current();
    }

    void stop() {
        // Only ends the dialog thread's loop; activities and services are left as they are.
        running = false;
    }

    /** Runs the main looper and follows started and stopped components until nothing moves. */
    void pump() {
        // At most 100 rounds, so an app that keeps starting things cannot loop forever; each round
        // advances the main looper 30 times by 10 ms, 300 ms of virtual time.
        for (int round = 0; round < 100; round++) {
            for (int i = 0; i < 30; i++)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Finishing activities are destroyed before the new work of this round is handled.
            boolean moved = closeFinished();
            Intent in;
            // Stops are drained before starts, so a service both stopped and started in one round
            // is destroyed and then built anew.
            while ((in = shadowApp.getNextStoppedService()) != null) {
                ServiceController<? extends Service> sc = services.remove(classOf(in));
                // A stop for a service never started here is only consumed.
                if (sc != null)
                    sc.destroy();
                moved = true;
            }
            while ((in = shadowApp.getNextStartedService()) != null) {
                Class<?> c = classOf(in);
                ServiceController<? extends Service> sc = services.get(c);
                if (sc == null) {
                    // The first start builds and creates the service; later starts reuse its
                    // controller and only deliver onStartCommand.
                    sc = Robolectric.buildService(c.asSubclass(Service.class), in).create();
                    services.put(c, sc);
                }
                // Flags are 0 and startId is the round number.
                sc.withIntent(in).startCommand(0, round);
                moved = true;
            }
            // Only one activity start is taken per round, because open() pumps again itself and
            // takes any further starts there.
            if ((in = shadowApp.getNextStartedActivity()) != null) {
                // An intent without a component or for another package is only recorded in
                // outside, never run.
                if (in.getComponent() != null && in.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(in);
                } else {
                    outside.add(in);
                }
                moved = true;
            }
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // Stops when nothing moved and no task is due within 2 s of uptime; a zero time means
            // the queue is empty. For example, a post due 500 ms ahead keeps the loop idling,
            // while one due 5 s ahead is left pending.
            if (!moved && (next.isZero() || next.toMillis() - android.os.SystemClock.uptimeMillis() > 2000))
                return;
        }
    }

    private void open(Intent in) {
        Activity top = current();
        // Only a live top that is not yet stopped is covered. It is paused before the new
        // activity's setup and stopped after it, as Android orders onPause, the new activity's
        // start, then onStop.
        boolean cover = top != null && !top.isFinishing() && !stopped.contains(top);
        if (cover)
            controllerOf(top).pause();
        if (verbose)
            System.out.println("(open " + in.getComponent().getShortClassName() + ")");
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(classOf(in).asSubclass(Activity.class), in);
        activities.add(ac);
        // setup runs create, start, postCreate, resume and visible.
        ac.setup();
        if (cover) {
            controllerOf(top).stop();
            stopped.add(top);
        }
        // Nests inside any outer pump(), so whatever the new activity posts or starts at once is
        // followed before open() returns.
        pump();
    }

    private boolean closeFinished() {
        boolean moved = false;
        // Iterates over a copy because entries are removed inside the loop.
        for (ActivityController<? extends Activity> ac : new ArrayList<>(activities)) {
            if (ac.get().isFinishing()) {
                activities.remove(ac);
                // An activity already stopped skips pause and stop, so its lifecycle does not run
                // twice.
                if (!stopped.remove(ac.get()))
                    ac.pause().stop();
                ac.destroy();
                moved = true;
                Activity top = current();
                // The activity now on top is restarted and resumed only if it was stopped, as when
                // returning to an activity below.
                if (top != null && stopped.remove(top))
                    controllerOf(top).restart().resume();
            }
        }
        return moved;
    }

    /** The foreground activity: the last one opened that is still alive. */
    Activity current() {
        // A finishing activity stays listed until closeFinished() runs, so between pumps this can
        // return one.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /**
     * Matched by identity; an activity not in the list gives null.
     */
    ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> ac : activities)
            if (ac.get() == a)
                return ac;
        return null;
    }

    boolean running(Class<?> service) {
        return services.containsKey(service);
    }

    /** Leaves the app as the Home key does: the foreground activity is paused and stopped. */
    void home() {
        // Needs a launched activity, since controllerOf(null) gives null here.
        controllerOf(current()).pause().stop();
        // Marked stopped so a later open() does not pause it again, and closeFinished() restarts
        // it once it is back on top.
        stopped.add(current());
        pump();
    }

    /** Clicks an options menu item by its title. */
    void menu(String title) {
        Activity a = current();
        // A fresh menu is filled from onCreateOptionsMenu on each call. Every item whose title
        // matches exactly is clicked, and a title that matches none clicks nothing.
        android.view.Menu m = new org.robolectric.fakes.RoboMenu(a);
        a.onCreateOptionsMenu(m);
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).getTitle().toString().equals(title))
                ((org.robolectric.fakes.RoboMenuItem) m.getItem(i)).click();
        pump();
    }

    void back() {
        Activity a = current();
        // Only a key-down is delivered, straight to onKeyDown; no key-up follows.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        pump();
    }

    /** Runs code on the main thread as a posted message, as a tap would be, then follows it. */
    void post(Runnable r) {
        // The runnable runs while pump() idles the looper, not before post returns.
        new Handler(Looper.getMainLooper()).post(r);
        pump();
    }

    static java.io.File ext() {
        return new java.io.File(android.os.Environment.getExternalStorageDirectory(), "GunVault");
    }

    static java.io.File internal() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    static void write(java.io.File dir, String name, String text) {
        try {
            // mkdirs first so a missing folder is made; an existing file is overwritten.
            dir.mkdirs();
            java.nio.file.Files.write(new java.io.File(dir, name).toPath(), text.getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String read(java.io.File dir, String name) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(dir, name).toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            // A missing file gives null instead of an exception, which lets tests assert a file
            // was never written.
            return null;
        }
    }

    /** The app as after its first run: tips seen, lock off. */
    static void returning() {
        for (String marker : new String[] {"GunVault9.txt", "GvUp01", "ClosedCheck.gv", "EditModeTip.gv",
                "GunVaultPictureMode.txt", "GunVault5.txt", "GunVault4.txt"})
            write(internal(), marker, ":)");
        // The lock flag starts as f; LockTest expects t once the lock is turned on.
        write(internal(), "GunVaultPB.gv", "f");
    }

    /** Writes a gun's files as addgun saves them, a picture included, and appends it to the list. */
    static void seedGun(String name, String caliber, String type, long shot, long cleaned) {
        // Each row is a suffix added to the gun's name, with that file's text; the empty suffix
        // names the file after the gun itself. A zero shot or cleaned value writes an empty file.
        String[][] files = {{"", name}, {"Type", type}, {"Caliber", caliber}, {"BulletCount", "250"},
                {"Attachments", "Scope"}, {"Notes", "Safe"}, {"Serial", "SN1"}, {"ActionType", "Semi"},
                {"Action", "Bolt"}, {"Finish", "Blued"}, {"Barrel", "4"}, {"Pr", "500"}, {"Capacity", "6"},
                {"Shot", shot == 0 ? "" : Long.toString(shot)}, {"Cleaned", cleaned == 0 ? "" : Long.toString(cleaned)},
                {"PurchaseDate", ""}};
        for (String[] f : files)
            write(ext(), name + f[0], f[1]);
        // One blank 40x30 JPEG is written as both name.jpg and nameSecondImage.jpg.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        for (String pic : new String[] {".jpg", "SecondImage.jpg"})
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(ext(), name + pic))) {
                bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        String list = read(ext(), "GunVaultGunsList");
        // The name goes on a new line after the list, or alone when there is no list or it is
        // empty; list A plus gun B gives A, newline, B. The same text then goes to external and
        // internal storage.
        list = (list == null || list.isEmpty() ? "" : list + "\n") + name;
        write(ext(), "GunVaultGunsList", list);
        write(internal(), "GunVaultGunsList", list);
    }

    private static Class<?> classOf(Intent in) {
        try {
            // Needs an intent with an explicit component.
            return Class.forName(in.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void answerDialogs() {
        AlertDialog last = null;
        while (running) {
            // Polled every 20 ms; last keeps a dialog that is still showing after its posted click
            // from being answered twice.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d != last && d.isShowing()) {
                last = d;
                String text = shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
                dialogs.add(text);
                if (verbose)
                    System.out.println("[dialog] " + text + " -> first button");
                // Queued answers are used one per dialog. Without one, positive, neutral and
                // negative are tried in that order and the first visible button is clicked.
                Integer which = answers.poll();
                final AlertDialog dialog = d;
                final int[] order = which != null ? new int[] {which}
                        : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
                // The click is posted to the main looper, which owns the dialog's views, and it
                // runs the next time that looper is idled.
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (int b : order) {
                        View v = dialog.getButton(b);
                        if (v != null && v.getVisibility() == View.VISIBLE) {
                            v.performClick();
                            return;
                        }
                    }
                });
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the thread, just as stop() does.
                return;
            }
        }
    }

    String lastDialog() {
        // Throws when no dialog has been answered yet.
        return dialogs.get(dialogs.size() - 1);
    }

    static <T extends View> T find(View v, Class<T> c) {
        // Depth-first, the view itself before its children; returns the first match or null.
        if (c.isInstance(v))
            return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null)
                return t;
        }
        return null;
    }

    /** The texts the activity shows: visible labels, fields and buttons, and the rows of its lists. */
    static ArrayList<String> screen(Activity a) {
        ArrayList<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, ArrayList<String> out) {
        // A view that is not visible is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // Lists are read through their adapter, not their child views, and each row's texts are
        // joined with " | " into one entry.
        if (v instanceof AdapterView) {
            Adapter ad = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; ad != null && i < ad.getCount(); i++) {
                ArrayList<String> row = new ArrayList<>();
                // Each row view is made fresh, with no recycled view, and the AdapterView is
                // passed as its parent.
                collect(ad.getView(i, null, (ViewGroup) v), row);
                out.add("row: " + String.join(" | ", row));
            }
            return;
        }
        // Empty texts are left out; buttons and edit fields count because they are TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }
}
