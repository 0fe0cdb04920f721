// Stand-in for the runtime class anywheresoftware.b4a.BA (a module's context: event dispatch by sub name, resumable subs, conversions).
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
  public static Handler handler;
  public static Locale cul = Locale.US;
  public static String packageName;
  public static Context applicationContext;
  private static WeakReference<BA> lastActivityBA = new WeakReference<>(null);

  public final Context context;
  public final BALayout vg;
  public final String className;
  /** null on a process BA; the module's process BA on an activity BA. */
  public BA processBA;
  public SharedProcessBA sharedProcessBA;
  /** The activity of an activity BA (null on a process BA). */
  public Activity activity;
  private final HashMap<String, Method> subs = new HashMap<>();
  private final ArrayList<Waiter> waiters = new ArrayList<>();

  public static class SharedProcessBA {
    public WeakReference<BA> activityBA;
  }

  /** A sub that can stop at Sleep / Wait For; the runtime calls resume again later. */
  public abstract static class ResumableSub {
    public int state;

    public abstract void resume(BA ba, Object[] result) throws Exception;
  }

  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface ShortName { String value(); }

  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface Version { float value(); }

  private static class Waiter {
    final String event; final Object sender; final ResumableSub rs; final BA ba;
    Waiter(String event, Object sender, ResumableSub rs, BA ba) { this.event = event; this.sender = sender; this.rs = rs; this.ba = ba; }
  }

  public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
    this.context = context;
    this.vg = vg;
    this.processBA = processBA;
    this.className = className;
    BA.packageName = packageName;
    applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
    if (processBA == null) {
      sharedProcessBA = new SharedProcessBA();
    } else {
      sharedProcessBA = processBA.sharedProcessBA;
    }
    if (context instanceof Activity) {
      activity = (Activity) context;
      lastActivityBA = new WeakReference<>(this);
    }
  }

  /** The activity to show UI on for this BA: its own, its module's current one, or the last one created. */
  public static Activity currentActivity(BA ba) {
    if (ba != null && ba.activity != null) return ba.activity;
    BA a = ba != null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null ? ba.sharedProcessBA.activityBA.get() : null;
    if (a == null) a = lastActivityBA.get();
    return a == null ? null : a.activity;
  }

  private BA target() { return processBA != null ? processBA : this; }

  /** Indexes the public static methods named _xxx of the module class by lower-cased name. */
  public void loadHtSubs(Class<?> cls) {
    for (Method m : cls.getDeclaredMethods()) {
      int mod = m.getModifiers();
      if (Modifier.isStatic(mod) && Modifier.isPublic(mod) && m.getName().startsWith("_"))
        target().subs.put(m.getName().substring(1).toLowerCase(cul), m);
    }
  }

  public boolean subExists(String sub) {
    return target().subs.containsKey(sub.toLowerCase(cul));
  }

  /** Registers rs to be resumed (instead of the sub) by the next raise of event on this module from sender
   *  (any sender when senderFilter is null). */
  public void waitFor(String event, ResumableSub rs, Object senderFilter) {
    target().waiters.add(new Waiter(event.toLowerCase(cul), senderFilter, rs, this));
  }

  public Object raiseEvent(Object sender, String event, Object... params) {
    BA t = target();
    String name = event.toLowerCase(cul);
    if (params == null) params = new Object[0];
    for (Iterator<Waiter> it = t.waiters.iterator(); it.hasNext(); ) {
      Waiter w = it.next();
      if (w.event.equals(name) && (w.sender == null || w.sender == sender)) {
        it.remove();
        resume(w.rs, w.ba, params);
        return null;
      }
    }
    Method m = t.subs.get(name);
    if (m == null) return null;
    try {
      return m.invoke(null, params);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getCause());
    } catch (Exception e) {
      throw new RuntimeException("Cannot raise " + name + " in " + t.className, e);
    }
  }

  /**
   * Both flags are ignored here. In the B4A runtime, the first lets the event run while the
   * activity is paused, and the second makes a missing sub an error.
   */
  public Object raiseEvent2(Object sender, boolean flag1, String event, boolean flag2, Object... params) {
    return raiseEvent(sender, event, params);
  }

  public void raiseEventFromUI(Object sender, String event, Object... params) {
    raiseEvent(sender, event, params);
  }

  /** Raises the event later on the main thread. */
  public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean flag, Object[] params) {
    handler.post(() -> raiseEvent(sender, event, params));
  }

  public static void resume(ResumableSub rs, BA ba, Object[] result) {
    try {
      rs.resume(ba, result);
    } catch (Exception e) {
      throw rethrow(e);
    }
  }

  private static RuntimeException rethrow(Throwable t) {
    if (t instanceof RuntimeException) return (RuntimeException) t;
    if (t instanceof Error) throw (Error) t;
    return new RuntimeException(t);
  }

  /**
   * The value is dropped here, whereas the B4A runtime records it so that isActivityPaused can
   * report it.
   */
  public void setActivityPaused(boolean value) { }

  public boolean runHook(String hookName, Object target, Object[] args) { return false; }

  /**
   * Always false here; the B4A runtime returns true when the app runs in the debugger's shell
   * mode.
   */
  public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

  public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) { }

  public void setLastException(Exception e) {
    Log.w("B4A", "Error in " + className + ": " + e);
  }

  public static void LogInfo(String msg) { Log.i("B4A", msg); }

  public static String NumberToString(double value) {
    if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
    if (value == Math.rint(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
    return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
  }

  public static String NumberToString(int value) { return Integer.toString(value); }

  public static String ObjectToString(Object o) {
    if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
    return String.valueOf(o);
  }

  public static CharSequence ObjectToCharSequence(Object o) {
    return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
  }

  public static double ObjectToNumber(Object o) {
    if (o instanceof Number) return ((Number) o).doubleValue();
    if (o instanceof Boolean) throw new NumberFormatException("Not a number: " + o);
    return Double.parseDouble(String.valueOf(o).trim());
  }

  public static boolean ObjectToBoolean(Object o) {
    if (o instanceof Boolean) return (Boolean) o;
    return "true".equalsIgnoreCase(String.valueOf(o));
  }

  /** "[Field1=value1, Field2=value2]" of the public fields of a user type. */
  public static String TypeToString(Object o, boolean isB4XType) {
    StringBuilder sb = new StringBuilder("[");
    for (java.lang.reflect.Field f : o.getClass().getFields()) {
      if (Modifier.isStatic(f.getModifiers())) continue;
      if (sb.length() > 1) sb.append(", ");
      try { sb.append(f.getName()).append('=').append(ObjectToString(f.get(o))); } catch (IllegalAccessException e) { sb.append(f.getName()); }
    }
    return sb.append(']').toString();
  }
}
