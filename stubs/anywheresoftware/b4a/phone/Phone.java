// Replacement for the B4A runtime: Phone, the device's network and orientation, with the content chooser and intents.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {

    /** The type name of the active network (e.g. "WIFI", "MOBILE"), "UNKNOWN" when none is connected. */
    public static String GetNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) BA.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return "UNKNOWN";
        if (info.getTypeName() != null)
            return info.getTypeName();
        // A network info made without its name (as test hosts do) still has its type.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return "UNKNOWN";
        }
    }

    /** orientation: an ActivityInfo.SCREEN_ORIENTATION_* value, for the current activity of ba. */
    public void SetScreenOrientation(BA ba, int orientation) {
        Activity activity = ba.currentActivity();
        if (activity != null)
            activity.setRequestedOrientation(orientation);
    }

    /**
     * Lets the user pick content; the answer raises "<event>_result(success, dir, fileName)", where dir is
     * File.CONTENT_DIR and fileName the content URI, readable by File and BitmapWrapper.
     */
    public static class ContentChooser implements BA.IOnActivityResult {
        private String eventName;
        private BA ba;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void Show(BA ba, String mimeType, String title) {
            this.ba = ba;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            ba.startActivityForResult(this, intent);
        }

        @Override
        public void ResultArrived(int resultCode, Intent intent) {
            Uri uri = intent == null ? null : intent.getData();
            if (resultCode == Activity.RESULT_OK && uri != null)
                ba.raiseEvent(this, eventName + "_result", true, File.CONTENT_DIR, uri.toString());
            else
                ba.raiseEvent(this, eventName + "_result", false, "", "");
        }
    }

    public static class PhoneIntents {
        /** Shows the URI (a web page, a "geo:" search ...) in the app that handles it. */
        public static Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }

    /** An e-mail to send through the user's mail app. */
    public static class Email {
        public List To = new List();
        public String Subject = "";
        public String Body = "";

        public Intent GetIntent() {
            String[] to = new String[To.getSize()];
            for (int i = 0; i < to.length; i++)
                to[i] = String.valueOf(To.Get(i));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            intent.putExtra(Intent.EXTRA_TEXT, Body);
            return intent;
        }
    }
}
