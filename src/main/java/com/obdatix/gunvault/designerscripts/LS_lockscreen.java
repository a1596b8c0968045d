/*
 * Scales the lock screen's views, then centres the heading, password box and unlock button: each
 * left edge is half the width minus half the view's own scaled width.
 */
package com.obdatix.gunvault.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lockscreen
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("label1").vw.setLeft((int) (width*0.5-views.get("label1").vw.getWidth()/2));
views.get("unlockpasswordbox").vw.setLeft((int) (width*0.5-views.get("unlockpasswordbox").vw.getWidth()/2));
views.get("unlockbutt").vw.setLeft((int) (width*0.5-views.get("unlockbutt").vw.getWidth()/2));
}
}
