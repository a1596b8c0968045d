/*
 * Scales all views, then makes bigscrollview the full screen width and the height less 24 px above
 * and 24 px below. Height 800 gives a view from 24 to 776.
 */
package com.obdatix.gunvault.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_scrolllayout
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("bigscrollview").vw.setTop(24);
views.get("bigscrollview").vw.setLeft(0);
views.get("bigscrollview").vw.setHeight(height*1-48);
views.get("bigscrollview").vw.setWidth(width*1);
}
}
