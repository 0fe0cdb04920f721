// Stand-in for the runtime class anywheresoftware.b4a.gps.GpsSatelliteWrapper.
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

@SuppressWarnings("deprecation")
public class GpsSatelliteWrapper extends anywheresoftware.b4a.AbsObjectWrapper<GpsSatellite> {
  public int getPrn() { return getObject().getPrn(); }

  public float getSnr() { return getObject().getSnr(); }

  public boolean getUsedInFix() { return getObject().usedInFix(); }

  public float getAzimuth() { return getObject().getAzimuth(); }

  public float getElevation() { return getObject().getElevation(); }
}
