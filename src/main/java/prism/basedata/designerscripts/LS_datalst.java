/*
 * Places a header label, two buttons and a table after scaling all views at rate 0.3. Each button
 * is placed to the right of the view before it, using that view's left edge and width, so these
 * statements must keep their order.
 */
package prism.basedata.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_datalst {

public static void LS_320x480_1(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblhd").vw.setLeft((int)(4d));
// btnnew starts at lblhd's right edge; e.g. left 4 and width 120 put it at 124.
views.get("btnnew").vw.setLeft((int)(views.get("lblhd").vw.getLeft() + views.get("lblhd").vw.getWidth()));
views.get("btnsync").vw.setLeft((int)(views.get("btnnew").vw.getLeft() + views.get("btnnew").vw.getWidth()));
views.get("btnsync").vw.setTop(views.get("btnnew").vw.getTop());
views.get("tbldatalst").vw.setTop(views.get("lblhd").vw.getTop() + views.get("lblhd").vw.getHeight());
}
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblhd").vw.setTop((int)(10d*scale));
views.get("lblhd").vw.setHeight((int)(50d*scale));
// Centres lblhd using its scaled width: a screen 480 wide and a label 200 wide give left 140.
views.get("lblhd").vw.setLeft((int)((0.5d*width) - (views.get("lblhd").vw.getWidth() / 2.0)));
views.get("btnnew").vw.setLeft((int)(views.get("lblhd").vw.getLeft() + views.get("lblhd").vw.getWidth()));
views.get("tbldatalst").vw.setTop((int)((0.12d*height)));
views.get("btnnew").vw.setTop(views.get("lblhd").vw.getTop());
views.get("lblhd").vw.setHeight(views.get("btnnew").vw.getHeight());
}
}
