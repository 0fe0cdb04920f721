// Stand-in for the B4XTable library custom view (prism.basedata.b4xtable): a scrolling table with a header row,
// 1-based rows, and cell click / long-click events.
package prism.basedata;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Draws every data row at once into one scrolling list of TextViews, unlike B4XTable, which shows
 * its rows a page at a time with a search field above them.
 */
public class b4xtable {
private static final int TEXT = 1, NUMBERS = 2;
public int _column_type_text = TEXT;
public int _column_type_numbers = NUMBERS;

/** A column; Width is in pixels (set by the caller after _addcolumn); 0 or less hides the column. */
public static class _b4xtablecolumn {
public int Width;
String title;
int type;
}

private BA ba;
private String eventName = "";
private LinearLayout header, rows;
private final ArrayList<_b4xtablecolumn> columns = new ArrayList<>();
private final ArrayList<Object[]> data = new ArrayList<>();

public String _initialize(BA ba, Object callback, String eventName) {
this.ba = ba;
this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
return "";
}

/** Fills the base panel: a horizontal scroller holding the header row above a vertical scroller of data rows. */
public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
ViewGroup b = baseOf(base);
Context ctx = b.getContext();
HorizontalScrollView hsv = new HorizontalScrollView(ctx);
LinearLayout table = new LinearLayout(ctx);
table.setOrientation(LinearLayout.VERTICAL);
header = new LinearLayout(ctx);
ScrollView sv = new ScrollView(ctx);
rows = new LinearLayout(ctx);
rows.setOrientation(LinearLayout.VERTICAL);
sv.addView(rows, new FrameLayout.LayoutParams(-2, -2));
table.addView(header, new LinearLayout.LayoutParams(-2, -2));
table.addView(sv, new LinearLayout.LayoutParams(-2, 0, 1f));
hsv.addView(table, new FrameLayout.LayoutParams(-2, -1));
fill(b, hsv);
render();
return "";
}

public String _clear() {
columns.clear();
data.clear();
render();
return "";
}

public _b4xtablecolumn _addcolumn(String title, int type) {
_b4xtablecolumn c = new _b4xtablecolumn();
c.title = title;
c.type = type;
c.Width = Common.DipToCurrent(120);
columns.add(c);
return c;
}

/** data: a List of Object[] rows, values in column order. */
public Object _setdata(List list) {
data.clear();
for (int i = 0; i < list.getSize(); i++) data.add((Object[]) list.Get(i));
return null;
}

public String _refresh() {
render();
return "";
}

/** rowId is 1-based; keys are the column titles. */
public Map _getrowmap(long rowId) {
Object[] r = data.get((int) rowId - 1);
Map m = new Map();
m.Initialize();
for (int i = 0; i < columns.size(); i++) m.Put(columns.get(i).title, i < r.length ? r[i] : null);
return m;
}

private void render() {
if (header == null) return; // no view (not created by a layout)
header.removeAllViews();
rows.removeAllViews();
if (columns.isEmpty()) return;
Context ctx = header.getContext();
for (_b4xtablecolumn c : columns) {
TextView tv = cell(ctx, c, c.title);
tv.setTypeface(Typeface.DEFAULT_BOLD);
tv.setTextColor(0xFFFFFFFF);
tv.setBackgroundColor(0xFF505050);
header.addView(tv);
}
for (int r = 0; r < data.size(); r++) {
LinearLayout row = new LinearLayout(ctx);
row.setBackgroundColor(r % 2 == 0 ? 0xFFFFFFFF : 0xFFEFEFEF);
Object[] values = data.get(r);
final Long rowId = (long) (r + 1);
for (int i = 0; i < columns.size(); i++) {
final _b4xtablecolumn c = columns.get(i);
TextView tv = cell(ctx, c, text(i < values.length ? values[i] : null));
tv.setTextColor(0xFF000000);
tv.setOnClickListener(v -> raise("_cellclicked", c.title, rowId));
tv.setOnLongClickListener(v -> { raise("_celllongclicked", c.title, rowId); return true; });
row.addView(tv);
}
rows.addView(row);
}
}

private static TextView cell(Context ctx, _b4xtablecolumn c, String text) {
TextView tv = new TextView(ctx);
tv.setText(text);
tv.setSingleLine(true);
tv.setEllipsize(TextUtils.TruncateAt.END);
int pad = Math.min(Common.DipToCurrent(4), Math.max(0, c.Width / 4));
tv.setPadding(pad, 0, pad, 0);
tv.setGravity(Gravity.CENTER_VERTICAL | (c.type == NUMBERS ? Gravity.END : Gravity.START));
tv.setLayoutParams(new LinearLayout.LayoutParams(Math.max(0, c.Width), Common.DipToCurrent(32)));
if (c.Width <= 0) tv.setVisibility(View.GONE);
return tv;
}

private static String text(Object v) {
if (v == null) return "";
if (v instanceof Double || v instanceof Float) {
double d = ((Number) v).doubleValue();
if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
}
return String.valueOf(v);
}

private void raise(String event, String title, Long rowId) {
if (ba != null) ba.raiseEventFromUI(this, eventName + event, title, rowId);
}

/** The ViewGroup of a custom view's base: a PanelWrapper (LoadLayout), a B4XViewWrapper, or the raw ViewGroup. */
static ViewGroup baseOf(Object base) {
if (base instanceof PanelWrapper) return ((PanelWrapper) base).getObject();
if (base instanceof B4XViewWrapper) return (ViewGroup) ((B4XViewWrapper) base).getObject();
return (ViewGroup) base;
}

/** Adds child to base sized as base (in pixels), and keeps it so when base is resized. */
static void fill(ViewGroup base, final View child) {
ViewGroup.LayoutParams bp = base.getLayoutParams();
base.addView(child);
ViewGroup.LayoutParams lp = child.getLayoutParams();
lp.width = bp == null ? -1 : bp.width;
lp.height = bp == null ? -1 : bp.height;
child.setLayoutParams(lp);
base.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> {
final ViewGroup.LayoutParams p = child.getLayoutParams();
if (p.width != r - l || p.height != bt - t) {
p.width = r - l;
p.height = bt - t;
child.post(() -> child.setLayoutParams(p));
}
});
}
}
