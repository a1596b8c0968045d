package com.obdatix.gunvault;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app under Robolectric as Android would, answers each dialog with its
 * first button, and prints the screen it ends on. Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        boolean ok = JUnitCore.runClasses(StartApp.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() {
        Host host = new Host();
        host.verbose = true;
        host.launch();
        Activity a = host.current();
        System.out.println("== " + a.getClass().getSimpleName() + ": " + a.getTitle() + " ==");
        for (String line : Host.screen(a))
            System.out.println(line);
        host.stop();
    }
}
