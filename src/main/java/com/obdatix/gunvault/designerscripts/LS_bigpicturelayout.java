/*
 * Fills the screen with webview1 and pins four image buttons to its edges: back bottom-left, next
 * bottom-right, zoom bottom-centre and exit top-left.
 */
package com.obdatix.gunvault.designerscripts;

public class LS_bigpicturelayout{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("webview1").vw.setLeft((int)((0d / 100 * width + 0)));
views.get("webview1").vw.setWidth((int)((100d / 100 * width - 0)));
views.get("webview1").vw.setTop((int)((0d / 100 * height + 0)));
views.get("webview1").vw.setHeight((int)((100d / 100 * height - 0)));
views.get("backbuttimage").vw.setLeft(views.get("webview1").vw.getLeft());
// Bottom-aligns the button: screen height minus its own height.
views.get("backbuttimage").vw.setTop((int)((100d / 100 * height - views.get("backbuttimage").vw.getHeight())));
// Right-aligns with webview1's right edge, which equals the screen width.
views.get("nextimagebutt").vw.setLeft((views.get("webview1").vw.getLeft()+views.get("webview1").vw.getWidth())-(views.get("nextimagebutt").vw.getWidth()));
views.get("nextimagebutt").vw.setTop((int)((100d / 100 * height - views.get("nextimagebutt").vw.getHeight())));
views.get("zoombuttimage").vw.setTop((int)((100d / 100 * height - views.get("zoombuttimage").vw.getHeight())));
// Centres horizontally: half the width minus half the button's width.
views.get("zoombuttimage").vw.setLeft((int)((50d / 100 * width)-(views.get("zoombuttimage").vw.getWidth()/2)));
views.get("exitimagebutt").vw.setLeft(views.get("webview1").vw.getLeft());
views.get("exitimagebutt").vw.setTop(views.get("webview1").vw.getTop());
}
}
