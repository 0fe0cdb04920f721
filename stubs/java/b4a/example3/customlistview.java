// Stand-in for the xCustomListView library class (b4a.example3.customlistview): a vertically scrolling list of
// panels separated by a divider.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
/** The ScrollView; its content height is the LayoutParams height of its only child. */
public B4XViewWrapper _sv;

public static class _clvitem {
public B4XViewWrapper Panel;
public int Offset;
public Object Value;
}

private B4XViewWrapper base;
private FrameLayout content;
private int divider, end;
private final ArrayList<_clvitem> items = new ArrayList<>();

/** Creates the list's own base panel (see _asview) holding the ScrollView. */
public String _initialize(BA ba, Object callback, String eventName) {
base = new B4XViewWrapper.XUI().CreatePanel(ba, "");
ViewGroup b = (ViewGroup) base.getObject();
ScrollView sv = new ScrollView(b.getContext());
content = new FrameLayout(b.getContext()) {
@Override protected void onMeasure(int w, int h) { // the content is exactly as tall as its LayoutParams say
ViewGroup.LayoutParams lp = getLayoutParams();
super.onMeasure(w, lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : h);
}
};
content.setBackgroundColor(0xFFD0D0D0); // shows through the gaps as the divider
sv.addView(content, new FrameLayout.LayoutParams(-1, 0));
_sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
divider = Common.DipToCurrent(2);
b.addView(sv);
ViewGroup.LayoutParams bp = b.getLayoutParams(), lp = sv.getLayoutParams();
lp.width = bp == null ? -1 : bp.width;
lp.height = bp == null ? -1 : bp.height;
sv.setLayoutParams(lp);
b.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> {
final ViewGroup.LayoutParams p = sv.getLayoutParams();
if (p.width != r - l || p.height != bt - t) {
p.width = r - l;
p.height = bt - t;
sv.post(() -> sv.setLayoutParams(p));
}
});
return "";
}

/** Appends pnl (full width, its own height) below the last item. */
public String _add(B4XViewWrapper pnl, Object value) {
View v = (View) pnl.getObject();
ViewGroup.LayoutParams vp = v.getLayoutParams();
int h = vp != null && vp.height >= 0 ? vp.height : v.getHeight();
_clvitem it = new _clvitem();
it.Panel = pnl;
it.Value = value;
it.Offset = end;
FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, h);
lp.topMargin = end;
content.addView(v, lp);
items.add(it);
end += h + divider;
ViewGroup.LayoutParams cp = content.getLayoutParams();
cp.height = end;
content.setLayoutParams(cp);
return "";
}

public int _getsize() {
return items.size();
}

public _clvitem _getrawlistitem(int index) {
return items.get(index);
}

public B4XViewWrapper _asview() {
return base;
}

public float _getdividersize() {
return divider;
}
}
