// Stand-in for the runtime class anywheresoftware.b4a.gps.LocationWrapper.
package anywheresoftware.b4a.gps;

import android.location.Location;

public class LocationWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Location> {
  /** Degrees as "D:M.MMMMM" (Location.FORMAT_MINUTES). */
  public static String ConvertToMinutes(double coordinate) { return Location.convert(coordinate, Location.FORMAT_MINUTES); }

  public double getLatitude() { return getObject().getLatitude(); }

  public double getLongitude() { return getObject().getLongitude(); }
}
