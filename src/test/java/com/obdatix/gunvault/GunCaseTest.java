/*
 * Robolectric tests for the gun details screen (guncase) and the picture viewer it opens, driven
 * through the Host helper. Each test marks the app as already set up with Host.returning and seeds
 * guns into storage with Host.seedGun. It then opens a gun's details by tapping its row on the
 * home list and acts through posted clicks, menu items and Back. The checks cover what the details
 * screen shows, the files in external and internal storage, toasts, dialogs and the intents sent
 * to other apps. Host keeps the current activity, the dialogs shown, the queued dialog answers and
 * those outside intents between steps of one test, and it is stopped after each test.
 */
package com.obdatix.gunvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs of a gun's details screen (guncase) and the picture viewer it opens. */
@RunWith(RobolectricTestRunner.class)
public class GunCaseTest {
    /**
     * JUnit makes a new test object for each test, so each test gets a fresh Host.
     */
    final Host host = new Host();

    @After
    public void tearDown() {
        // Stops what the test started, so no activity or service leaks into the next test.
        host.stop();
    }

    /**
     * Epoch milliseconds at the given day and hour of a fixed month in the device zone. For
     * example, ticks(5, 12) is four days after ticks(1, 12).
     */
    static long ticks(int day, int hour) {
        return LocalDateTime.of(2023, 3, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Starts the app with the seeded guns and taps the home row, as the user does. */
    private guncase details(int row) {
        // Launches only when nothing is current, so a test that has gone back to the home list
        // taps its rows again without a relaunch.
        if (host.current() == null)
            host.launch();
        ListView lv = Host.find(host.current().getWindow().getDecorView(), ListView.class);
        // The row click is posted through the host; the next line requires that it opened guncase.
        host.post(() -> lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row));
        assertTrue(host.current() instanceof guncase);
        return (guncase) host.current();
    }


    /** Clicks a menu item and gives the intent it started for another app. */
    private Intent menuStarting(String title) {
        host.menu(title);
        // The intent for another app that the menu click started is the last one the host
        // recorded.
        return host.outside.get(host.outside.size() - 1);
    }

    private static String html() {
        // The viewer shows its picture as HTML loaded into a WebView; the shadow gives the last
        // data loaded.
        WebView w = bigpicturething.mostCurrent._webview1.getObject();
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    private static TextView cleaned() {
        return guncase.mostCurrent._datelastcleaneddisplaytext.getObject();
    }

    @Test
    public void tappingARowShowsTheGunsDetails() {
        Host.returning();
        // The fourth argument is the time of the last shot (0 means none, so "No Info") and the
        // fifth is the cleaning time. The other fields shown, such as 250 rounds and "SN1", come
        // from seedGun's fixed values.
        Host.seedGun("Model 19", ".357", "Revolver", 0, ticks(1, 12));
        // With no notes file the details show "None".
        new java.io.File(Host.ext(), "Model 19Notes").delete();
        guncase g = details(0);
        assertEquals("Model 19", g._gundisplaytext.getText());
        assertEquals(".357 Revolver", g._caliberdisplaytext.getText());
        assertEquals("250", g._roundsfireddisplaytext.getText());
        assertEquals("SN1", g._serialdisplaytext.getText());
        assertEquals("$500", g._pricedisplaytext.getText());
        // The cleaning date is shown in the "dd MMM yyyy" form.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new java.util.Date(ticks(1, 12))),
                g._datelastcleaneddisplaytext.getText());
        assertEquals("No Info", g._datelastfireddisplaytext.getText());
        assertEquals("No Info", g._purchasedatedisplaytext.getText());
        assertEquals("None", g._notesdisplaytext.getText());
    }

    @Test
    public void backFromDetailsReloadsTheHomeList() {
        Host.returning();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        details(0);
        host.back();
        assertEquals("Loading Vault...", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof main);
        assertTrue(Host.screen(host.current()).contains("row: Model 19 | .357 Revolver"));
        // Going back to the home list also leaves the password service running.
        assertTrue(host.running(passwordprotection.class));
    }

    @Test
    public void deleteRemovesTheGunOnlyWhenConfirmed() {
        Host.returning();
        Host.seedGun("AR", "5.56", "Rifle", 0, 0);
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        // A copy left in internal storage, where a save falls back to when the external write fails.
        Host.write(Host.internal(), "Model 19Caliber", ".357");
        details(1);
        // The first confirmation is answered No, so the files stay and the details stay open.
        host.answers.add(AlertDialog.BUTTON_NEGATIVE);
        host.menu("Delete Firearm");
        assertEquals("Are you sure?: Do you really want to delete this firearm?", host.dialogs.get(0));
        assertTrue(new java.io.File(Host.ext(), "Model 19Caliber").exists());
        assertTrue(host.current() instanceof guncase);

        // The second confirmation is not declined, and the deletion goes ahead.
        host.menu("Delete Firearm");
        assertEquals(2, host.dialogs.size());
        // "" is the file named after the gun alone; every other suffix is one saved field or
        // picture of the gun.
        for (String f : new String[] {"", ".jpg", "SecondImage.jpg", "Type", "Caliber", "Serial", "Notes", "Pr",
                "Shot", "Cleaned", "PurchaseDate", "ActionType", "Action", "Capacity", "Finish", "Barrel"})
            assertFalse(f, new java.io.File(Host.ext(), "Model 19" + f).exists());
        // The copy in internal storage is removed too, not only the external files.
        assertFalse(new java.io.File(Host.internal(), "Model 19Caliber").exists());
        // Both gun lists keep only the gun that was not deleted.
        assertEquals("AR", Host.read(Host.ext(), "GunVaultGunsList").trim());
        assertEquals("AR", Host.read(Host.internal(), "GunVaultGunsList").trim());
        assertEquals("Firearm Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof main);
        assertTrue(Host.screen(host.current()).toString().contains("row: AR | 5.56 Rifle"));
        assertFalse(Host.screen(host.current()).toString().contains("Model 19"));
    }

    @Test
    public void bigPictureViewerShowsBothImagesZoomsAndGoesBack() {
        Host.returning();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        guncase g = details(0);
        host.post(() -> g._showcaseimage.getObject().performClick());
        assertTrue(host.current() instanceof bigpicturething);
        // The space in the gun's name is percent-encoded in the picture's path.
        assertTrue(html(), html().contains("/GunVault/Model%2019.jpg"));

        // The next and back buttons switch between the main picture and the second one.
        host.post(() -> bigpicturething.mostCurrent._nextimagebutt.getObject().performClick());
        assertTrue(html(), html().contains("/GunVault/Model%2019SecondImage.jpg"));
        host.post(() -> bigpicturething.mostCurrent._backbuttimage.getObject().performClick());
        assertTrue(html(), html().contains("/GunVault/Model%2019.jpg"));

        host.post(() -> bigpicturething.mostCurrent._zoombuttimage.getObject().performClick());
        assertEquals("Inspection Mode - Pinch To Zoom Enabled", ShadowToast.getTextOfLatestToast());
        // Zoom mode loads the picture at width 'auto'.
        assertTrue(html(), html().contains("width='auto'"));
        // The first Back only leaves zoom mode; the second one returns to the details.
        host.back(); // leaves zoom mode
        assertTrue(host.current() instanceof bigpicturething);
        host.back();
        assertTrue(host.current() instanceof guncase);
    }

    @Test
    public void shareStartsAChooserWithThePictureAndText() {
        Host.returning();
        // Deleting this file makes the one-time sharing note appear, and showing the note creates
        // the file again.
        new java.io.File(Host.internal(), "GunVault5.txt").delete();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        details(0);
        Intent chooser = menuStarting("Share Firearm");
        assertEquals("Gun Vault: Note: Not All Sharing Services Are Currently Supported At This Time", host.dialogs.get(0));
        assertNotNull(Host.read(Host.internal(), "GunVault5.txt"));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(new java.io.File(Host.ext(), "Model 19.jpg").getPath(),
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("Share Your Model 19", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Model 19\nRounds Fired: 250\nCaliber/Gauge: .357 Revolver\nAction: Bolt\nAction Type: Semi"
                + "\nBarrel Length: 4\nFinish: Blued\nCapacity: 6\nAttachments: Scope\n\nAdditional Info: \nSafe"
                + "\n\n-Shared Via Gun Vault For Android", send.getStringExtra(Intent.EXTRA_TEXT));

        // A second share goes straight to the chooser; the dialog count stays at 1.
        assertEquals(Intent.ACTION_CHOOSER, menuStarting("Share Firearm").getAction()); // the note only once
        assertEquals(1, host.dialogs.size());
    }

    @Test
    public void researchOpensTheBrowserOnTheGunsName() {
        Host.returning();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        details(0);
        Intent in = menuStarting("Research Firearm");
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        // The search query has the gun's name with its space written as "+".
        assertEquals("https://www.google.com/#q=Model+19", in.getDataString());
    }

    @Test
    public void detailsMarkAGunShotAfterCleaningAsDirty() {
        Host.returning();
        // The shot on day 5 comes after the cleaning on day 1, so the date is marked "(Dirty)" in
        // red.
        Host.seedGun("Model 19", ".357", "Revolver", ticks(5, 12), ticks(1, 12));
        details(0);
        assertTrue(cleaned().getText().toString().endsWith(" (Dirty)"));
        assertEquals(Color.RED, cleaned().getCurrentTextColor());
    }

    @Test
    public void dirtyRuleOnDetailsNeedsAShotOnALaterDayThanTheCleaning() {
        Host.returning();
        // A cleaning after the last shot is not dirty.
        Host.seedGun("Cleaned Later", "9mm", "Pistol", ticks(1, 12), ticks(5, 12));
        // The shot is twelve hours after the cleaning but on the same day, which is not enough to
        // mark the gun dirty.
        Host.seedGun("Same Day", "9mm", "Pistol", ticks(3, 20), ticks(3, 8));
        Host.seedGun("Never Cleaned", "9mm", "Pistol", ticks(3, 12), 0);
        // With its cleaning file deleted, the gun counts as cleaned at 0 ticks, so any shot makes
        // it dirty.
        new java.io.File(Host.ext(), "Never CleanedCleaned").delete(); // no file counts as cleaned at 0 ticks
        for (int row = 0; row < 3; row++) {
            details(row);
            // Only row 2 is expected to be dirty; the failure message names the gun shown.
            boolean dirty = row == 2;
            assertEquals(guncase.mostCurrent._gundisplaytext.getText(), dirty,
                    cleaned().getText().toString().endsWith(" (Dirty)"));
            assertEquals(dirty, cleaned().getCurrentTextColor() == Color.RED);
            // Going back to the home list lets the next loop pass tap the next row without a
            // relaunch.
            host.back();
        }
    }
}
