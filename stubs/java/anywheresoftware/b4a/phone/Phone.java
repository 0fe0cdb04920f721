// Stand-in for the runtime class anywheresoftware.b4a.phone.Phone.
package anywheresoftware.b4a.phone;

import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
  /** A value of Settings.Secure ("" when unset). */
  public String GetSettings(String setting) {
    String v = Settings.Secure.getString(BA.applicationContext.getContentResolver(), setting);
    return v == null ? "" : v;
  }

  public static class PhoneId {
  }
}
