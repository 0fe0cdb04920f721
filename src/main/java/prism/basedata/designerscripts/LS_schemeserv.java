/*
 * The general entry point applies the 0.3 scale rate to all views and positions nothing by hand.
 */
package prism.basedata.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_schemeserv {

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
