// Replacement for the B4A runtime: a panel, an absolute-position container (the runtime's BALayout) that can load a
// layout file.
package anywheresoftware.b4a.objects;

import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<BALayout> {
	@Override
	protected BALayout createView(Context context) {
		return new BALayout(context);
	}

	/** Loads assets/<name>.json onto this panel, sized against the panel's current size. */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layoutName, ba, view, getWidth(), getHeight());
	}
}
