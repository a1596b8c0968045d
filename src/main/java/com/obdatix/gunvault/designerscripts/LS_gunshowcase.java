/*
 * Lays out the gun showcase screen from the screen width. After every view is scaled, the case
 * panel is stretched to full width and the image and title are centred near the middle. Each other
 * view is then placed against the image's edges: labels share its left edge, and value texts are
 * right-aligned to its right edge, either directly or through texts already placed. Each line
 * reads the current position or size of views set earlier, so the order must stay as it is, or a
 * view is placed against unplaced values.
 */
package com.obdatix.gunvault.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_gunshowcase
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
// The rate is set before scaleAll so scaling runs at 0.3. Every explicit placement below comes
// after scaling, so it works on the scaled sizes.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("casepanel").vw.setWidth(width*1);
// Centres at 49% of the width rather than half. With width 1080 and an image 800 wide, left is
// (int)(529.2 - 400) = 129. The image's edges anchor most of the layout below.
views.get("showcaseimage").vw.setLeft((int) (width*0.49-views.get("showcaseimage").vw.getWidth()/2));
views.get("gundisplaytext").vw.setLeft((int) (width*0.49-views.get("gundisplaytext").vw.getWidth()/2));
// Right-aligns by subtracting the view's own width from the image's right edge: image left 129,
// width 800 and a label 200 wide give 729.
views.get("label2").vw.setLeft(views.get("showcaseimage").vw.getLeft()+views.get("showcaseimage").vw.getWidth()-views.get("label2").vw.getWidth());
views.get("bigbutton").vw.setLeft(views.get("showcaseimage").vw.getLeft()+views.get("showcaseimage").vw.getWidth()-views.get("bigbutton").vw.getWidth());
views.get("purchasedatedisplay").vw.setLeft(views.get("showcaseimage").vw.getLeft());
views.get("roundsfired").vw.setLeft(views.get("showcaseimage").vw.getLeft());
views.get("caliberdisplay").vw.setLeft(views.get("showcaseimage").vw.getLeft());
views.get("label3").vw.setLeft(views.get("showcaseimage").vw.getLeft());
views.get("attachmentsdisplay").vw.setLeft(views.get("showcaseimage").vw.getLeft());
views.get("label1").vw.setLeft(views.get("showcaseimage").vw.getLeft());
views.get("notesdisplaytext").vw.setLeft(views.get("showcaseimage").vw.getLeft());
// Same right alignment, but inset by 2% of the width, about 21 px at width 1080.
views.get("purchasedatedisplaytext").vw.setLeft((int) (views.get("showcaseimage").vw.getLeft()+views.get("showcaseimage").vw.getWidth()-0.02*width-views.get("purchasedatedisplaytext").vw.getWidth()));
views.get("roundsfireddisplaytext").vw.setLeft((int) (views.get("showcaseimage").vw.getLeft()+views.get("showcaseimage").vw.getWidth()-width*0.02-views.get("roundsfireddisplaytext").vw.getWidth()));
views.get("caliberdisplaytext").vw.setLeft(views.get("showcaseimage").vw.getLeft()+views.get("showcaseimage").vw.getWidth()-views.get("caliberdisplaytext").vw.getWidth());
// Aligned to caliberdisplaytext's right edge, which matches the image's right edge, so
// caliberdisplaytext must be placed first. Later texts chain off other placed texts in the same
// way.
views.get("serialdisplaytext").vw.setLeft(views.get("caliberdisplaytext").vw.getLeft()+views.get("caliberdisplaytext").vw.getWidth()-views.get("serialdisplaytext").vw.getWidth());
views.get("actiondisplay").vw.setLeft(views.get("label3").vw.getLeft());
views.get("datelastcleaneddisplay").vw.setLeft(views.get("label3").vw.getLeft());
views.get("datelastshotdisplay").vw.setLeft(views.get("label3").vw.getLeft());
views.get("pricedisplay").vw.setLeft(views.get("label3").vw.getLeft());
views.get("actiondisplaytext").vw.setLeft(views.get("caliberdisplaytext").vw.getLeft()+views.get("caliberdisplaytext").vw.getWidth()-views.get("actiondisplaytext").vw.getWidth());
views.get("datelastfireddisplaytext").vw.setLeft(views.get("caliberdisplaytext").vw.getLeft()+views.get("caliberdisplaytext").vw.getWidth()-views.get("datelastfireddisplaytext").vw.getWidth());
views.get("datelastcleaneddisplaytext").vw.setLeft(views.get("caliberdisplaytext").vw.getLeft()+views.get("caliberdisplaytext").vw.getWidth()-views.get("datelastcleaneddisplaytext").vw.getWidth());
views.get("pricedisplaytext").vw.setLeft(views.get("caliberdisplaytext").vw.getLeft()+views.get("caliberdisplaytext").vw.getWidth()-views.get("pricedisplaytext").vw.getWidth());
views.get("attachmentsdisplaytext").vw.setLeft(views.get("attachmentsdisplay").vw.getLeft());
// Width runs from the attachments label's left edge to serialdisplaytext's right edge, so the text
// fills the whole column between them.
views.get("attachmentsdisplaytext").vw.setWidth(views.get("serialdisplaytext").vw.getLeft()+views.get("serialdisplaytext").vw.getWidth()-views.get("attachmentsdisplay").vw.getLeft());
views.get("notesdisplaytext").vw.setLeft(views.get("attachmentsdisplay").vw.getLeft());
views.get("notesdisplaytext").vw.setWidth(views.get("serialdisplaytext").vw.getLeft()+views.get("serialdisplaytext").vw.getWidth()-views.get("attachmentsdisplay").vw.getLeft());
views.get("label5").vw.setLeft(views.get("actiondisplay").vw.getLeft());
views.get("capacitydisplaytext").vw.setLeft(views.get("datelastfireddisplaytext").vw.getLeft()+views.get("datelastfireddisplaytext").vw.getWidth()-views.get("capacitydisplaytext").vw.getWidth());
views.get("actiontypedisplaytext").vw.setLeft(views.get("datelastfireddisplaytext").vw.getLeft()+views.get("datelastfireddisplaytext").vw.getWidth()-views.get("actiontypedisplaytext").vw.getWidth());
views.get("purchasedatedisplaytext").vw.setLeft(views.get("datelastfireddisplaytext").vw.getLeft()+views.get("datelastfireddisplaytext").vw.getWidth()-views.get("purchasedatedisplaytext").vw.getWidth());
views.get("roundsfireddisplaytext").vw.setLeft(views.get("datelastfireddisplaytext").vw.getLeft()+views.get("datelastfireddisplaytext").vw.getWidth()-views.get("roundsfireddisplaytext").vw.getWidth());
views.get("actiontypelabel").vw.setLeft(views.get("label5").vw.getLeft());
views.get("attachmentsdisplaytext").vw.setTop(views.get("attachmentsdisplay").vw.getTop()+views.get("attachmentsdisplay").vw.getHeight()+1);
// Fills the vertical gap with 1 px margins. Attachmentsdisplay top 500 and height 40 give top 541,
// and label1 top 700 gives height 700 - 1 - 541 = 158. If label1 sits higher, the height comes out
// zero or below.
views.get("attachmentsdisplaytext").vw.setHeight(views.get("label1").vw.getTop()-1-(views.get("attachmentsdisplay").vw.getTop()+views.get("attachmentsdisplay").vw.getHeight()+1));
views.get("notesdisplaytext").vw.setTop(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()+1);
// Stretches notes from 1 px below label1 down to 5 px above casepanel's bottom edge.
views.get("notesdisplaytext").vw.setHeight(views.get("casepanel").vw.getTop()+views.get("casepanel").vw.getHeight()-5-(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()+1));
views.get("label4").vw.setLeft(views.get("actiondisplay").vw.getLeft());
views.get("label8").vw.setLeft(views.get("label4").vw.getLeft());
views.get("barrellengthdisplaytext").vw.setLeft(views.get("capacitydisplaytext").vw.getLeft()+views.get("capacitydisplaytext").vw.getWidth()-views.get("barrellengthdisplaytext").vw.getWidth());
views.get("finishdisplaytext").vw.setLeft(views.get("barrellengthdisplaytext").vw.getLeft()+views.get("barrellengthdisplaytext").vw.getWidth()-views.get("finishdisplaytext").vw.getWidth());
}
}
