/*
 * Runs the app's launcher screen on the B4A runtime. Android lifecycle callbacks (create, pause,
 * resume, keys, menus, permission results) become named events raised through the shared
 * processBA, and the handler methods further down respond to them. onCreate builds the layout,
 * WaitForLayout polls until it has a width, and afterFirstLayout then creates activityBA, runs the
 * globals initializers and raises activity_create and activity_resume. Activity_create tests
 * connectivity with an HTTP download and opens or creates a local SQLite file with four lookup
 * tables. When online it copies rows from a remote MySQL server into those tables, then fills the
 * user spinner. Activity_resume asks for GPS and fine-location permission before starting GPS in
 * the starter service.
 */
package prism.basedata;

import android.app.Activity;
import android.content.Intent;
import android.location.GpsSatellite;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.gps.GpsSatelliteWrapper;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pellerel.b4a.mysql.AdoConnection;
import pellerel.b4a.mysql.AdoRecordset;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently on screen. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set; WaitForLayout, ResumeMessage and the handlers compare against it to ignore
	 * stale instances.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width, and reset to false in every onCreate so each
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised, and is passed to that event as
	 * the firsttime flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so each module's process globals are set up once per
     * process, not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Cache for decryptString: entries 0 to 2 are filled on the first call and kept, while entry 3
     * is rewritten on every call.
     */
    private static byte[][] _keyparts;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept across instance recreation; every
	 * event this class raises goes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists lookups, null until the first key event so each lookup happens
     * only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first creation in the process builds processBA, loads the handler table and records
		// the screen density; later creations only finish a leftover instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.main");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears the flag, once activityBA
        // and the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Drops the old instance's activityBA reference; afterFirstLayout stores the new one after
		// creating it.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, polling starts here after 5 ms; otherwise the
        // helper, which was given wl, is left to run it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout reports a non-zero width, then calls
	 * afterFirstLayout once. The afterFirstLayout flag stops duplicate posts from running it
	 * twice.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, fixing the root layout
			// at its first measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters here: activityBA must exist before the globals create view wrappers and before
	 * activity_create loads a layout. isFirst is cleared only after create has seen it. The second
	 * mostCurrent check skips resume if activity_create led to another instance becoming current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter so the views created for this instance are numbered from
        // zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection, and only on Honeycomb or later, so that menu items added
        // during activity_create are rebuilt into the options menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
    /**
     * Collects menu items lazily; onCreateOptionsMenu turns each one into an Android MenuItem.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			// The event name is lowercased with BA.cul; a click raises "<name>_click" with the
			// item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home icon is routed to activity_actionbarhomeclick; other items fall back to
    // the platform handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists, and the flag is passed as its
       // argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Raises activity_keypress. A null or true result consumes the key; a false result for Back
     * finishes the activity, and a false result for other keys returns false.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 or later, Back is posted and reported as consumed at once; if the handler
			// then returns false, the posted run calls finish. Other keys, and Back on older APIs,
			// are handled inline and fall through to the platform when not consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key presses: a null or true result from activity_keyup consumes the
			// key.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see the most recent one, not the one that
		// first started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised before afterFirstLayout has created _activity, or for an instance that
        // is no longer mostCurrent.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // mostCurrent is still this instance at this point; the pause event receives isFinishing
        // as its UserClosed argument.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;   
        Msgbox.isDismissing = false;
        // When activityBA exists, the resume event is posted rather than raised directly, so it
        // runs after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }

        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and acts only if it is still mostCurrent. That is checked again
     * after the paused flag is cleared, because the BA calls in between may change mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode, 
	    Intent data) {
		// The result goes to processBA first; the hook receives only the request and result codes,
		// not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and creates fresh view wrappers for this
     * instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults is read in step with permissions; each permission raises its own
        // activity_permissionresult carrying its name and a granted flag.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

public Common __c = null;
public static Phone.PhoneId _phoneid = null;
/**
 * Server host, database user and local file name are set in state 6 of activity_create, after the
 * connectivity test.
 */
public static String _serverhost = "";
public static String _dbuser = "";
public static String _dbfilename = "";
/**
 * The remote MySQL connection and recordset, reused for all four table copies in activity_create.
 */
public static AdoConnection _connection = null;
public static AdoRecordset _recordset = null;
/**
 * Local SQLite database, opened or created in activity_create and queried to fill the user
 * spinner.
 */
public static SQL _database = null;
public static String _temptext = "";
public static String _latitude = "";
public static String _longitude = "";
public static String _pendingtext = "";
public static String _deviceid = "";
public static boolean _locationreceived = false;
public ButtonWrapper _btnproc = null;
/**
 * Set by _btnproc_click from the spinner just before datalst starts.
 */
public static String _selecteduser = "";
public LabelWrapper _lbldev = null;
public SpinnerWrapper _lstuser = null;
/**
 * Result of the download test; it decides whether the remote copy runs.
 */
public static boolean _internetavailable = false;
/**
 * Holds the SQL text being built; the insert and update branches leave it here for a later state
 * to execute.
 */
public static String _sqltext = "";
public dateutils _dateutils = null;
public prism.basedata.starter _starter = null;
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

/**
 * ORs together the mostCurrent references of ten activity classes. It returns true if any of them
 * is non-null, meaning that screen has not been paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (datalst.mostCurrent != null);
vis = vis | (pphead.mostCurrent != null);
vis = vis | (houseinfo.mostCurrent != null);
vis = vis | (housing.mostCurrent != null);
vis = vis | (landagrioth.mostCurrent != null);
vis = vis | (schemes.mostCurrent != null);
vis = vis | (migemp.mostCurrent != null);
vis = vis | (health.mostCurrent != null);
vis = vis | (misc.mostCurrent != null);
return vis;}

// Doubles single quotes so a value can be placed inside an SQL string literal.
private static String sqlEscape(String value) {
// Example: it's becomes it''s; null is passed through unchanged.
return value == null ? null : value.replace("'", "''");
}

/**
 * The parent argument is null, which works because every parent member the state machine reads is
 * static.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each case sets the next state and breaks back into the while loop. Common.WaitFor returns from
 * resume, and the runtime calls resume again with the event arguments, continuing at the state set
 * just before the return. State -1 ends the routine.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(prism.basedata.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
prism.basedata.main parent;
boolean _firsttime;
Phone _ph = null;
prism.basedata.httpjob _job = null;
SQL.CursorWrapper _edcurs = null;
SQL.CursorWrapper _cursor = null;
double _uid = 0;
SQL.CursorWrapper _lcurs = null;
int _i = 0;
int step;
int limit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Shows the splash layout with the button disabled until the spinner is filled, then starts the
// connectivity download.
parent.mostCurrent._activity.setColor(Colors.RGB(128,128,128));
_ph = new Phone();
parent._deviceid = _ph.GetSettings("android_id");
parent.mostCurrent._activity.LoadLayout("splash",mostCurrent.activityBA);
parent.mostCurrent._btnproc.setEnabled(false);
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("checking Internet"));
_job = new prism.basedata.httpjob();
_job._initialize(processBA,"",main.getObject());
_job._download("https://www.google.com");
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
// Resumes at state 63 once jobdone is raised for this job; result[0] is the finished job.
this.state = 63;
return;
case 63:
this.state = 1;
_job = (prism.basedata.httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
// A successful download marks the device online; a failed one shows a message and marks it
// offline.
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._internetavailable = true;
 if (true) break;

case 5:
this.state = 6;
Common.Msgbox(BA.ObjectToCharSequence("No internet"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
parent._internetavailable = false;
 if (true) break;

case 6:
this.state = 7;
_job._release();
parent._serverhost = "dataserver.example";
parent._dbuser = "appuser";
parent._dbfilename = "appuser.db";
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."));
if (true) break;

case 7:
this.state = 12;
// The third Initialize argument is the create flag: an existing file is opened as is, and a
// missing one is created.
if (File.Exists(File.getDirInternal(),parent._dbfilename)) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent._database.Initialize(File.getDirInternal(),parent._dbfilename,false);
 if (true) break;

case 11:
this.state = 12;
parent._database.Initialize(File.getDirInternal(),parent._dbfilename,true);
 if (true) break;

case 12:
this.state = 13;
// The tables are created only if missing, so rows kept from earlier runs survive when the device
// is offline.
parent._sqltext = "CREATE TABLE if not exists usermast (idusermast INTEGER PRIMARY KEY,uname text Not Null,upass text)";
parent._database.ExecNonQuery(parent._sqltext);
parent._sqltext = "CREATE TABLE if not exists panchayat (idpanchayat INTEGER PRIMARY KEY,panchayat text Not Null)";
parent._database.ExecNonQuery(parent._sqltext);
parent._sqltext = "CREATE TABLE if not exists villmast (idvillmast INTEGER PRIMARY KEY,village text Not Null)";
parent._database.ExecNonQuery(parent._sqltext);
parent._sqltext = "CREATE TABLE if not exists hamlet (idhamlet INTEGER PRIMARY KEY,hamlet text Not Null)";
parent._database.ExecNonQuery(parent._sqltext);
Common.ProgressDialogHide();
if (true) break;

case 13:
this.state = 58;
// Offline goes to state 15, which shows a message and then continues at 58, filling the spinner
// from whatever local rows exist.
if (!parent._internetavailable) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 58;
Common.Msgbox(BA.ObjectToCharSequence("Could not Sync using local Data"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 if (true) break;

case 17:
this.state = 18;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Syncing Data..."));
// Uses port 3306 and UTF-8; the database user name is passed for two of the arguments.
parent._connection.ConnectionString(parent._serverhost,"3306","UTF-8",parent._dbuser,parent._dbuser,"DB_PASSWORD_PLACEHOLDER");
parent._connection.InitializeEvent(processBA);
parent._connection.Open();
// Without the server (down, or the login refused) the local lists stay, as when offline.
if (parent._connection.getState()!=1) {
this.state = 15;
if (true) break;
}
parent._recordset.InitializeEvent(processBA);
parent._recordset.setConnection(parent._connection);
_edcurs = new SQL.CursorWrapper();
// The local table is emptied before the copy, so the count check below finds a match only for a
// name already copied in this pass. Two remote rows named a become one local row holding the
// second row's password.
parent._database.ExecNonQuery("delete from usermast");
parent._sqltext = "select idusermast, uname, upass from usermast";
parent._recordset.setSqlStatement(parent._sqltext);
parent._recordset.Open();
parent._recordset.MoveFirst();
if (true) break;

case 18:
this.state = 27;
// This while body only sets a state and breaks, so it acts as an if: rows left go to 20, and the
// end of the rows goes to 27.
while (Common.Not(parent._recordset.EOF())) {
this.state = 20;
if (true) break;
}
if (true) break;

case 20:
this.state = 21;
// A zero count leads to an insert; otherwise the matching local row is updated by its idusermast.
parent._sqltext = "select count(uname) as cnt,idusermast from usermast where uname='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("uname")))+"'";
_cursor = new SQL.CursorWrapper();
_uid = 0;
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery(parent._sqltext));
_cursor.setPosition((int) (0));
if (true) break;

case 21:
this.state = 26;
if ((_cursor.GetString("cnt")).equals(BA.NumberToString(0))) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
parent._sqltext = "insert into usermast (uname,upass) values (";
// Only the name and password are written, so inserted rows get a new local idusermast rather than
// the remote id.
parent._sqltext = parent._sqltext+"'"+sqlEscape(BA.ObjectToString(parent._recordset.Field("uname")))+"',";
parent._sqltext = parent._sqltext+"'"+sqlEscape(BA.ObjectToString(parent._recordset.Field("upass")))+"')";
 if (true) break;

case 25:
this.state = 26;
_uid = _cursor.GetDouble("idusermast");
parent._sqltext = "update usermast set ";
parent._sqltext = parent._sqltext+"uname='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("uname")))+"',";
parent._sqltext = parent._sqltext+"upass='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("upass")))+"'";
parent._sqltext = parent._sqltext+" where idusermast="+BA.NumberToString(_uid);
 if (true) break;

case 26:
this.state = 18;
_cursor.Close();
// Runs whichever insert or update the branch left in _sqltext, then moves to the next remote row
// and loops back to state 18.
parent._database.ExecNonQuery(parent._sqltext);
parent._recordset.MoveNext();
if (true) break;

case 27:
this.state = 28;
// Same copy pattern as usermast, applied to panchayat, then villmast, then hamlet.
parent._database.ExecNonQuery("delete from panchayat");
parent._sqltext = "select idpanchayat, panchayat from panchayat";
parent._recordset.setSqlStatement(parent._sqltext);
parent._recordset.Open();
parent._recordset.MoveFirst();
if (true) break;

case 28:
this.state = 37;
while (Common.Not(parent._recordset.EOF())) {
this.state = 30;
if (true) break;
}
if (true) break;

case 30:
this.state = 31;
parent._sqltext = "select count(panchayat) as cnt,idpanchayat from panchayat where panchayat='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("panchayat")))+"'";
_cursor = new SQL.CursorWrapper();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery(parent._sqltext));
_cursor.setPosition((int) (0));
_uid = _cursor.GetDouble("idpanchayat");
if (true) break;

case 31:
this.state = 36;
if ((_cursor.GetString("cnt")).equals(BA.NumberToString(0))) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
parent._sqltext = "insert into panchayat (panchayat) values (";
parent._sqltext = parent._sqltext+"'"+sqlEscape(BA.ObjectToString(parent._recordset.Field("panchayat")))+"')";
 if (true) break;

case 35:
this.state = 36;
_uid = _cursor.GetDouble("idpanchayat");
_edcurs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery("select * from panchayat where idpanchayat="+BA.NumberToString(_uid)));
_edcurs.setPosition((int) (0));
_edcurs.Close();
parent._sqltext = "update panchayat set ";
parent._sqltext = parent._sqltext+"panchayat='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("panchayat")))+"'";
parent._sqltext = parent._sqltext+" where idpanchayat="+BA.NumberToString(_uid);
 if (true) break;

case 36:
this.state = 28;
_cursor.Close();
parent._database.ExecNonQuery(parent._sqltext);
parent._recordset.MoveNext();
if (true) break;

case 37:
this.state = 38;
parent._database.ExecNonQuery("delete from villmast");
parent._sqltext = "select idvillmast, village from villmast";
parent._recordset.setSqlStatement(parent._sqltext);
parent._recordset.Open();
parent._recordset.MoveFirst();
if (true) break;

case 38:
this.state = 47;
while (Common.Not(parent._recordset.EOF())) {
this.state = 40;
if (true) break;
}
if (true) break;

case 40:
this.state = 41;
parent._sqltext = "select count(village) as cnt,idvillmast from villmast where village='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("village")))+"'";
_cursor = new SQL.CursorWrapper();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery(parent._sqltext));
_cursor.setPosition((int) (0));
_uid = _cursor.GetDouble("idvillmast");
if (true) break;

case 41:
this.state = 46;
if ((_cursor.GetString("cnt")).equals(BA.NumberToString(0))) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
parent._sqltext = "insert into villmast ( village) values (";
parent._sqltext = parent._sqltext+"'"+sqlEscape(BA.ObjectToString(parent._recordset.Field("village")))+"')";
 if (true) break;

case 45:
this.state = 46;
_uid = _cursor.GetDouble("idvillmast");
_edcurs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery("select * from villmast where idvillmast="+BA.NumberToString(_uid)));
_edcurs.setPosition((int) (0));
_edcurs.Close();
parent._sqltext = "update villmast set ";
parent._sqltext = parent._sqltext+"village='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("village")))+"'";
parent._sqltext = parent._sqltext+" where idvillmast="+BA.NumberToString(_uid);
 if (true) break;

case 46:
this.state = 38;
_cursor.Close();
parent._database.ExecNonQuery(parent._sqltext);
parent._recordset.MoveNext();
if (true) break;

case 47:
this.state = 48;
parent._database.ExecNonQuery("delete from hamlet");
parent._sqltext = "select idhamlet, hamlet from hamlet";
parent._recordset.setSqlStatement(parent._sqltext);
parent._recordset.Open();
parent._recordset.MoveFirst();
if (true) break;

case 48:
this.state = 57;
while (Common.Not(parent._recordset.EOF())) {
this.state = 50;
if (true) break;
}
if (true) break;

case 50:
this.state = 51;
parent._sqltext = "select count(hamlet) as cnt,idhamlet from hamlet where hamlet='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("hamlet")))+"'";
_cursor = new SQL.CursorWrapper();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery(parent._sqltext));
_cursor.setPosition((int) (0));
if (true) break;

case 51:
this.state = 56;
if ((_cursor.GetString("cnt")).equals(BA.NumberToString(0))) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

case 53:
this.state = 56;
parent._sqltext = "insert into hamlet ( hamlet) values (";
parent._sqltext = parent._sqltext+"'"+sqlEscape(BA.ObjectToString(parent._recordset.Field("hamlet")))+"')";
// Unlike the other three tables, hamlet statements run inside each branch, so state 56 only closes
// the cursor and advances.
parent._database.ExecNonQuery(parent._sqltext);
 if (true) break;

case 55:
this.state = 56;
_uid = _cursor.GetDouble("idhamlet");
_edcurs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery("select * from hamlet where idhamlet="+BA.NumberToString(_uid)));
_edcurs.setPosition((int) (0));
_edcurs.Close();
parent._sqltext = "update hamlet set ";
parent._sqltext = parent._sqltext+"hamlet='"+sqlEscape(BA.ObjectToString(parent._recordset.Field("hamlet")))+"'";
parent._sqltext = parent._sqltext+" where idhamlet="+BA.NumberToString(_uid);
parent._database.ExecNonQuery(parent._sqltext);
 if (true) break;

case 56:
this.state = 48;
_cursor.Close();
parent._recordset.MoveNext();
if (true) break;

case 57:
this.state = 58;
// Reached after the last hamlet row; the remote recordset and connection are closed before the
// spinner is filled.
parent._recordset.Close();
parent._connection.Close();
 if (true) break;

case 58:
this.state = 59;
Common.ProgressDialogHide();
_lcurs = new SQL.CursorWrapper();
// Reached both online and offline: the spinner is refilled from local usermast sorted by name.
_lcurs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery("select uname from usermast order by uname"));
parent.mostCurrent._lstuser.Clear();
if (true) break;

case 59:
this.state = 62;
step = 1;
// States 64 (test), 61 (body) and 65 (increment) form a for loop. With 3 rows, limit is 2 and rows
// 0 to 2 are added before i reaches 3 and control goes to 62. With no rows, limit is -1 and
// control goes straight to 62.
limit = (int) (_lcurs.getRowCount()-1);
_i = (int) (0) ;
this.state = 64;
if (true) break;

case 61:
this.state = 65;
_lcurs.setPosition(_i);
parent.mostCurrent._lstuser.Add(_lcurs.GetString("uname"));
 if (true) break;

case 62:
this.state = -1;
_lcurs.Close();
// Enabling the button here means a user can only be picked once the spinner has been filled.
parent.mostCurrent._btnproc.setEnabled(true);
 if (true) break;

case 64:
this.state = 62;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 61;
if (true) break;

case 65:
this.state = 64;
_i = ((int)(0 + _i + step)) ;
if (true) break;
}
}
}
}
/**
 * Empty handler; the WaitFor in activity_create receives the jobdone event itself.
 */
public static void  _jobdone(prism.basedata.httpjob _job) throws Exception{
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume, including the one raised by afterFirstLayout.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(prism.basedata.main parent) {
this.parent = parent;
}
prism.basedata.main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// With GPS off, the routine shows a message, opens the location settings and ends without
// requesting permission; the check repeats on the next resume.
if (!starter._gps.getGPSEnabled()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.Msgbox(BA.ObjectToCharSequence("Please enable GPS."),BA.ObjectToCharSequence("Settings"),mostCurrent.activityBA);
Common.StartActivity(processBA,starter._gps.GetLocationSettingsIntent());
 if (true) break;

case 5:
this.state = 6;
// The answer arrives through onRequestPermissionsResult as activity_permissionresult; result[0] is
// the permission name and result[1] the granted flag.
starter._rtpermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 6;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 6:
this.state = 11;
if (_result) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
// StartGPS is called in the starter service only when fine location was granted.
Common.CallSubDelayed(processBA,starter.getObject(),"StartGPS");
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
 if (true) break;
}
}
}
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _showerror(String _messagetext,String _filename,int _lineno) throws Exception{
Common.Msgbox(BA.ObjectToCharSequence(_messagetext),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
return "";
}
public static String  _btnproc_click() throws Exception{
// Stores the chosen user name in the static field before datalst starts.
_selecteduser = mostCurrent._lstuser.getSelectedItem();
Common.StartActivity(processBA,"datalst");
return "";
}
/**
 * Creates fresh view wrappers for the current instance and resets the connectivity flag and the
 * SQL text.
 */
public static String  _globals() throws Exception{
mostCurrent._btnproc = new ButtonWrapper();
mostCurrent._lbldev = new LabelWrapper();
mostCurrent._lstuser = new SpinnerWrapper();
_internetavailable = false;
_sqltext = "";
return "";
}
/**
 * Builds one line per satellite: PRN, SNR, whether it is used in the fix, azimuth and elevation,
 * then logs the whole text. An empty list gives limit -1, so only the header is logged.
 */
public static String  _gpsstatus(List _satellites) throws Exception{
StringBuilderWrapper _s = null;
int _i = 0;
GpsSatelliteWrapper _sat = null;
_s = new StringBuilderWrapper();
_s.Initialize();
_s.Append("Satellites:").Append("\n");
{
final int step4 = 1;
final int limit4 = (int) (_satellites.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_sat = new GpsSatelliteWrapper();
_sat = (GpsSatelliteWrapper) AbsObjectWrapper.ConvertToWrapper(new GpsSatelliteWrapper(), (GpsSatellite)(_satellites.Get(_i)));
_s.Append("\n").Append(BA.NumberToString(_sat.getPrn())).Append(" "+Common.SmartStringFormatter("1.2",(Object)(_sat.getSnr()))).Append(" ").Append(BA.ObjectToString(_sat.getUsedInFix()));
_s.Append(" ").Append(" "+Common.SmartStringFormatter("1.2",(Object)(_sat.getAzimuth()))).Append(" "+Common.SmartStringFormatter("1.2",(Object)(_sat.getElevation())));
 }
};
Common.LogImpl("",_s.ToString(),0);
return "";
}
public static String  _locationchanged(LocationWrapper _location1) throws Exception{
// Converts both coordinates with ConvertToMinutes and keeps them as strings, then sets the
// received flag.
_latitude = LocationWrapper.ConvertToMinutes(_location1.getLatitude());
_longitude = LocationWrapper.ConvertToMinutes(_location1.getLongitude());
Common.LogImpl("","lat : "+_latitude+" long : "+_longitude,0);
_locationreceived = true;
return "";
}
public static String  _lstuser_itemclick(int _position,Object _value) throws Exception{
return "";
}
public static void initializeProcessGlobals() {
    
    // The flag is set before the calls, so a module that throws is not run again; the exception is
    // rethrown unchecked.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
main._process_globals();
starter._process_globals();
datalst._process_globals();
pphead._process_globals();
houseinfo._process_globals();
housing._process_globals();
landagrioth._process_globals();
schemes._process_globals();
migemp._process_globals();
health._process_globals();
misc._process_globals();
utils._process_globals();
dbutils._process_globals();
httputils2service._process_globals();
xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Resets this module's static state and creates new remote connection, recordset and local SQL
 * objects; latitude and longitude start as the output of decryptString.
 */
public static String  _process_globals() throws Exception{
_phoneid = new Phone.PhoneId();
_serverhost = "";
_dbuser = "";
_dbfilename = "";
_connection = new AdoConnection();
_recordset = new AdoRecordset();
_database = new SQL();
_temptext = "";
_latitude = decryptString(new byte[] {},670389);
_longitude = decryptString(new byte[] {},326334);
_pendingtext = "";
_deviceid = "";
_locationreceived = false;
_selecteduser = "";
return "";
}
// Decodes a stored string by XOR-ing it with key parts built from the package name, version and seed.
public static String decryptString(byte[] data, int seed) throws Exception {
int stamp = seed / 3 + 600422;
if (_keyparts == null) {
_keyparts = new byte[4][];
_keyparts[0] = BA.packageName.getBytes("UTF8");
_keyparts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
if (_keyparts[1].length == 0)
_keyparts[1] = "".getBytes("UTF8");
_keyparts[2] = new byte[] {(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
}
// Rewritten on every call because it depends on the seed, while parts 0 to 2 stay cached.
_keyparts[3] = new byte[] {(byte) (stamp >>> 24), (byte) (stamp >>> 16), (byte) (stamp >>> 8), (byte) stamp};
for (int part = 0; part < 4; part++) {
try {
for (int j = 0; j < data.length; j++)
data[j] ^= _keyparts[part][j % _keyparts[part].length];
} catch (Exception e) {
throw new RuntimeException(e);
}
}
// The array passed in has been changed in place; its bytes are read as UTF-8.
return new String(data, "UTF8");
}

/**
 * A plain record type: Initialize sets the flag and zeroes both fields, and toString goes through
 * BA.TypeToString.
 */
public static class _rowcol{
public boolean IsInitialized;
public int Row;
public int Col;
public void Initialize() {
IsInitialized = true;
Row = 0;
Col = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * A record type of the same kind: Initialize zeroes First and sets the three string fields to
 * empty.
 */
public static class _twolines{
public boolean IsInitialized;
public int First;
public String Second;
public String Third;
public String Fourth;
public void Initialize() {
IsInitialized = true;
First = 0;
Second = "";
Third = "";
Fourth = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
