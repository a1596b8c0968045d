/*
 * Scales the password setup views, widens label1 to the full screen width, then centres it and the
 * other entry views horizontally.
 */
package com.obdatix.gunvault.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_password
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The width is set before centring, so label1's left works out as width*0.5 minus width/2, which
// is 0.
views.get("label1").vw.setWidth(width*1);
views.get("label1").vw.setLeft((int) (width*0.5-views.get("label1").vw.getWidth()/2));
// Half the width uses integer division: with width 720 and a box 301 wide, 360 - 150 = 210.
views.get("passwordbox").vw.setLeft((int) (width*0.5-views.get("passwordbox").vw.getWidth()/2));
views.get("confirmtextbox").vw.setLeft((int) (width*0.5-views.get("confirmtextbox").vw.getWidth()/2));
views.get("hinttextlabel").vw.setLeft((int) (width*0.5-views.get("hinttextlabel").vw.getWidth()/2));
views.get("hinttextbox").vw.setLeft((int) (width*0.5-views.get("hinttextbox").vw.getWidth()/2));
views.get("enablecheckbox").vw.setLeft((int) (width*0.5-views.get("enablecheckbox").vw.getWidth()/2));
views.get("setpasswordbutt").vw.setLeft((int) (width*0.5-views.get("setpasswordbutt").vw.getWidth()/2));
}
}
