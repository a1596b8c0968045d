/*
 * Only scales every view at rate 0.3. No view is moved or resized here.
 */
package com.obdatix.gunvault.designerscripts;

public class LS_blank{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
