// Replacement for the B4A runtime: B4AActivity, what every activity module offers the runtime.
package anywheresoftware.b4a;

public interface B4AActivity {
    /** Keeps a menu item for the activity's options menu. */
    void addMenuItem(B4AMenuItem item);
}
