// Stand-in for the runtime class anywheresoftware.b4a.objects.RuntimePermissions.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
  /** Granted: raises activity_permissionresult(permission, true) on ba, posted. Otherwise asks the current activity,
   *  whose onRequestPermissionsResult raises the event. */
  public void CheckAndRequest(BA ba, String permission) {
    Activity a = BA.currentActivity(ba);
    boolean granted = BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    if (granted || a == null) {
      BA.handler.post(() -> ba.raiseEvent(null, "activity_permissionresult", permission, granted));
    } else {
      a.requestPermissions(new String[] {permission}, 1);
    }
  }
}
