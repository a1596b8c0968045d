// Replacement for the B4A runtime: loads a layout file (assets/<name>.json) into an activity or panel, fills the
// module's view fields and runs the layout's designer script; scales designer sizes for the device's screen.
package anywheresoftware.b4a.keywords;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

public class LayoutBuilder {
	/** A view of a loaded layout as the designer script sees it. */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/** Layouts are designed on a 320 x 480 dip screen. */
	private static final double DESIGN_DIAGONAL = Math.hypot(320, 480);
	private static double scaleRate;
	/** Screen diagonal of the device over the design screen's, both in dip; set by the loader. */
	private static double screenRatio = 1;

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales place, size and text size of every view by 1 + rate * (screenRatio - 1): a screen as large as the
	 * design screen keeps the sizes, a larger one grows them by the rate's share of its larger diagonal.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double s = 1 + scaleRate * (screenRatio - 1);
		if (s == 1)
			return;
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) Math.round(w.getLeft() * s));
			w.setTop((int) Math.round(w.getTop() * s));
			w.setWidth((int) Math.round(w.getWidth() * s));
			w.setHeight((int) Math.round(w.getHeight() * s));
			if (w.getObject() instanceof TextView) {
				TextView tv = (TextView) w.getObject();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * s));
			}
		}
	}

	/**
	 * Creates the views of assets/<name in lower case>.json on parent (width x height pixels), puts each wrapper into
	 * the module's field _<view name> when the module has one of that type, then runs the designer script
	 * LS_<name>.LS_general of the module's package.
	 */
	public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
		String lname = name.toLowerCase(Locale.ROOT);
		JSONObject layout;
		try (InputStream in = ba.context.getAssets().open(lname + ".json")) {
			layout = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		screenRatio = Math.hypot(dm.widthPixels / dm.density, dm.heightPixels / dm.density) / DESIGN_DIAGONAL;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		addViews(layout.optJSONArray("views"), parent, ba, module, dm.density, views);
		String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
		Class<?> script;
		try {
			script = Class.forName(pkg + ".designerscripts.LS_" + lname);
		} catch (ClassNotFoundException e) {
			return; // a layout without a script keeps its designer places
		}
		try {
			script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
					.invoke(null, views, width, height, dm.density);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static void addViews(JSONArray list, ViewGroup parent, BA ba, Object module, float density,
			LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (list == null)
			return;
		for (int i = 0; i < list.length(); i++) {
			JSONObject v = list.getJSONObject(i);
			String name = v.getString("name").toLowerCase(Locale.ROOT);
			String type = v.getString("type");
			BALayout.LayoutParams lp = new BALayout.LayoutParams(px(v, "left", density), px(v, "top", density),
					px(v, "width", density), px(v, "height", density));
			ViewWrapper<?> w;
			Object field;
			if (type.equals("CustomView")) {
				// the custom view builds itself on a base panel placed where the layout says
				Class<?> cls = Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.')) + "."
						+ v.getString("class"));
				Object custom = cls.getDeclaredConstructor().newInstance();
				PanelWrapper base = new PanelWrapper();
				base.Initialize(ba, "");
				parent.addView(base.getObject(), lp);
				call(custom, "_initialize", new Class<?>[] { BA.class, Object.class, String.class }, ba, module, name);
				call(custom, "_designercreateview", new Class<?>[] { Object.class }, base);
				w = base;
				field = custom;
			} else {
				w = create(type);
				w.Initialize(ba, name);
				parent.addView(w.getObject(), lp);
				apply(w.getObject(), v, ba, density);
				field = w;
				if (w instanceof ScrollViewWrapper) {
					PanelWrapper panel = ((ScrollViewWrapper) w).getPanel();
					panel.setWidth(lp.width);
					panel.setHeight(v.has("panelHeight") ? px(v, "panelHeight", density) : lp.height);
					addViews(v.optJSONArray("views"), panel.getObject(), ba, module, density, views);
				} else if (w instanceof PanelWrapper) {
					addViews(v.optJSONArray("views"), (ViewGroup) w.getObject(), ba, module, density, views);
				}
			}
			views.put(name, new ViewWrapperAndAnchor(w));
			setField(module, name, field);
		}
	}

	private static ViewWrapper<?> create(String type) {
		switch (type) {
		case "Panel":
			return new PanelWrapper();
		case "Label":
			return new LabelWrapper();
		case "Button":
			return new ButtonWrapper();
		case "EditText":
			return new EditTextWrapper();
		case "ImageView":
			return new ImageViewWrapper();
		case "ListView":
			return new ListViewWrapper();
		case "ScrollView":
			return new ScrollViewWrapper();
		case "Spinner":
			return new SpinnerWrapper();
		case "WebView":
			return new WebViewWrapper();
		case "CheckBox":
			return new CompoundButtonWrapper.CheckBoxWrapper();
		default:
			throw new IllegalArgumentException("Unknown view type in layout: " + type);
		}
	}

	private static void apply(View view, JSONObject v, BA ba, float density) throws Exception {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			if (v.has("text"))
				tv.setText(v.getString("text"));
			if (v.has("hint"))
				tv.setHint(v.getString("hint"));
			if (v.has("textSize"))
				tv.setTextSize((float) v.getDouble("textSize"));
			if (v.has("textColor"))
				tv.setTextColor(Color.parseColor(v.getString("textColor")));
			if (v.optBoolean("password") && view instanceof EditText)
				tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		if (v.has("color"))
			view.setBackgroundColor(Color.parseColor(v.getString("color")));
		if (v.has("image")) {
			try (InputStream in = ba.context.getAssets().open(v.getString("image"))) {
				android.graphics.Bitmap bmp = BitmapFactory.decodeStream(in);
				if (view instanceof ImageView)
					((ImageView) view).setImageBitmap(bmp);
				else
					view.setBackground(new BitmapDrawable(ba.context.getResources(), bmp));
			}
		}
		if (v.has("visible"))
			view.setVisibility(v.getBoolean("visible") ? View.VISIBLE : View.GONE);
		if (v.has("enabled"))
			view.setEnabled(v.getBoolean("enabled"));
	}

	private static int px(JSONObject v, String key, float density) {
		return Math.round((float) v.optDouble(key, 0) * density);
	}

	private static void call(Object target, String sub, Class<?>[] types, Object... args) throws Exception {
		try {
			target.getClass().getMethod(sub, types).invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** Fills the module field _<name> when it exists and can hold the object. */
	private static void setField(Object module, String name, Object value) throws IllegalAccessException {
		if (module == null)
			return;
		try {
			Field f = module.getClass().getField("_" + name);
			if (f.getType().isInstance(value))
				f.set(module, value);
		} catch (NoSuchFieldException e) {
			// the module does not keep this view
		}
	}
}
