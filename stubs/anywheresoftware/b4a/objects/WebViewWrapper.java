// Replacement for the B4A runtime: a web view (android.webkit.WebView) that shows pages and HTML strings in place.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	protected WebView createView(Context context) {
		WebView wv = new WebView(context);
		wv.setWebViewClient(new WebViewClient()); // links open in this view, not in a browser
		return wv;
	}

	public void LoadUrl(String url) {
		view.loadUrl(url);
	}

	/** The HTML may name local files (img src="/data/..."), so it is loaded with a file base. */
	public void LoadHtml(String html) {
		view.loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
	}

	public void setZoomEnabled(boolean enabled) {
		view.getSettings().setSupportZoom(enabled);
		view.getSettings().setBuiltInZoomControls(enabled);
	}
}
