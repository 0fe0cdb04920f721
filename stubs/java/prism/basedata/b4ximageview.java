// Stand-in for the B4XImageView library custom view (prism.basedata.b4ximageview): an ImageView filling its base
// panel, with the designer properties ResizeMode, BackgroundColor, CornersRadius and Round.
package prism.basedata;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4ximageview {
private ImageView iv;

/** No events of this view are used, so nothing is kept of ba / callback / eventName. */
public String _initialize(BA ba, Object callback, String eventName) {
return "";
}

public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
android.view.ViewGroup b = b4xtable.baseOf(base);
iv = new ImageView(b.getContext());
String mode = String.valueOf(prop(props, "ResizeMode", "FIT"));
// Only FILL, FILL_NO_DISTORTIONS and NONE get their own scale type here; any other mode, including
// FILL_WIDTH and FILL_HEIGHT of the library view, fits the image inside.
iv.setScaleType("FILL".equals(mode) ? ImageView.ScaleType.FIT_XY
: "FILL_NO_DISTORTIONS".equals(mode) ? ImageView.ScaleType.CENTER_CROP
: "NONE".equals(mode) ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
GradientDrawable bg = new GradientDrawable();
bg.setColor(num(prop(props, "BackgroundColor", 0)));
Object round = prop(props, "Round", false);
if (Boolean.TRUE.equals(round) || "true".equalsIgnoreCase(String.valueOf(round))) bg.setShape(GradientDrawable.OVAL);
else bg.setCornerRadius(Common.DipToCurrent(num(prop(props, "CornersRadius", 0))));
iv.setBackground(bg);
iv.setClipToOutline(true); // clips the image to the background's shape
b4xtable.fill(b, iv);
return "";
}

private static Object prop(Map props, String key, Object def) {
Object v = props == null ? null : props.Get(key);
return v == null ? def : v;
}

private static int num(Object v) {
return v instanceof Number ? ((Number) v).intValue() : (int) Double.parseDouble(String.valueOf(v));
}
}
