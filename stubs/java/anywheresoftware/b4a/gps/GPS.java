// Stand-in for the runtime class anywheresoftware.b4a.gps.GPS (location updates from LocationManager's GPS provider).
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import anywheresoftware.b4a.BA;

public class GPS {
  private String eventName;
  private LocationListener locationListener;
  private GpsStatus.Listener statusListener;

  private static LocationManager manager() {
    return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
  }

  public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(BA.cul); }

  /** Raises <event>_locationchanged(LocationWrapper) on ba for each fix and, where the platform still reports them,
   *  <event>_gpsstatus(List of GpsSatellite). */
  @SuppressWarnings({"deprecation", "MissingPermission"})
  public void Start(BA ba, long minTimeMs, float minDistance) {
    Stop();
    LocationManager lm = manager();
    // Only location fixes and satellite status are raised here. The B4A GPS library also raises
    // UserEnabled when the provider is switched on or off, and NMEA for raw sentences.
    locationListener = location -> {
      LocationWrapper w = new LocationWrapper();
      w.setObject(location);
      ba.raiseEventFromUI(this, eventName + "_locationchanged", w);
    };
    try {
      lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeMs, minDistance, locationListener, Looper.getMainLooper());
      statusListener = event -> {
        if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS) return;
        anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
        l.Initialize();
        for (GpsSatellite s : lm.getGpsStatus(null).getSatellites()) l.Add(s);
        ba.raiseEventFromUI(this, eventName + "_gpsstatus", l);
      };
      lm.addGpsStatusListener(statusListener);
    } catch (RuntimeException e) {
      Log.w("B4A", "GPS: " + e);
    }
  }

  @SuppressWarnings("deprecation")
  public void Stop() {
    if (locationListener != null) manager().removeUpdates(locationListener);
    if (statusListener != null) manager().removeGpsStatusListener(statusListener);
    locationListener = null;
    statusListener = null;
  }

  public boolean getGPSEnabled() { return manager().isProviderEnabled(LocationManager.GPS_PROVIDER); }

  public Intent GetLocationSettingsIntent() { return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); }
}
