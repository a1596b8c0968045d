// Replacement for the B4A runtime: NotificationWrapper, a status bar notification that opens an activity when tapped.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

/** Settings may be changed before Initialize; the notification is built when posted. */
public class NotificationWrapper {
    private boolean vibrate = true, sound = true, autoCancel;
    private String title = "", body = "";
    private PendingIntent tapIntent;

    /** Settings made before (e.g. setVibrate(false)) are kept. */
    public void Initialize() {
    }

    /** The name of a drawable; the app's icon is shown. */
    public void setIcon(String name) {
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    /** activity: a module's class (getObject()) or an Intent, started when the notification is tapped. */
    public void SetInfo(BA ba, String title, String body, Object activity) {
        this.title = title;
        this.body = body;
        Context context = BA.applicationContext;
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(context, (Class<?>) activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tapIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public Notification getObject() {
        Context context = BA.applicationContext;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Sound and vibration belong to the channel there: one channel for each combination.
            String id = "b4a_" + (sound ? "s" : "") + (vibrate ? "v" : "");
            NotificationChannel channel = new NotificationChannel(id, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(vibrate);
            if (!sound)
                channel.setSound(null, null);
            manager().createNotificationChannel(channel);
            builder = new Notification.Builder(context, id);
        } else {
            builder = new Notification.Builder(context);
            builder.setDefaults((sound ? Notification.DEFAULT_SOUND : 0)
                    | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(autoCancel);
        if (tapIntent != null)
            builder.setContentIntent(tapIntent);
        return builder.build();
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
