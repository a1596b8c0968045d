// Replacement for the dialogs library's InputDialog (+ FileDialog, TimeDialog): a modal text-input dialog
// answering with the DialogResponse values, written from the app's calls.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";

    /** The text typed in the last Show. */
    public String getInput() {
        return input;
    }

    /** Shows the prompt with a text box and the non-empty buttons; returns when one is pressed. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon) throws Exception {
        Activity act = ba.activity;
        if (act == null) act = ba.sharedProcessBA.activityBA.get().activity;
        EditText edit = new EditText(act);
        edit.setSingleLine();
        AlertDialog.Builder builder = new AlertDialog.Builder(act).setTitle(title).setMessage(message).setView(edit);
        if (icon != null) builder.setIcon(new BitmapDrawable(act.getResources(), icon));
        int result = Msgbox.showModal(builder, positive, cancel, negative);
        input = edit.getText().toString();
        return result;
    }

    /** Only constructed by the app. */
    public static class FileDialog {
    }

    /** The app only reads the chosen hour and minute. */
    public static class TimeDialog {
        private int hour, minute;

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }
    }
}
