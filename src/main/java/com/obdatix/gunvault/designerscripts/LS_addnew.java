/*
 * Lays out a data-entry form by scaling every view, then positioning and sizing the views against
 * the screen width and against each other. Most fields take the left edge of gunnametext, which is
 * centred on screen. The wider detail fields stretch from calibertext's left edge to
 * guntypespinner's right edge. Order matters because each step reads positions that earlier steps
 * set: the notes box, for example, is sized from attachmentstext and savebutt, so both must be
 * placed first.
 */
package com.obdatix.gunvault.designerscripts;

public class LS_addnew{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The scale rate is set before scaleAll so that the scaling of every view uses it.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("addpanel").vw.setWidth((int)((100d / 100 * width)));
// Centres the field: half the screen width minus half its own width, e.g. 1080 wide and 900 wide
// gives left 90.
views.get("gunnametext").vw.setLeft((int)((50d / 100 * width)-(views.get("gunnametext").vw.getWidth()/2)));
views.get("purchasedatetext").vw.setLeft(views.get("gunnametext").vw.getLeft());
views.get("serialtext").vw.setLeft(views.get("gunnametext").vw.getLeft());
views.get("bulletcounttext").vw.setLeft(views.get("gunnametext").vw.getLeft());
views.get("calibertext").vw.setLeft(views.get("gunnametext").vw.getLeft());
views.get("attachmentstext").vw.setLeft((int)((50d / 100 * width)-(views.get("attachmentstext").vw.getWidth()/2)));
views.get("notestext").vw.setLeft(views.get("gunnametext").vw.getLeft());
// Right-aligns the image box with gunnametext's right edge (its left plus width), minus the box's
// own width.
views.get("addimagebox").vw.setLeft((views.get("gunnametext").vw.getLeft()+views.get("gunnametext").vw.getWidth())-(views.get("addimagebox").vw.getWidth()));
views.get("addimagebox2").vw.setLeft((views.get("gunnametext").vw.getLeft()+views.get("gunnametext").vw.getWidth())-(views.get("addimagebox2").vw.getWidth()));
// Centres the label horizontally over addimagebox, which must already be placed.
views.get("clickimagelabel").vw.setLeft((views.get("addimagebox").vw.getLeft()+views.get("addimagebox").vw.getWidth()/2)-(views.get("clickimagelabel").vw.getWidth()/2));
views.get("clickimagelabel2").vw.setLeft((views.get("addimagebox2").vw.getLeft()+views.get("addimagebox2").vw.getWidth()/2)-(views.get("clickimagelabel2").vw.getWidth()/2));
views.get("guntypespinner").vw.setLeft((views.get("gunnametext").vw.getLeft()+views.get("gunnametext").vw.getWidth())-(views.get("guntypespinner").vw.getWidth()));
views.get("savebutt").vw.setLeft((views.get("gunnametext").vw.getLeft()+views.get("gunnametext").vw.getWidth()/2)-(views.get("savebutt").vw.getWidth()/2));
views.get("attachmentstext").vw.setTop((int)((views.get("notestext").vw.getTop()-2d-views.get("attachmentstext").vw.getHeight())));
// Puts attachmentstext 10 scaled units below the bottom of datecleanedtext.
views.get("attachmentstext").vw.setTop((int)((views.get("datecleanedtext").vw.getTop()+views.get("datecleanedtext").vw.getHeight()+10d*scale)));
// Stretches the box from its new top to 40 past notestext's current top, e.g. datecleanedtext
// bottom 500 and scale 2 give top 520, and notes top 700 gives height 740 - 520 = 220.
views.get("attachmentstext").vw.setHeight((int)(((views.get("notestext").vw.getTop()+40d)-(views.get("datecleanedtext").vw.getTop()+views.get("datecleanedtext").vw.getHeight()+10d*scale))));
views.get("actiontypetext").vw.setLeft(views.get("calibertext").vw.getLeft());
// Width runs from calibertext's left edge to guntypespinner's right edge, so each detail field
// spans the same columns.
views.get("actiontypetext").vw.setWidth((views.get("guntypespinner").vw.getLeft()+views.get("guntypespinner").vw.getWidth())-(views.get("calibertext").vw.getLeft()));
views.get("pricetext").vw.setLeft(views.get("calibertext").vw.getLeft());
views.get("pricetext").vw.setWidth((views.get("guntypespinner").vw.getLeft()+views.get("guntypespinner").vw.getWidth())-(views.get("calibertext").vw.getLeft()));
views.get("actiontext").vw.setLeft(views.get("calibertext").vw.getLeft());
views.get("actiontext").vw.setWidth((views.get("guntypespinner").vw.getLeft()+views.get("guntypespinner").vw.getWidth())-(views.get("calibertext").vw.getLeft()));
views.get("barrellengthtext").vw.setLeft(views.get("calibertext").vw.getLeft());
views.get("barrellengthtext").vw.setWidth((views.get("guntypespinner").vw.getLeft()+views.get("guntypespinner").vw.getWidth())-(views.get("calibertext").vw.getLeft()));
views.get("finishtext").vw.setLeft(views.get("calibertext").vw.getLeft());
views.get("finishtext").vw.setWidth((views.get("guntypespinner").vw.getLeft()+views.get("guntypespinner").vw.getWidth())-(views.get("calibertext").vw.getLeft()));
views.get("capacitytext").vw.setLeft(views.get("calibertext").vw.getLeft());
views.get("capacitytext").vw.setWidth((views.get("guntypespinner").vw.getLeft()+views.get("guntypespinner").vw.getWidth())-(views.get("calibertext").vw.getLeft()));
views.get("shotlabel").vw.setLeft((int)((50d / 100 * width)-(views.get("shotlabel").vw.getWidth()/2)));
views.get("label1").vw.setLeft(views.get("shotlabel").vw.getLeft());
views.get("label2").vw.setLeft(views.get("purchasedatetext").vw.getLeft());
// Grows the panel by 50 after scaling, which leaves room for the save button placed below.
views.get("addpanel").vw.setHeight((int)((views.get("addpanel").vw.getHeight()+50d)));
// Puts the save button's bottom 10 above the panel's bottom edge.
views.get("savebutt").vw.setTop((int)((views.get("addpanel").vw.getTop()+views.get("addpanel").vw.getHeight()-10d-views.get("savebutt").vw.getHeight())));
// Notes starts 8 below attachmentstext, which was resized above.
views.get("notestext").vw.setTop((int)((views.get("attachmentstext").vw.getTop()+views.get("attachmentstext").vw.getHeight()+8d)));
// Fills the gap down to 1 above the save button, so savebutt must be placed first.
views.get("notestext").vw.setHeight((int)(((views.get("savebutt").vw.getTop()-1d)-(views.get("attachmentstext").vw.getTop()+views.get("attachmentstext").vw.getHeight()+8d))));
// Both clear buttons right-align with pricetext's right edge.
views.get("clearbutt").vw.setLeft((views.get("pricetext").vw.getLeft()+views.get("pricetext").vw.getWidth())-(views.get("clearbutt").vw.getWidth()));
views.get("clearbutt2").vw.setLeft((views.get("pricetext").vw.getLeft()+views.get("pricetext").vw.getWidth())-(views.get("clearbutt2").vw.getWidth()));
views.get("lastshottext").vw.setLeft(views.get("pricetext").vw.getLeft());
// The field stops 2 short of clearbutt's left edge, so clearbutt must be placed first.
views.get("lastshottext").vw.setWidth((int)(((views.get("clearbutt").vw.getLeft()-2d)-views.get("pricetext").vw.getLeft())));
views.get("datecleanedtext").vw.setLeft(views.get("pricetext").vw.getLeft());
views.get("datecleanedtext").vw.setWidth((int)(((views.get("clearbutt").vw.getLeft()-2d)-views.get("pricetext").vw.getLeft())));
views.get("clearbutt3").vw.setLeft((views.get("serialtext").vw.getLeft()+views.get("serialtext").vw.getWidth())-(views.get("clearbutt3").vw.getWidth()));
views.get("purchasedatetext").vw.setLeft(views.get("serialtext").vw.getLeft());
views.get("purchasedatetext").vw.setWidth((int)(((views.get("clearbutt3").vw.getLeft()-2d)-views.get("serialtext").vw.getLeft())));
// Vertically centres each clear button on the field it sits beside, using the tops and heights set
// earlier.
views.get("clearbutt3").vw.setTop(views.get("purchasedatetext").vw.getTop()+views.get("purchasedatetext").vw.getHeight()/2-views.get("clearbutt3").vw.getHeight()/2);
views.get("clearbutt").vw.setTop(views.get("lastshottext").vw.getTop()+views.get("lastshottext").vw.getHeight()/2-views.get("clearbutt").vw.getHeight()/2);
views.get("clearbutt2").vw.setTop(views.get("datecleanedtext").vw.getTop()+views.get("datecleanedtext").vw.getHeight()/2-views.get("clearbutt2").vw.getHeight()/2);
}
}
