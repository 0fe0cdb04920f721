/*
 * Stacks a splash screen's views down the centre, sized by screen height: an icon starting 10%
 * down and 40% tall, a label and a list under it, a button at 80% that is 12% tall, and a
 * full-width label beneath.
 */
package prism.basedata.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_splash {

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgicon").vw.setTop((int)((0.1d*height)));
views.get("imgicon").vw.setHeight((int)((0.4d*height)));
// Centres horizontally: a width of 400 and an icon width of 100 give left 200-50=150.
views.get("imgicon").vw.setLeft((int)((0.5d*width) - (views.get("imgicon").vw.getWidth() / 2.0)));
// Each top from here down is the previous view's top plus its height, so reordering breaks the
// stack; this label also gets a 2% gap.
views.get("lbl1").vw.setTop((int)(views.get("imgicon").vw.getTop() + views.get("imgicon").vw.getHeight() + (0.02d*height)));
views.get("lbl1").vw.setLeft((int)((0.5d*width) - (views.get("lbl1").vw.getWidth() / 2.0)));
views.get("lstuser").vw.setTop((int)views.get("lbl1").vw.getTop() + views.get("lbl1").vw.getHeight());
views.get("lstuser").vw.setLeft((int)((0.5d*width) - (views.get("lstuser").vw.getWidth() / 2.0)));
views.get("btnproc").vw.setTop((int)((0.8d*height)));
views.get("btnproc").vw.setLeft((int)((0.5d*width) - (views.get("btnproc").vw.getWidth() / 2.0)));
views.get("btnproc").vw.setHeight((int)((0.12d*height)));
views.get("lbldev").vw.setTop((int)views.get("btnproc").vw.getTop() + views.get("btnproc").vw.getHeight());
views.get("lbldev").vw.setLeft((int)((0d)));
views.get("lbldev").vw.setWidth((int)((1d*width)));
}
}
