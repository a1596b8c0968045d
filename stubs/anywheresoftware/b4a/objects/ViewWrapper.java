// Replacement for the B4A runtime: the base of the view wrappers (a real Android view, its place in an
// absolute-position parent, and the click events it raises by name).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
	/** The last id given to a view; the activities reset it to 0 for each new layout. */
	public static int lastId;
	protected T view;
	protected BA ba;
	protected String eventName;

	public T getObject() {
		return view;
	}

	public void setObject(T view) {
		this.view = view;
	}

	public boolean IsInitialized() {
		return view != null;
	}

	/** Creates the view and raises its events as eventName_click etc. on the module of ba. */
	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context));
		view.setId(++lastId);
		this.ba = ba;
		this.eventName = eventName.toLowerCase(java.util.Locale.ROOT);
		listen();
	}

	/** The view this wrapper makes on Initialize. */
	@SuppressWarnings("unchecked")
	protected T createView(Context context) {
		return (T) new View(context);
	}

	/** Connects the view's listeners to events; subclasses add their own. */
	protected void listen() {
		if (hasSub("_click"))
			view.setOnClickListener(v -> raise("_click"));
		if (hasSub("_longclick"))
			view.setOnLongClickListener(v -> {
				raise("_longclick");
				return true;
			});
	}

	/** True when the module has a sub for this event (a view without handlers lets touches through). */
	protected boolean hasSub(String event) {
		return eventName.length() > 0 && ba.subExists(eventName + event);
	}

	protected Object raise(String event, Object... params) {
		return ba.raiseEvent(view, eventName + event, params);
	}

	// Place and size in pixels, kept in the parent's layout params so they hold before the first layout pass.
	protected ViewGroup.LayoutParams params() {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new BALayout.LayoutParams(0, 0, 0, 0);
			view.setLayoutParams(lp);
		}
		return lp;
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : view.getLeft();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : view.getTop();
	}

	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : view.getWidth();
	}

	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : view.getHeight();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) lp).left = left;
		view.setLayoutParams(lp);
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) lp).top = top;
		view.setLayoutParams(lp);
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = params();
		lp.width = width;
		view.setLayoutParams(lp);
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = params();
		lp.height = height;
		view.setLayoutParams(lp);
	}

	public boolean getVisible() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getEnabled() {
		return view.isEnabled();
	}

	public void setEnabled(boolean enabled) {
		view.setEnabled(enabled);
	}

	public void setColor(int color) {
		view.setBackgroundColor(color);
	}

	public void setBackground(Drawable drawable) {
		view.setBackground(drawable);
	}

	public void BringToFront() {
		view.bringToFront();
		view.invalidate();
	}

	public void SendToBack() {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			parent.removeView(view);
			parent.addView(view, 0, lp);
		}
	}

	public void RemoveView() {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
	}

	public void Invalidate() {
		view.invalidate();
	}
}
