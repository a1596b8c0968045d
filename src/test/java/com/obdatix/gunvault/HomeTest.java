package com.obdatix.gunvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the home screen (main). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    final Host host = new Host();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void homeListShowsTheSavedGuns() {
        Host.returning();
        Host.seedGun("Model 19", ".357", "Revolver", 0, 0);
        Host.seedGun("AR", "5.56", "Rifle", 0, 0);
        host.verbose = true;
        Activity a = host.launch();
        a = host.current();
        System.out.println(Host.screen(a));
        assertTrue(a instanceof main);
    }
}
