// Replacement for the B4A runtime: B4AMenuItem, an options menu item an activity adds to its menu.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public String title;
    public Drawable drawable;
    /** The click raises "<eventName>_click" in lower case. */
    public String eventName;
    public boolean addToBar;

    public B4AMenuItem(String title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
