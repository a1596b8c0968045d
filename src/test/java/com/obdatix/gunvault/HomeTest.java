/*
 * Tests the home screen (main) end to end under Robolectric. Each test prepares files in the
 * internal and external stores through Host, or in defExt(), and then launches the app. It checks
 * the rendered rows, recorded dialogs, toasts, intents sent out of the app (host.outside) and the
 * resulting files. A lifecycle callback registered before each test fills created in creation
 * order, so tests can check a sequence such as main, splash, main. Menu clicks, long clicks and
 * Back go through host, and answers queued in host.answers pick the button for the next dialog.
 */
package com.obdatix.gunvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the home screen (main). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * DAY is 24 × 60 × 60 × 1000 ms. CLEANED is a base time in ms that the splash test offsets by
     * three days either way.
     */
    static final long DAY = 86_400_000L, CLEANED = 1_600_000_000_000L;
    final Host host = new Host();
    /** Activities of the app as they are created, by class name. */
    final ArrayList<String> created = new ArrayList<>();

    @Before
    public void watch() {
        // Registered on the application before launch, so main's very first create is recorded
        // too.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a.getClass().getSimpleName()); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so the host is always stopped before the next
        // test.
        host.stop();
    }

    static File defExt() {
        // The app's own external files dir, where the counter and marker files 4.txt, 7.txt and
        // 9.txt are checked.
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }


    List<String> rows() {
        // Keeps only lines tagged "row: " and drops that five-character prefix, e.g. "row: AR |
        // 5.56 Rifle" becomes "AR | 5.56 Rifle".
        ArrayList<String> out = new ArrayList<>();
        for (String s : Host.screen(host.current()))
            if (s.startsWith("row: "))
                out.add(s.substring(5));
        return out;
    }

    void longClick(int position) {
        // Calls the list's long-click listener directly, with a null view and the position
        // doubling as id, so no row view has to exist at that position.
        ListView lv = Host.find(host.current().getWindow().getDecorView(), ListView.class);
        host.post(() -> lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position));
    }


    /** Clicks a menu item and gives the one dialog it showed. */
    String menuDialog(String title) {
        // Comparing the dialog count before and after asserts that the item showed exactly one
        // dialog, returned as "title: message".
        int before = host.dialogs.size();
        host.menu(title);
        assertEquals(before + 1, host.dialogs.size());
        return host.lastDialog();
    }

    @Test
    public void lockFlagOpensTheLockScreenInsteadOfHome() {
        Host.returning();
        // "t" in GunVaultPB.gv turns the lock on: main is still created first and then opens
        // lockscreen instead of showing home.
        Host.write(Host.internal(), "GunVaultPB.gv", "t");
        host.launch();
        assertTrue(host.current() instanceof lockscreen);
        assertEquals(Arrays.asList("main", "lockscreen"), created);
    }

    @Test
    public void homeListShowsEachGunAndTheBanner() {
        Host.returning();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        Host.seedGun("AR", "5.56", "Rifle", 0, 0);
        Activity a = host.launch();
        assertTrue(a instanceof main);
        // Rows appear in seeding order, each written as "name | caliber type".
        assertEquals(Arrays.asList("Model 19 | .357 Revolver", "AR | 5.56 Rifle"), rows());
        assertFalse(Host.screen(a).contains("No guns yet. Press Menu to add one."));
        View banner = main.mostCurrent._homepagead.getObject();
        assertTrue(banner.isShown());
        // The banner is expected to be 50 dp tall, within one pixel; at density 1 that is 50
        // pixels.
        assertEquals(50 * a.getResources().getDisplayMetrics().density, banner.getHeight(), 1);
    }

    @Test
    public void firstRunShowsWelcomeAndTipsAndSetsUpStorage() {
        // There is no Host.returning() here, so this is a first run. A package with the pro app's
        // name is installed so that the third dialog, the Pro tip, appears.
        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.obdatix.gunvaultpro";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pro);
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        Host.seedGun("AR", "5.56", "Rifle", 0, 0);
        host.launch();
        assertTrue(host.current() instanceof main);
        // The four dialogs come in a fixed order: welcome, what's new, the Pro tip, then the
        // rearrange tip.
        assertEquals(4, host.dialogs.size());
        assertTrue(host.dialogs.get(0).startsWith("Welcome To Gun Vault: Thank you for downloading Gun Vault!"));
        assertEquals("What's New In Gun Vault:: -Bug Fixes\n-Performance Improvements", host.dialogs.get(1));
        assertTrue(host.dialogs.get(2).startsWith("Gun Vault Tip:: I see you have Gun Vault Pro installed."));
        assertTrue(host.dialogs.get(3).startsWith("Gun Vault Tip: You can rearrange your firearms list"));
        assertTrue(new File(defExt(), "9.txt").exists());
        for (String marker : new String[] {"GvUp01", "ClosedCheck.gv", "EditModeTip.gv", ".nomedia"})
            assertTrue(marker, new File(Host.internal(), marker).exists());
        // The lock flag starts as "f"; with that value, unlike "t" in the lock test, main shows
        // home.
        assertEquals("f", Host.read(Host.internal(), "GunVaultPB.gv"));
        assertEquals("", Host.read(Host.ext(), ".nomedia"));
        assertTrue(new File(Host.ext(), "Do Not Modify Anything In This Directory.txt").exists());
        assertTrue(new File(Host.ext(), "statefiles").isDirectory());
        assertTrue(new File(Host.ext(), "systemfiles").isDirectory());
    }

    @Test
    public void splashLeadsHomeOnceAndWarnsOfDirtyGuns() {
        Host.returning();
        // Model 19's fourth seeded value is three days after its fifth, and AR's is three days
        // before. Only Model 19 gets the dirty toast.
        Host.seedGun("Model 19", ".357", "Revolver", CLEANED + 3 * DAY, CLEANED);
        Host.seedGun("AR", "5.56", "Rifle", CLEANED - 3 * DAY, CLEANED);
        host.launch();
        // pump lets the splash run and hand back to main, which gives the creation order main,
        // splash, main.
        host.pump();
        assertEquals(Arrays.asList("main", "splash", "main"), created);
        assertTrue(host.current() instanceof main);
        assertEquals(Arrays.asList("Model 19 | .357 Revolver", "AR | 5.56 Rifle"), rows());
        assertTrue(ShadowToast.showedToast("Your Model 19 .357 Revolver Is Dirty!"));
        assertFalse(ShadowToast.showedToast("Your AR 5.56 Rifle Is Dirty!"));
        // The list was read to its end, so the splash's mark is cleared for the next check.
        assertFalse(splash._splashswiped);
    }

    @Test
    public void longClicksMoveAboveMoveBelowAndSwap() {
        Host.returning();
        for (String n : new String[] {"A", "B", "C", "D"})
            Host.seedGun(n, "9mm", "Pistol", 0, 0);
        host.launch();
        // The first long click only selects A and switches the title to edit mode; no dialog is
        // shown yet.
        longClick(0);
        assertEquals("A Selected", ShadowToast.getTextOfLatestToast());
        assertEquals("Gun Vault Edit Mode", host.current().getTitle().toString());
        // Positive moves the selected gun above the target. Taking A out of A B C D leaves B C D,
        // and placing it above C gives B A C D, written to both stores.
        host.answers.add(AlertDialog.BUTTON_POSITIVE);
        longClick(2);
        assertEquals("Firearms List Rearrangement: What would you like to do?", host.lastDialog());
        assertEquals("B\nA\nC\nD\n", Host.read(Host.internal(), "GunVaultGunsList"));
        assertEquals("B\nA\nC\nD\n", Host.read(Host.ext(), "GunVaultGunsList"));
        assertEquals("B", rows().get(0).substring(0, 1));
        // In B A C D, position 3 selects D. Neutral then moves it below B: without D the list is B
        // A C, so the result is B D A C.
        longClick(3);
        host.answers.add(AlertDialog.BUTTON_NEUTRAL);
        longClick(0);
        assertEquals("B\nD\nA\nC\n", Host.read(Host.ext(), "GunVaultGunsList"));
        // In B D A C, position 0 selects B. Negative swaps it with C at position 3, giving C D A
        // B.
        longClick(0);
        host.answers.add(AlertDialog.BUTTON_NEGATIVE);
        longClick(3);
        assertEquals("C\nD\nA\nB\n", Host.read(Host.ext(), "GunVaultGunsList"));
        assertEquals(Arrays.asList("C | 9mm Pistol", "D | 9mm Pistol", "A | 9mm Pistol", "B | 9mm Pistol"), rows());
    }

    @Test
    public void newsFeedOpensAndBackReturnsHome() {
        Host.returning();
        Host.seedGun("AR", "5.56", "Rifle", 0, 0);
        host.launch();
        host.menu("NRA News Feed");
        // The menu item shows a loading toast and opens rssfeed, whose WebView is expected to load
        // the feed address.
        assertEquals("Loading News...", ShadowToast.getTextOfLatestToast());
        Activity a = host.current();
        assertTrue(a instanceof rssfeed);
        WebView web = Host.find(a.getWindow().getDecorView(), WebView.class);
        assertEquals("http://www.nrablog.com/feed", shadowOf(web).getLastLoadedUrl());
        // Back from the feed returns to main with the list unchanged.
        host.back();
        assertTrue(host.current() instanceof main);
        assertEquals(Arrays.asList("AR | 5.56 Rifle"), rows());
    }

    @Test
    public void gunShopsShowTheTipOnceAndOpenTheMap() {
        Host.returning();
        // With GunVault4.txt removed from the internal store, the first tap shows the zoom tip and
        // creates 4.txt in defExt().
        new File(Host.internal(), "GunVault4.txt").delete();
        host.launch();
        assertEquals("Gun Vault Tip:: Zoom Out To See More Results In The Surrounding Area", menuDialog("Gun Shops and Ranges"));
        assertTrue(new File(defExt(), "4.txt").exists());
        assertEquals("Loading Results...", ShadowToast.getTextOfLatestToast());
        // host.outside records intents sent out of the app; here it is a geo: VIEW search.
        assertEquals(1, host.outside.size());
        assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
        assertEquals("geo:0,0?q=shooting+range+gun+shop+supplies", host.outside.get(0).getDataString());
        // A second tap shows no new dialog, only another map intent.
        int dialogs = host.dialogs.size();
        host.menu("Gun Shops and Ranges");
        assertEquals(dialogs, host.dialogs.size());
        assertEquals(2, host.outside.size());
    }

    @Test
    public void menuItemsAboutUpgradeAndProOnlyMessages() {
        Host.returning();
        Activity a = host.launch();
        // A RoboMenu filled by onCreateOptionsMenu lets the titles be read without opening any
        // menu on screen.
        android.view.Menu m = new org.robolectric.fakes.RoboMenu(a);
        a.onCreateOptionsMenu(m);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < m.size(); i++)
            titles.add(m.getItem(i).getTitle().toString());
        // (a last, empty item that opens the menu is added on devices with a menu key)
        assertEquals(Arrays.asList("Add Gun", "Gun Laws Reference - Pro Only", "Sell a Gun - Pro Only",
                "Ammo Tracker - Pro Only", "Export For Printing\n- Pro Only", "Gun Vault Notes - Pro Only",
                "NRA News Feed", "Gun Shops and Ranges", "Lock Settings", "About Gun Vault",
                "Upgrade To Gun Vault Pro!"), titles.subList(0, 11));
        String about = menuDialog("About Gun Vault");
        assertTrue(about.startsWith("About Gun Vault: Gun Vault is the must have app for any gun owner!"));
        assertTrue(about.endsWith("Contact:\nsupport@gunvault.example"));
        // Each of these three items shows the same Pro-only dialog.
        for (String item : new String[] {"Gun Laws Reference - Pro Only", "Sell a Gun - Pro Only", "Ammo Tracker - Pro Only"})
            assertEquals("Gun Vault: Only Availible In Gun Vault Pro", menuDialog(item));
        assertEquals("Upgrade To Gun Vault Pro: Exporting Your Gun Vault Firearms List Is Only Availible In Gun Vault Pro",
                menuDialog("Export For Printing\n- Pro Only"));
        assertEquals("Gun Vault: Saving Vault Notes Is Only Availible In Gun Vault Pro", menuDialog("Gun Vault Notes - Pro Only"));
        // The upgrade item shows no dialog; it sends one VIEW intent to the store page.
        host.menu("Upgrade To Gun Vault Pro!");
        assertEquals(1, host.outside.size());
        assertEquals("https://play.google.com/store/apps/details?id=com.obdatix.gunvaultpro&feature=search_result",
                host.outside.get(0).getDataString());
    }

    @Test
    public void emptyListAndAdSquareAfterTheEighthLaunch() {
        Host.returning();
        // A start passes main's create twice (before and after the splash), each counting a launch.
        Host.write(defExt(), "7.txt", "6");
        // Starting from 6, the two creates count 7 and then 8. The eighth launch shows the ad
        // square and writes the counter back as "0".
        Activity a = host.launch();
        assertTrue(Host.screen(a).contains("No guns yet. Press Menu to add one."));
        WebView square = main.mostCurrent._adsquare.getObject();
        assertTrue(square.isShown());
        assertEquals("http://ads.gunvault.example/blankadcode.html", shadowOf(square).getLastLoadedUrl());
        assertEquals("0", Host.read(defExt(), "7.txt"));
        View close = main.mostCurrent._adclosebutt.getObject();
        assertTrue(close.isShown());
        // Closing detaches both the square and its close button from their parents instead of only
        // hiding them.
        host.post(close::performClick);
        assertFalse(square.isShown());
        assertNull(square.getParent());
        assertNull(close.getParent());
    }

    @Test
    public void backOnHomeAsksAndExits() {
        Host.returning();
        host.launch();
        // Launch leaves splashservice and passwordprotection running. Back asks to exit, and once
        // answered, main is gone and both services have stopped.
        assertTrue(host.running(splashservice.class) && host.running(passwordprotection.class));
        host.back();
        assertEquals("Exit: Do you want exit Gun Vault?", host.lastDialog());
        assertNull(host.current());
        assertFalse(host.running(splashservice.class));
        assertFalse(host.running(passwordprotection.class));
    }

    @Test
    public void oldTxtNamesAreMigrated() {
        Host.returning();
        // "" stands for the bare-name file. Every part is written with ".txt" in both stores, with
        // a real caliber and type in the external store so the row can show them.
        String[] parts = {"", "Type", "PurchaseDate", "Caliber", "BulletCount", "Attachments", "Notes", "Serial"};
        Host.write(Host.ext(), "GunVaultGunsList.txt", "Old Gun");
        Host.write(Host.internal(), "GunVaultGunsList.txt", "Old Gun");
        for (String p : parts) {
            Host.write(Host.ext(), "Old Gun" + p + ".txt", p.equals("Caliber") ? ".30-06" : p.equals("Type") ? "Rifle" : "x" + p);
            Host.write(Host.internal(), "Old Gun" + p + ".txt", "i" + p);
        }
        // Launch shows the update notice and renames each file by dropping ".txt", keeping its
        // contents.
        host.launch();
        assertTrue(host.dialogs.contains("Gun Vault Version 1.5.2: Gun Vault may open a little slower this time as it is "
                + "updating the system structure."));
        assertEquals("Old Gun", Host.read(Host.ext(), "GunVaultGunsList"));
        assertEquals("Old Gun", Host.read(Host.internal(), "GunVaultGunsList"));
        assertEquals(Arrays.asList("Old Gun | .30-06 Rifle"), rows());
        for (String p : parts) {
            assertFalse(new File(Host.ext(), "Old Gun" + p + ".txt").exists() || new File(Host.internal(), "Old Gun" + p + ".txt").exists());
            assertEquals("i" + p, Host.read(Host.internal(), "Old Gun" + p));
            // The external Caliber and Type values were already checked through the row, so they
            // are skipped here.
            if (!p.equals("Caliber") && !p.equals("Type"))
                assertEquals("x" + p, Host.read(Host.ext(), "Old Gun" + p));
        }
        assertFalse(new File(Host.ext(), "GunVaultGunsList.txt").exists() || new File(Host.internal(), "GunVaultGunsList.txt").exists());
    }

    @Test
    public void errorInCreateOffersAnEmailToSupport() {
        Host.returning();
        // A non-numeric launch counter makes main's create fail, which brings up the error dialog.
        Host.write(defExt(), "7.txt", "seven");
        host.launch();
        assertTrue(host.dialogs.contains(
                "Oops: Gun Vault has experienced a problem. Would you like to email the error to support?"));
        // Once the dialog is answered, the first outgoing intent is an ACTION_SEND mail whose body
        // includes the bad counter value "seven".
        Intent mail = host.outside.get(0);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList("support@gunvault.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Gun Vault Error", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("seven"));
    }
}
