// Stand-in for the runtime class anywheresoftware.b4a.keywords.LayoutBuilder (loads the stand-in's own layout files, runs designer scripts).
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Layout file: assets/<layout>.layout, one view a line (blank lines and # comments ignored):
 *   Type name parent left top width height [#RRGGBB] [hidden] ["text"]
 * in dip; parent "-" is the panel loaded into; width -1 = the parent's width. "variant X" also runs LS_<layout>.LS_X.
 */
public class LayoutBuilder {
  private static double scaleRate;
  private static int loadWidth, loadHeight;

  public static class ViewWrapperAndAnchor {
    public ViewWrapper<?> vw;
    boolean fullWidth;
  }

  public static void setScaleRate(double rate) { scaleRate = rate; }

  /** Scales position and size of every view by 1 + rate * ((width + height) / (800 dip) - 1) of the panel loaded
   *  into; views as wide as their parent keep their width. */
  public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    double f = 1 + scaleRate * ((loadWidth + loadHeight) / (800.0 * Common.Density) - 1);
    // Only position and size are scaled here; B4A's AutoScale also scales the views' text size.
    for (ViewWrapperAndAnchor v : views.values()) {
      v.vw.setLeft((int) Math.round(v.vw.getLeft() * f));
      v.vw.setTop((int) Math.round(v.vw.getTop() * f));
      if (!v.fullWidth) v.vw.setWidth((int) Math.round(v.vw.getWidth() * f));
      v.vw.setHeight((int) Math.round(v.vw.getHeight() * f));
    }
  }

  /** Size in pixels from the layout params, else the laid-out size, else (MATCH_PARENT before layout) the parent's. */
  private static int size(View v, boolean width) {
    ViewGroup.LayoutParams lp = v.getLayoutParams();
    int s = lp == null ? -1 : width ? lp.width : lp.height;
    if (s >= 0) return s;
    int laid = width ? v.getWidth() : v.getHeight();
    if (laid == 0 && s == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) return size((View) v.getParent(), width);
    return laid;
  }

  /** Creates the views of the layout in parent, binds them to the fields _<name> of ba.activity, wires their events on
   *  ba and runs the designer script. */
  @SuppressWarnings("unchecked")
  public static Object loadLayout(String layout, ViewGroup parent, BA ba) throws Exception {
    String name = layout.toLowerCase(BA.cul);
    Context ctx = ba.context;
    Object target = ba.activity;
    float d = Common.Density;
    HashMap<String, ViewGroup> panels = new HashMap<>();
    LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
    String variant = null;
    try (BufferedReader r = new BufferedReader(new InputStreamReader(ctx.getAssets().open(name + ".layout"), StandardCharsets.UTF_8))) {
      for (String line; (line = r.readLine()) != null; ) {
        String text = null;
        int q1 = line.indexOf('"'), q2 = line.lastIndexOf('"');
        if (q1 >= 0 && q2 > q1) {
          text = line.substring(q1 + 1, q2);
          line = line.substring(0, q1);
        }
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        String[] t = line.split("\\s+");
        if (t[0].equals("variant")) { variant = t[1]; continue; }
        String type = t[0], view = t[1].toLowerCase(BA.cul);
        ViewGroup into = t[2].equals("-") ? parent : panels.get(t[2].toLowerCase(BA.cul));
        if (into == null) throw new IllegalArgumentException(name + ".layout: unknown parent " + t[2]);
        int w = Integer.parseInt(t[5]), h = Integer.parseInt(t[6]);
        int wpx = w < 0 ? size(into, true) : Math.round(w * d), hpx = h < 0 ? size(into, false) : Math.round(h * d);
        View v;
        Object custom = null;
        switch (type) {
          case "Panel": v = new BALayout(ctx); panels.put(view, (ViewGroup) v); break;
          case "ScrollView":
            BALayout inner = new BALayout(ctx);
            v = new ScrollView(ctx);
            ((ScrollView) v).addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, hpx));
            panels.put(view, inner);
            break;
          case "Label": v = new TextView(ctx); break;
          case "Button": v = new Button(ctx); break;
          case "EditText": v = new EditText(ctx); break;
          case "Spinner": v = new SpinnerWrapper.B4ASpinner(ctx, ba, view); break;
          case "CheckBox": v = new CheckBox(ctx); break;
          case "ImageView": v = new ImageView(ctx); break;
          default:
            custom = Class.forName(BA.packageName + "." + type).getDeclaredConstructor().newInstance();
            call(custom, "_initialize", new Class<?>[] {BA.class, Object.class, String.class}, ba, target, view);
            v = new BALayout(ctx);
        }
        for (int i = 7; i < t.length; i++) {
          if (t[i].startsWith("#")) v.setBackgroundColor(0xff000000 | Integer.parseInt(t[i].substring(1), 16));
          else if (t[i].equals("hidden")) v.setVisibility(View.GONE);
        }
        if (text != null && v instanceof TextView) ((TextView) v).setText(text);
        into.addView(v, new BALayout.LayoutParams(Math.round(Integer.parseInt(t[3]) * d), Math.round(Integer.parseInt(t[4]) * d), wpx, hpx));
        final String ev = view;
        if (v instanceof CheckBox) {
          ((CheckBox) v).setOnCheckedChangeListener((b, checked) -> ba.raiseEventFromUI(b, ev + "_checkedchange", checked));
        } else if (custom == null && !(v instanceof EditText) && !(v instanceof SpinnerWrapper.B4ASpinner) && !(v instanceof ScrollView)) {
          // Only _click is wired here. In B4A, views also raise _longclick, and EditText raises
          // events such as _textchanged and _enterpressed, none of which are raised by this stub.
          v.setOnClickListener(x -> ba.raiseEventFromUI(x, ev + "_click"));
        }
        if (custom != null) {
          PanelWrapper base = new PanelWrapper();
          base.setObject((ViewGroup) v);
          LabelWrapper lbl = new LabelWrapper();
          lbl.setObject(new TextView(ctx));
          lbl.getObject().setText(text == null ? "" : text);
          // The props map is always empty here, whereas B4A passes the custom view's designer
          // properties in it.
          Map props = new Map();
          props.setObject(new LinkedHashMap<>());
          call(custom, "_designercreateview", new Class<?>[] {Object.class, LabelWrapper.class, Map.class}, base, lbl, props);
        }
        Field f = null;
        try { if (target != null) f = target.getClass().getField("_" + view); } catch (NoSuchFieldException e) { }
        if (f != null && custom != null && f.getType().isInstance(custom)) {
          f.set(target, custom);
        } else if (f != null && custom == null && AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
          AbsObjectWrapper<Object> fw = (AbsObjectWrapper<Object>) f.get(target);
          if (fw == null) f.set(target, fw = (AbsObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance());
          fw.setObject(v);
        }
        ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
        ViewWrapper<View> vw = new ViewWrapper<>();
        vw.setObject(v);
        a.vw = vw;
        a.fullWidth = w < 0;
        views.put(view, a);
      }
    }
    loadWidth = size(parent, true);
    loadHeight = size(parent, false);
    try {
      Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
      for (String m : variant == null ? new String[] {"general"} : new String[] {"general", variant})
        call(null, script, "LS_" + m, new Class<?>[] {LinkedHashMap.class, int.class, int.class, float.class}, views, loadWidth, loadHeight, d);
    } catch (ClassNotFoundException e) {
      // a layout without a designer script
    }
    return views;
  }

  private static void call(Object o, String method, Class<?>[] types, Object... args) throws Exception {
    call(o, o.getClass(), method, types, args);
  }

  private static void call(Object o, Class<?> cls, String method, Class<?>[] types, Object... args) throws Exception {
    Method m = cls.getMethod(method, types);
    try {
      m.invoke(o, args);
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
    }
  }
}
