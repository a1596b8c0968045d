/*
 * Robolectric tests of the password lock. Each test starts from the returning() state and drives
 * setpassword and lockscreen through their widgets. They check the GunVaultPB.gv flag, both in
 * internal storage and in systemfiles on external storage, the dialogs shown, and the toast for a
 * wrong password.
 */
package com.obdatix.gunvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the lock: lock settings (setpassword) and the lock screen (lockscreen). */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    final Host host = new Host();

    @After
    public void tearDown() {
        // Ends this test's dialog-answering thread.
        host.stop();
    }

    static File systemfiles() {
        // The folder under the app's external folder where a second copy of the lock flag is
        // written.
        return new File(Host.ext(), "systemfiles");
    }

    /** Fills the lock settings form and taps its button. */
    private void setLock(boolean on, String password, String confirm, String hint) {
        setpassword s = setpassword.mostCurrent;
        // The fields are filled in one posted message and the click comes in the next, so pump()
        // runs between them. Each getObject gives the Android view behind its wrapper.
        host.post(() -> {
            ((CheckBox) s._enablecheckbox.getObject()).setChecked(on);
            ((EditText) s._passwordbox.getObject()).setText(password);
            ((EditText) s._confirmtextbox.getObject()).setText(confirm);
            ((EditText) s._hinttextbox.getObject()).setText(hint);
        });
        host.post(() -> s._setpasswordbutt.getObject().performClick());
    }


    private void unlock(String password) {
        lockscreen l = lockscreen.mostCurrent;
        host.post(() -> ((EditText) l._unlockpasswordbox.getObject()).setText(password));
        host.post(() -> l._unlockbutt.getObject().performClick());
    }

    @Test
    public void lockSettingsTurnTheLockOnAndOff() {
        Host.returning();
        host.launch();
        // Opens the settings through main's options menu.
        host.menu("Lock Settings");
        assertTrue(host.current() instanceof setpassword);
        setLock(true, "1234", "1234", "my pin");
        // Turning the lock on writes t to both copies of the flag and goes back to main.
        assertEquals("t", Host.read(Host.internal(), "GunVaultPB.gv"));
        assertEquals("t", Host.read(systemfiles(), "GunVaultPB.gv"));
        assertTrue(host.current() instanceof main);

        host.menu("Lock Settings");
        setpassword s = setpassword.mostCurrent;
        assertTrue(host.current() == s);
        // The reopened form shows the saved state: the box is checked and the hint is kept.
        assertTrue(((CheckBox) s._enablecheckbox.getObject()).isChecked());
        assertEquals("my pin", ((EditText) s._hinttextbox.getObject()).getText().toString());
        setLock(false, "", "", "");
        assertEquals("f", Host.read(Host.internal(), "GunVaultPB.gv"));
        assertEquals("f", Host.read(systemfiles(), "GunVaultPB.gv"));
        assertTrue(host.current() instanceof main);
    }

    @Test
    public void rightPasswordOpensTheLockedApp() {
        Host.returning();
        host.launch();
        host.menu("Lock Settings");
        setLock(true, "1234", "1234", "my pin");
        host.back(); // "Do you want exit Gun Vault?" -> Yes
        // The message lists every dialog seen, so a failure shows what came up instead.
        assertTrue(host.dialogs.toString(), host.lastDialog().contains("exit Gun Vault"));

        Activity a = host.launch();
        a = host.current();
        // With the lock on, launching main ends on the lock screen, which shows the saved hint.
        assertTrue(a instanceof lockscreen);
        assertTrue(Host.screen(a).toString(), Host.screen(a).contains("Hint: my pin"));
        unlock("1234");
        assertTrue(host.current() instanceof main);
    }

    @Test
    public void wrongPasswordsAndBadSettingsAreRefused() {
        Host.returning();
        host.launch();
        host.menu("Lock Settings");
        setLock(true, "1234", "1243", "h");
        // A mismatched confirmation and then an empty password each give a dialog and save
        // nothing: the flag stays f from returning(), there is no GunVaultPW.gv, and systemfiles
        // has no flag.
        assertTrue(host.dialogs.toString(), host.lastDialog().contains("do not match"));
        setLock(true, "", "", "h");
        assertTrue(host.dialogs.toString(), host.lastDialog().contains("enter a password"));
        assertEquals("f", Host.read(Host.internal(), "GunVaultPB.gv"));
        assertNull(Host.read(Host.internal(), "GunVaultPW.gv"));
        assertNull(Host.read(systemfiles(), "GunVaultPB.gv"));
        assertTrue(host.current() instanceof setpassword);

        setLock(true, "1234", "1234", "h");
        host.back();
        host.launch();
        lockscreen l = lockscreen.mostCurrent;
        // Both a wrong and an empty password give the toast, clear the box and keep the same lock
        // screen open.
        for (String wrong : new String[] {"4321", ""}) {
            // Reset so that the toast read comes from this attempt only.
            ShadowToast.reset();
            unlock(wrong);
            assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((EditText) l._unlockpasswordbox.getObject()).getText().toString());
            assertTrue(host.current() == l);
            assertFalse(l.isFinishing());
        }
    }
}
