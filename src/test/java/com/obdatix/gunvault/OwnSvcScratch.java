package com.obdatix.gunvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// scratch check by OWN-SVC, deleted after use
@RunWith(RobolectricTestRunner.class)
public class OwnSvcScratch {
    @Test
    public void flow() throws Exception {
        Host host = new Host();
        host.launch();
        System.out.println("START " + host.current().getClass().getSimpleName());
        host.menu("Add Gun");
        Activity a = host.current();
        System.out.println("AFTER ADD " + a.getClass().getSimpleName() + " restart running " + host.running(restart.class));
        addgun ag = (addgun) a;
        host.post(() -> {
            ag._gunnametext.setText("Glock");
            ag._calibertext.setText("9mm");
        });
        // open the last shot picker: the host answers OK
        host.post(() -> ag._lastshottext._lbl.getObject().performClick());
        System.out.println("LASTSHOT label=" + ag._lastshottext._getlabeltext() + " ticks=" + ag._lastshottext._getdate() + " visible=" + ag._lastshottext._isvisible());
        host.post(() -> ag._datecleanedtext._lbl.getObject().performClick());
        host.post(() -> ag._purchasedatetext._lbl.getObject().performClick());
        System.out.println("PURCHASE label=" + ag._purchasedatetext._getlabeltext());
        host.post(() -> { try { ag._clearbutt2_click(); } catch (Exception e) { throw new RuntimeException(e); } });
        System.out.println("CLEANED label='" + ag._datecleanedtext._getlabeltext() + "'");
        host.home();
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("HOME: addgunresume running " + host.running(addgunresume.class) + " notifs " + shadowOf(nm).size() + " settingssaved " + addgunresume._settingssaved);
        System.out.println("state file: " + new java.io.File(host.app.getFilesDir(), "statemanager.properties").exists());
        // open the notification's intent (a new addgun)
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        android.content.Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        System.out.println("TAP " + tap);
        host.controllerOf(ag).destroy();
        host.activities.remove(host.controllerOf(ag));
        host.stopped.remove(ag);
        host.app.startActivity(tap);
        host.pump();
        addgun ag2 = (addgun) host.current();
        System.out.println("RESTORED " + (ag2 != ag) + " name=" + ag2._gunnametext.getText() + " cal=" + ag2._calibertext.getText()
            + " shot=" + ag2._lastshottext._getlabeltext() + " cleaned='" + ag2._datecleanedtext._getlabeltext() + "' purchase=" + ag2._purchasedatetext._getlabeltext());
        final long before = ag2._purchasedatetext._getdate();
        host.post(() -> { try {
            ag2._purchasedatetext._lbl.getObject().performClick();
            System.out.println("OPEN visible=" + ag2._purchasedatetext._isvisible());
            addgun._backkeydelayed();
            System.out.println("AFTER BACK visible=" + ag2._purchasedatetext._isvisible() + " finishing=" + ag2.isFinishing());
        } catch (Exception e) { throw new RuntimeException(e); } });
        System.out.println("AFTER PUMP current=" + host.current().getClass().getSimpleName() + " same=" + (host.current()==ag2) + " date kept=" + (before == ag2._purchasedatetext._getdate()));
        host.post(() -> { try { ag2._savebutt_click(); } catch (Exception e) { throw new RuntimeException(e); } });
        System.out.println("AFTER SAVE current=" + host.current().getClass().getSimpleName() + " addgunresume running " + host.running(addgunresume.class) + " settingssaved " + addgunresume._settingssaved);
        String ext = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal() + "/GunVault/";
        for (String f : new String[] {"GlockShot", "GlockCleaned", "GlockPurchaseDate"}) {
            String v;
            try { v = anywheresoftware.b4a.keywords.Common.File.ReadString(ext, f); } catch (Exception e) { v = "int:" + anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), f); }
            System.out.println("FILE " + f + "='" + v + "'");
        }
        System.out.println("NOTIFS " + shadowOf(nm).size());
        System.out.println("SCREEN " + Host.screen(host.current()));
        System.out.println("dialogs: " + host.dialogs);
        host.stop();
    }
}
