// Replacement for the B4A runtime: the activity as a view wrapper (its root BALayout): layouts, views, menu items,
// title, background and finishing.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(java.util.Locale.ROOT);
		setObject(ba.vg);
	}

	/** Loads assets/<name>.json onto the activity, sized against the activity's size. */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layoutName, ba, view, getWidth(), getHeight());
	}

	public void AddView(View child, int left, int top, int width, int height) {
		view.addView(child, new BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveAllViews() {
		view.removeAllViews();
	}

	/** The item goes to the activity's menu; a click raises eventName_click. addToBar shows it in the action bar. */
	public void AddMenuItem3(String title, String eventName, Bitmap bitmap, boolean addToBar) {
		BitmapDrawable icon = bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap);
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, icon, eventName, addToBar));
	}

	public void OpenMenu() {
		ba.activity.openOptionsMenu();
	}

	public void SetBackgroundImage(Bitmap bitmap) {
		view.setBackground(new BitmapDrawable(ba.context.getResources(), bitmap));
	}

	public String getTitle() {
		return String.valueOf(ba.activity.getTitle());
	}

	public void setTitle(Object title) {
		ba.activity.setTitle(String.valueOf(title));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
