// Stand-in for the runtime class anywheresoftware.b4a.keywords.Common (the language's keywords: dialogs, activities, waiting, conversions).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class Common {
  public static final boolean True = true;
  public static final boolean False = false;
  public static final Object Null = null;
  public static float Density = 1f;
  public static File File;
  public static anywheresoftware.b4a.keywords.constants.Colors Colors;
  private static ProgressDialog progressDialog;
  private static Method queueNext, recycle;

  public static boolean Not(boolean value) { return !value; }

  public static void LogImpl(String logId, String message, int color) { Log.i("B4A", message); }

  public static int DipToCurrent(int dip) { return Math.round(dip * Density); }

  /** percent of the height of ba's activity. */
  public static int PerYToCurrent(float percent, BA ba) {
    int h = ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight() : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
    return Math.round(percent / 100f * h);
  }

  /** format "I.F": at least I integer digits and at most F fraction digits, no grouping. */
  public static String SmartStringFormatter(String format, Object value) {
    if (format.isEmpty()) return BA.ObjectToString(value);
    String[] p = format.split("\\.");
    NumberFormat nf = NumberFormat.getInstance(BA.cul);
    nf.setGroupingUsed(false);
    nf.setMinimumIntegerDigits(Integer.parseInt(p[0]));
    nf.setMaximumFractionDigits(p.length > 1 ? Integer.parseInt(p[1]) : 0);
    return nf.format(BA.ObjectToNumber(value));
  }

  public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
    anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
    l.setObject(new ArrayList<>(Arrays.asList(array)));
    return l;
  }

  public static anywheresoftware.b4a.objects.collections.Map createMap(Object[] keysAndValues) {
    LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put(keysAndValues[i], keysAndValues[i + 1]);
    anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
    map.setObject(m);
    return map;
  }

  public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
    Bitmap b;
    try (InputStream in = File.openStream(dir, fileName)) {
      b = BitmapFactory.decodeStream(in);
    }
    if (b == null) throw new java.io.IOException("Cannot decode bitmap " + fileName);
    if (keepAspectRatio) {
      float r = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
      width = Math.max(1, Math.round(b.getWidth() * r));
      height = Math.max(1, Math.round(b.getHeight() * r));
    }
    CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
    w.setObject(Bitmap.createScaledBitmap(b, width, height, true));
    return w;
  }

  /** A module class from a Class, a module name (any case) or an instance. */
  private static Class<?> moduleClass(Object component) throws ClassNotFoundException {
    if (component instanceof Class) return (Class<?>) component;
    if (component instanceof String) return Class.forName(BA.packageName + "." + ((String) component).toLowerCase(BA.cul));
    return component.getClass();
  }

  public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
    Intent i = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, moduleClass(activity));
    Activity current = BA.currentActivity(ba);
    if (current != null) {
      current.startActivity(i);
    } else {
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      BA.applicationContext.startActivity(i);
    }
  }

  public static void CallSubDelayed(BA ba, Object component, String sub) {
    CallSubDelayed2(ba, component, sub, new Object[0]);
  }

  public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
    CallSubDelayed2(ba, component, sub, new Object[] {arg});
  }

  /** Posts a call of _sub of the component: through its process BA, or by reflection when it has none yet. */
  private static void CallSubDelayed2(BA ba, Object component, String sub, Object[] args) {
    BA.handler.post(() -> {
      try {
        Class<?> c = moduleClass(component);
        BA pba = null;
        try { pba = (BA) c.getField("processBA").get(null); } catch (NoSuchFieldException e) { }
        if (pba != null) {
          pba.raiseEvent(null, sub, args);
          return;
        }
        // With no process BA, the static sub is invoked directly and the component is never
        // started. B4A's CallSubDelayed first starts a paused or stopped activity or service, then
        // calls the sub.
        for (Method m : c.getMethods())
          if (m.getName().equalsIgnoreCase("_" + sub) && java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
            m.invoke(null, args);
            return;
          }
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /** The next raise of event on ba's module from senderFilter (any sender when null) resumes rs instead of the sub. */
  public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
    ba.waitFor(event, rs, senderFilter);
  }

  public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
    BA.handler.postDelayed(() -> BA.resume(rs, ba, null), Math.max(0, ms));
  }

  public static void ToastMessageShow(CharSequence message, boolean longDuration) {
    Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }

  public static void ProgressDialogShow(BA ba, CharSequence text) {
    ProgressDialogHide();
    Activity a = BA.currentActivity(ba);
    if (a == null || a.isFinishing()) return;
    progressDialog = new ProgressDialog(a);
    progressDialog.setMessage(text);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  public static void ProgressDialogHide() {
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    progressDialog = null;
  }

  /** Shows a dialog with an OK button and returns at once. */
  public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
    Activity a = BA.currentActivity(ba);
    if (a == null || a.isFinishing()) { Log.i("B4A", "Msgbox: " + title + ": " + message); return; }
    new AlertDialog.Builder(a).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
  }

  /** Shows a dialog with the non-empty buttons and returns only when one is pressed: DialogInterface.BUTTON_POSITIVE (-1),
   *  BUTTON_NEUTRAL (-3, the cancel text) or BUTTON_NEGATIVE (-2). Meanwhile it runs the main looper's messages itself
   *  (MessageQueue.next and dispatch, as Looper.loop does), so the click, and anything else posted, is handled. */
  public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) throws Exception {
    Activity a = BA.currentActivity(ba);
    if (a == null || Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Msgbox2 needs an activity and the main thread");
    final int[] result = {0};
    DialogInterface.OnClickListener l = (d, which) -> result[0] = which;
    AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message);
    if (!positive.isEmpty()) b.setPositiveButton(positive, l);
    if (!cancel.isEmpty()) b.setNeutralButton(cancel, l);
    if (!negative.isEmpty()) b.setNegativeButton(negative, l);
    if (icon != null) b.setIcon(new BitmapDrawable(a.getResources(), icon));
    AlertDialog dialog = b.create();
    dialog.setOnDismissListener(d -> { if (result[0] == 0) result[0] = DialogInterface.BUTTON_NEUTRAL; });
    dialog.show();
    if (queueNext == null) {
      queueNext = MessageQueue.class.getDeclaredMethod("next");
      queueNext.setAccessible(true);
      recycle = Message.class.getDeclaredMethod("recycleUnchecked");
      recycle.setAccessible(true);
    }
    MessageQueue q = Looper.myQueue();
    while (result[0] == 0) {
      Message m = (Message) queueNext.invoke(q);
      if (m == null) break; // the looper is quitting
      m.getTarget().dispatchMessage(m);
      recycle.invoke(m);
    }
    return result[0] == 0 ? DialogInterface.BUTTON_NEUTRAL : result[0];
  }
}
