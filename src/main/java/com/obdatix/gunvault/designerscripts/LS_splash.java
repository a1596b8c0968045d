/*
 * Scales all views, then pins panel1 to the top-left corner and sizes it to the full screen,
 * replacing whatever size scaling gave it.
 */
package com.obdatix.gunvault.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_splash
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setTop(0);
views.get("panel1").vw.setLeft(0);
views.get("panel1").vw.setHeight(height*1);
views.get("panel1").vw.setWidth(width*1);
}
}
