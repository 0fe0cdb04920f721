/*
 * Sets up location for the app and passes it on to main. _process_globals creates the shared GPS
 * and RuntimePermissions objects, _service_create initialises the GPS, and _startgps begins
 * updates. Each location fix or satellite status the GPS then raises is handed to main through
 * CallSubDelayed2 and not handled here. The steps must run in that order: _gps stays null until
 * the process globals have run, so initialising or starting it earlier throws.
 */
package prism.basedata;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

/**
 * The starter service. ServiceHelper.StarterHelper.startFromActivity runs it in-process before the
 * first activity goes on (it sets processBA, runs the process globals and raises service_create and
 * service_start); onCreate does the same itself only when the system starts the service first.
 * It owns the process-wide GPS and RuntimePermissions objects that main uses, and hands the GPS
 * events on to main's LocationChanged and GpsStatus subs.
 */
public class starter extends android.app.Service{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of the service
	 * is alive.
	 */
	public static starter mostCurrent;
	/**
	 * One BA per process, created at most once; onStartCommand and onDestroy dereference it
	 * without a check, so they rely on StarterHelper or onCreate having set it first.
	 */
	public static BA processBA;

	/**
	 * Used as the target class when another module calls or delays a sub here, the same way this
	 * module passes main.getObject() to CallSubDelayed2.
	 */
	public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Set already when StarterHelper ran this module in-process; then there is nothing more to do.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.starter");
            // Loads the subs of this class so the events raised below can find service_create and
            // the others by name.
            processBA.loadHtSubs(this.getClass());
            // Runs before service_create is raised, because _service_create needs the _gps object
            // that _process_globals creates.
            initializeProcessGlobals();
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Outside the null check, so the oncreate hook runs on both start paths.
        processBA.runHook("oncreate", this, null);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        processBA.raiseEvent(null, "service_start");
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the process, it does not recreate the service
		// unless a new start is requested.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		// Cleared before the ondestroy hook runs, so hook code sees no current instance.
		mostCurrent = null;
        processBA.runHook("ondestroy", this, null);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    public static void initializeProcessGlobals() {
        // Process globals belong to the main module.
        try {
            // Finds main by the runtime package name and invokes its static method by reflection.
            // A missing class or method, or an exception thrown inside it, comes out as a
            // RuntimeException and stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public Common __c = null;
/**
 * Static and shared across the process. main uses the same object, so it outlives any one
 * activity.
 */
public static GPS _gps = null;
public static RuntimePermissions _rtpermissions = null;
public dateutils _dateutils = null;
public prism.basedata.main _main = null;
public prism.basedata.datalst _datalst = null;
public prism.basedata.pphead _pphead = null;
public prism.basedata.houseinfo _houseinfo = null;
public prism.basedata.housing _housing = null;
public prism.basedata.landagrioth _landagrioth = null;
public prism.basedata.schemes _schemes = null;
public prism.basedata.migemp _migemp = null;
public prism.basedata.health _health = null;
public prism.basedata.misc _misc = null;
public prism.basedata.utils _utils = null;
public prism.basedata.dbutils _dbutils = null;
public prism.basedata.httputils2service _httputils2service = null;
public prism.basedata.xuiviewsutils _xuiviewsutils = null;

public static String  _process_globals() throws Exception{
_gps = new GPS();
_rtpermissions = new RuntimePermissions();
return "";
}
public static String  _service_create() throws Exception{
// GPS events arrive as gps_locationchanged and gps_gpsstatus on this module.
_gps.Initialize("GPS");
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Called by main (CallSubDelayed "StartGPS") each time the location permission is granted on
 * resume: location updates as often as the GPS gives them (0 ms, 0 m).
 */
public static String  _startgps() throws Exception{
_gps.Start(processBA,(long) (0),(float) (0));
return "";
}
public static String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
// Queued with CallSubDelayed2 and not called directly, so main's LocationChanged runs later on
// main's side. The LocationWrapper is passed on unchanged.
Common.CallSubDelayed2(processBA,main.getObject(),"LocationChanged",(Object)(_location1));
return "";
}
public static String  _gps_gpsstatus(List _satellites) throws Exception{
// The satellite list from the status event goes to main's GpsStatus in the same queued way.
Common.CallSubDelayed2(processBA,main.getObject(),"GpsStatus",(Object)(_satellites));
return "";
}
}
