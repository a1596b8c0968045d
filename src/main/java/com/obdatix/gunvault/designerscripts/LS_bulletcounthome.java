/*
 * Places a list and an empty-state label as fractions of the screen, without calling scaleAll.
 */
package com.obdatix.gunvault.designerscripts;

public class LS_bulletcounthome{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("homelistview").vw.setLeft((int)((0.035d * width)));
views.get("homelistview").vw.setTop((int)((0.03d * height)));
// Width is 91% of the screen, so a 3.5% left margin leaves 5.5% on the right.
views.get("homelistview").vw.setWidth((int)((100d / 100 * width-100d / 100 * width * 0.09d)));
views.get("homelistview").vw.setHeight((int)((100d / 100 * height * 0.86d)));
// Centres the label both vertically and horizontally on the screen.
views.get("nogunslabel").vw.setTop((int)((100d / 100 * height * 0.5d - views.get("nogunslabel").vw.getHeight()/2)));
views.get("nogunslabel").vw.setLeft((int)((100d / 100 * width * 0.5d-views.get("nogunslabel").vw.getWidth()/2)));
}
}
