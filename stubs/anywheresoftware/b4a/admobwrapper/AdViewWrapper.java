// Stand-in for the ad service's banner view: a plain view of the banner size in the app; no ad service is present, so
// loading an ad always reports a failure.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	/** The ad unit id is kept by no one: there is no service to send it to. */
	public void Initialize(BA ba, String eventName, String adUnitId) {
		Initialize(ba, eventName);
		float d = ba.context.getResources().getDisplayMetrics().density;
		view.setLayoutParams(new BALayout.LayoutParams(0, 0, Math.round(320 * d), Math.round(50 * d)));
		view.setBackgroundColor(Color.DKGRAY);
	}

	/** Raises eventName_failedtoreceivead(message) once the current event has returned. */
	public void LoadAd() {
		BA.handler.post(() -> ba.raiseEvent(view, eventName + "_failedtoreceivead", "No ad service is present."));
	}
}
