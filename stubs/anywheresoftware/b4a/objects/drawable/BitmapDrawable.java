// Replacement for the B4A runtime: BitmapDrawable, a drawable showing a bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class BitmapDrawable {
    private android.graphics.drawable.BitmapDrawable drawable;

    public void Initialize(Bitmap bitmap) {
        drawable = new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap);
    }

    /** Where the bitmap sits in the drawable's bounds (android.view.Gravity). */
    public void setGravity(int gravity) {
        drawable.setGravity(gravity);
    }

    public android.graphics.drawable.BitmapDrawable getObject() {
        return drawable;
    }
}
