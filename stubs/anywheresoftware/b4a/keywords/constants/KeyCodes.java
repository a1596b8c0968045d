// Replacement for the B4A runtime: KeyCodes, the Android key codes an activity's keypress sub receives.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_HOME = android.view.KeyEvent.KEYCODE_HOME;
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_MENU = android.view.KeyEvent.KEYCODE_MENU;
}
