/*
 * Drives the add and edit forms through Robolectric as a user would. Each test seeds vault files
 * through Host, launches the app and opens a form from a menu. It then fills fields, presses
 * buttons and checks toasts, recorded dialogs, the saved files and which activity is current. A
 * dialog the test must handle itself is marked by queueing LEAVE_OPEN in host.answers before it
 * appears. typeInDialog, openPicker and pickDate then wait until that dialog shows, so
 * typeInDialog must be called before the click that opens its dialog.
 */
package com.obdatix.gunvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the add / edit form (addgun, editgun): add, keep and resume, edit, cancel. */
@RunWith(RobolectricTestRunner.class)
public class GunFormTest {
    /** A button number no dialog has: the host then leaves that dialog to the test. */
    static final int LEAVE_OPEN = 0;
    /**
     * JUnit creates a new instance for each test, so each test gets its own Host, and queued
     * answers or recorded dialogs never carry over.
     */
    final Host host = new Host();

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so the host is always stopped before the next
        // test starts.
        host.stop();
    }

    @Test
    public void addGunWithPictureTypeAndDates() throws Exception {
        // Marks the app as already run. HomeTest's first-run test skips this call, and there four
        // welcome and tip dialogs appear on launch.
        Host.returning();
        // A gun already in the vault, so after the save the list file is expected to hold both
        // names in order, the old one first.
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        host.launch();
        host.menu("Add Gun");
        Activity form = host.current();
        assertTrue(form instanceof addgun);
        addgun.mostCurrent._gunnametext.setText("Glock 17");
        addgun.mostCurrent._calibertext.setText("9mm");
        addgun.mostCurrent._serialtext.setText("AB123");

        // Tapping the picture box asks for a GET_CONTENT image. receiveResult answers that exact
        // request with the JPEG Uri from jpeg(), as if the user picked it, and pump lets the form
        // load it before the hint label is checked.
        host.post(() -> addgun.mostCurrent._addimagebox.getObject().performClick());
        shadowOf(form).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE), Activity.RESULT_OK, new Intent().setData(jpeg()));
        host.pump();
        assertFalse(addgun.mostCurrent._clickimagelabel.getVisible());

        // Armed before the spinner selections below, so the helper thread is already polling when
        // one of them brings up the "Enter New Type" dialog.
        typeInDialog("Enter New Type", "Carbine");
        host.post(() -> addgun.mostCurrent._guntypespinner.getObject().setSelection(6));
        host.post(() -> addgun.mostCurrent._guntypespinner.getObject().setSelection(8));
        // The test expects the selection at index 8 to be the type just typed into the dialog.
        assertEquals("Carbine", addgun.mostCurrent._guntypespinner.getSelectedItem());

        // pickDate returns the local-midnight milliseconds of the chosen day, which the save is
        // expected to store as plain decimal text.
        long shot = pickDate(addgun.mostCurrent._lastshottext, 2023, Calendar.MAY, 17);
        long cleaned = pickDate(addgun.mostCurrent._datecleanedtext, 2024, Calendar.JANUARY, 2);
        // The purchase date is picked and then removed by the third clear button, so its file is
        // expected to be empty rather than hold a date.
        pickDate(addgun.mostCurrent._purchasedatetext, 2020, Calendar.JULY, 4);
        host.post(() -> addgun.mostCurrent._clearbutt3.getObject().performClick());

        // Saving writes one file per field, named gun name plus suffix, e.g. "Glock 17" +
        // "Caliber" gives "Glock 17Caliber". An untouched finish is stored as "No Info". The form
        // then returns to main, whose row joins name, caliber and type.
        host.post(() -> addgun.mostCurrent._savebutt.getObject().performClick());
        assertEquals("Firearm Saved To Vault", ShadowToast.getTextOfLatestToast());
        // trim() drops the trailing newline that the list file may end with; HomeTest reads such a
        // list as "B\nA\nC\nD\n".
        assertEquals("Model 19\nGlock 17", Host.read(Host.ext(), "GunVaultGunsList").trim());
        assertEquals("9mm", Host.read(Host.ext(), "Glock 17Caliber"));
        assertEquals("Carbine", Host.read(Host.ext(), "Glock 17Type"));
        assertEquals("No Info", Host.read(Host.ext(), "Glock 17Finish"));
        assertEquals(Long.toString(shot), Host.read(Host.ext(), "Glock 17Shot"));
        assertEquals(Long.toString(cleaned), Host.read(Host.ext(), "Glock 17Cleaned"));
        assertEquals("", Host.read(Host.ext(), "Glock 17PurchaseDate"));
        // The picked picture is stored beside the field files as the gun name plus ".jpg".
        assertTrue(new File(Host.ext(), "Glock 17.jpg").length() > 0);
        assertTrue(host.current() instanceof main);
        assertTrue(Host.screen(host.current()).toString(), Host.screen(host.current()).stream()
                .anyMatch(s -> s.startsWith("row: Glock 17 | 9mm Carbine")));
    }

    @Test
    public void addGunWithoutPictureLeavesTheNextFormEmpty() throws Exception {
        Host.returning();
        host.launch();
        host.menu("Add Gun");
        addgun.mostCurrent._gunnametext.setText("Glock 17");
        host.post(() -> addgun.mostCurrent._savebutt.getObject().performClick());
        assertEquals("Firearm Saved To Vault", ShadowToast.getTextOfLatestToast());
        // Even with no picture chosen, a non-empty "Glock 17.jpg" is expected after the save.
        assertTrue(new File(Host.ext(), "Glock 17.jpg").length() > 0);
        // After a save the keep-and-resume service is not left running, so opening Add Gun again
        // gives an empty form instead of the last entries.
        assertFalse(host.running(addgunresume.class));
        host.menu("Add Gun");
        assertEquals("", addgun.mostCurrent._gunnametext.getText());
    }

    @Test
    public void unfinishedFormIsKeptAndResumedFromItsNotification() throws Exception {
        Host.returning();
        host.launch();
        host.menu("Add Gun");
        Activity form = host.current();
        addgun.mostCurrent._gunnametext.setText("Ruger 10/22");
        addgun.mostCurrent._calibertext.setText(".22 LR");
        // Going home with a half-filled form leaves addgunresume running, and it posts
        // notification id 1.
        host.home();
        assertTrue(host.running(addgunresume.class));
        NotificationManager nm = (NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull(n);
        // Sending the notification's content intent opens a new addgun instance, checked with
        // assertNotSame, which shows the typed name and caliber again.
        n.contentIntent.send();
        host.pump();
        assertTrue(host.current() instanceof addgun);
        assertNotSame(form, host.current());
        assertEquals("Ruger 10/22", addgun.mostCurrent._gunnametext.getText());
        assertEquals(".22 LR", addgun.mostCurrent._calibertext.getText());
    }

    @Test
    public void editGunRenamesItAndShowsItsDetails() throws Exception {
        // The form loads the seeded gun's files; its serial is expected to read SN1.
        openEditForm();
        assertEquals("Model 19", editgun.mostCurrent._gunnametext.getText());
        assertEquals(".357", editgun.mostCurrent._calibertext.getText());
        assertEquals("SN1", editgun.mostCurrent._serialtext.getText());
        editgun.mostCurrent._gunnametext.setText("Model 10");
        editgun.mostCurrent._calibertext.setText(".38 Special");
        // Saving under a new name moves the gun: the list entry, the field files and the picture
        // are expected under "Model 10", and the details screen (guncase) shows the new name.
        host.post(() -> editgun.mostCurrent._savebutt.getObject().performClick());
        assertEquals("Firearm Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof guncase);
        assertTrue(Host.screen(host.current()).toString(), Host.screen(host.current()).contains("Model 10"));
        assertEquals(".38 Special", Host.read(Host.ext(), "Model 10Caliber"));
        assertEquals("Model 10", Host.read(Host.ext(), "GunVaultGunsList").trim());
        assertTrue(new File(Host.ext(), "Model 10.jpg").exists());
        // Each old suffix must be gone, e.g. "Caliber" checks "Model 19Caliber", and "" checks the
        // bare-name file.
        for (String gone : new String[] {"", "Caliber", "Serial", ".jpg", "SecondImage.jpg"})
            assertFalse(gone, new File(Host.ext(), "Model 19" + gone).exists());
    }

    @Test
    public void backClosesAnOpenDatePickerThenCancelsTheForm() throws Exception {
        Host.returning();
        host.launch();
        host.menu("Add Gun");
        Activity form = host.current();
        DatePickerDialog picker = openPicker(addgun.mostCurrent._datecleanedtext);
        // The open picker's window has the focus, so Back goes to it.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // pump lets the dismissal finish before the picker, the field and the form are checked.
        host.pump();
        assertFalse(picker.isShowing());
        assertFalse(addgun.mostCurrent._datecleanedtext._isvisible());
        // The first Back only closes the picker: the form is not finishing and stays current.
        assertFalse(form.isFinishing());
        assertTrue(host.current() instanceof addgun);
        // The second Back reaches the form itself, which asks for confirmation. The "Canceled"
        // toast and the return to main show that the question was accepted.
        host.back();
        assertTrue(host.dialogs.get(host.dialogs.size() - 1), host.dialogs.get(host.dialogs.size() - 1)
                .startsWith("Are you sure?: Do you really want to cancel?"));
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof main);
    }

    @Test
    public void backOnTheEditFormClosesAnOpenPickerFirstThenCancels() throws Exception {
        Activity form = openEditForm();
        DatePickerDialog picker = openPicker(editgun.mostCurrent._datecleanedtext);
        // Here Back goes through the host with the picker open, and it still only dismisses the
        // picker while the edit form stays current.
        host.back();
        assertFalse(picker.isShowing());
        assertFalse(form.isFinishing());
        assertTrue(host.current() instanceof editgun);
        // Cancelling the edit form returns to the details screen (guncase), not to home.
        host.back();
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof guncase);
    }

    @Test
    public void saveRefusesADuplicateOrEmptyName() throws Exception {
        Host.returning();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        host.launch();
        host.menu("Add Gun");
        addgun.mostCurrent._gunnametext.setText("Model 19");
        addgun.mostCurrent._calibertext.setText("9mm");
        // A name already in the list is refused with a dialog, and the existing Model 19 files
        // keep their seeded values.
        host.post(() -> addgun.mostCurrent._savebutt.getObject().performClick());
        assertTrue(host.dialogs.toString(), host.dialogs.contains("Gun Vault: You cannot have guns with the same "
                + "exact name. Please differentiate them in some way."));
        assertEquals(".357", Host.read(Host.ext(), "Model 19Caliber"));
        // An empty name is refused with a toast instead of a dialog.
        addgun.mostCurrent._gunnametext.setText("");
        host.post(() -> addgun.mostCurrent._savebutt.getObject().performClick());
        assertEquals("You must name the gun", ShadowToast.getTextOfLatestToast());
        assertEquals("Model 19", Host.read(Host.ext(), "GunVaultGunsList").trim());
        assertEquals("Model 19", Host.read(Host.internal(), "GunVaultGunsList").trim());
        // Nothing is written under an empty name, which would give a file named just "Caliber";
        // the form stays open after both refusals.
        assertNull(Host.read(Host.ext(), "Caliber"));
        assertTrue(host.current() instanceof addgun);
    }

    /** Seeds one gun, taps its home row and opens its edit form from the details' menu. */
    Activity openEditForm() {
        // The edit form is reached from the first home row (position 0), then the details screen's
        // "Edit Firearm" item; the open editgun is returned.
        Host.returning();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        host.launch();
        ListView list = main.mostCurrent._homelistview.getObject();
        host.post(() -> list.performItemClick(null, 0, 0));
        assertTrue(host.current() instanceof guncase);
        host.menu("Edit Firearm");
        assertTrue(host.current() instanceof editgun);
        return host.current();
    }

    /** Writes a picture to pick and returns its Uri. */
    static Uri jpeg() throws Exception {
        // Writes a real 64×48 JPEG at quality 90 into the cache dir, so the form receives a
        // decodable image; Uri.fromFile gives a file Uri.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    /**
     * Types text into the next modal dialog with this title and presses its first button: a helper thread waits
     * for it and posts the typing and the click together, while the host leaves that dialog alone.
     */
    void typeInDialog(String title, String text) {
        // LEAVE_OPEN stops the host from pressing a button on this dialog, leaving it for the
        // helper thread.
        host.answers.add(LEAVE_OPEN);
        Thread t = new Thread(() -> {
            // Polls up to 500 times, 20 ms apart, about 10 seconds. If the dialog never shows, the
            // thread just ends and the queued answer stays unused.
            for (int i = 0; i < 500; i++) {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                    // Typing and clicking go to the main looper in one runnable, so the text is
                    // set before the button is pressed.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        editText(d.getWindow().getDecorView()).setText(text);
                        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    });
                    return;
                }
                sleep(20);
            }
        });
        // A daemon thread, so a helper still waiting cannot keep the JVM alive after the tests
        // end.
        t.setDaemon(true);
        t.start();
    }

    static EditText editText(View v) {
        // Depth-first search that returns the first EditText in child order. It returns null when
        // the tree has none, e.g. for a leaf view that is not an EditText.
        if (v instanceof EditText)
            return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null)
                return e;
        }
        return null;
    }

    /** Taps the date field, sets the date in its picker and presses OK; returns the ticks of that day. */
    long pickDate(anotherdatepicker field, int year, int month, int day) throws Exception {
        DatePickerDialog d = openPicker(field);
        // updateDate changes only the picker. The OK click then passes that day to the field,
        // which is expected to hide its picker.
        d.updateDate(year, month, day);
        host.post(() -> d.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertFalse(field._isvisible());
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, including hours and milliseconds, so set(year, month, day)
        // yields local midnight. Months are zero-based: Calendar.MAY is 4.
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    /** Taps the date field and returns its picker, left open by the host. */
    DatePickerDialog openPicker(anotherdatepicker field) throws Exception {
        // The host takes this queued answer when the picker shows, so the loop below waits for the
        // queue to empty, up to 500 × 20 ms.
        host.answers.add(LEAVE_OPEN);
        host.post(() -> field._lbl.getObject().performClick());
        for (int i = 0; i < 500 && !host.answers.isEmpty(); i++)
            sleep(20);
        // If the answer is still queued, no dialog appeared and the test fails here rather than on
        // a null picker.
        assertTrue(host.answers.isEmpty());
        assertTrue(field._isvisible());
        // The most recent alert dialog must be the picker just opened; any other dialog type fails
        // the cast.
        return (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers and lambdas need not declare InterruptedException; an
            // interrupt becomes a test failure.
            throw new RuntimeException(e);
        }
    }
}
