// Stand-in for the runtime class anywheresoftware.b4a.objects.ServiceHelper (starts the starter service before the first activity).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

public class ServiceHelper {
  public static class StarterHelper {
    private static WeakReference<Context> startedFor = new WeakReference<>(null);

    /** On the first call in the process (per Application) runs the module <package>.starter in-process: its process BA,
     *  the process globals (main.initializeProcessGlobals), service_create and service_start, then starts the Service.
     *  Returns true: the activity goes on with its WaitForLayout. */
    public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean flag) {
      Context app = activity.getApplicationContext();
      if (startedFor.get() == app) return true;
      startedFor = new WeakReference<>(app);
      String pkg = BA.packageName;
      Class<?> starter;
      try {
        starter = Class.forName(pkg + ".starter");
      } catch (ClassNotFoundException e) {
        return true;
      }
      BA sba = new BA(app, null, null, pkg, pkg + ".starter");
      sba.loadHtSubs(starter);
      try {
        starter.getField("processBA").set(null, sba);
        Class.forName(pkg + ".main").getMethod("initializeProcessGlobals").invoke(null);
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
      sba.raiseEvent(null, "service_create");
      sba.raiseEvent(null, "service_start");
      app.startService(new Intent(app, starter));
      return true;
    }
  }
}
