// Replacement for the B4A runtime: a vertical scroll view (android.widget.ScrollView) holding one inner panel whose
// height sets how far it scrolls.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	private PanelWrapper panel;

	@Override
	public void Initialize(BA ba, String eventName) {
		super.Initialize(ba, eventName);
		panel = new PanelWrapper();
		panel.Initialize(ba, "");
		view.addView(panel.getObject(), new FrameLayout.LayoutParams(0, 0));
	}

	@Override
	protected ScrollView createView(Context context) {
		return new ScrollView(context);
	}

	public PanelWrapper getPanel() {
		return panel;
	}

	/** The inner panel is as wide as the scroll view. */
	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		panel.setWidth(width);
	}
}
