/*
 * Lists the households saved in basedata, opens one for entry or starts a new one, and copies the
 * chosen user's records to the server. The lifecycle code (onCreate, WaitForLayout,
 * afterFirstLayout, onResume with ResumeMessage, onPause) turns Android callbacks into the
 * activity_create, activity_resume and activity_pause events through processBA. activity_create
 * makes sure the local tables exist, and every resume refills the table from basedata. New and a
 * tapped row set the shared statics _action and _newrecordid, prepare the working tables through
 * utils._createbasedatatables and open pphead. Sync deletes and then re-adds the user's server
 * rows in one transaction; the two error events set _syncfailed, which stops the later steps and
 * leads to a rollback.
 */
package prism.basedata;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pellerel.b4a.mysql.AdoRecordset;

/**
 * The record list: the saved households (basedata) in tbldatalst, New, open a record by tapping its
 * row, and Sync to the survey server. _newrecordid and _action tell utils and the record screens
 * which record is being entered and whether it is new.
 */
public class datalst extends Activity implements B4AActivity{
	/**
	 * The instance whose events are raised. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set, and the static event subs below reach the views through it.
	 */
	public static datalst mostCurrent;
	/**
	 * Reset by each onCreate and set by WaitForLayout once the layout has a size, so the
	 * post-layout setup runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, which receives it as its firsttime
	 * argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance in the process; it is created by the first onCreate and reused
	 * afterwards.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * The last instance paused without finishing; the next onCreate finishes it, so only one
     * instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves this instance current and
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Cache for whether activity_keypress exists. It stays null until the first key press and is
     * then looked up only once per instance; onKeyUpSubExist works the same way for
     * activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first instance in the process builds processBA and sets the device scale. Any later
		// instance reuses them and finishes the earlier paused one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.datalst");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (datalst).");
				p.finish();
			}
		}
        // Paused until afterFirstLayout has created the views, so no event reaches this activity's
        // subs before then.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Cleared until afterFirstLayout sets it again, so nothing uses the BA of an instance that
		// has gone.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout polling starts here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Posted from onCreate. It polls every 5 ms until the layout has a width, then fixes its size
	 * and runs afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Width 0 means no layout pass has happened yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout parameters at the first measured size, so later passes keep that
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while layout was pending; the older one then
        // does no setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.datalst");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids are numbered again from 0 before the layout loads.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events go out first, and the wrapper is then
        // reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.datalst", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The process globals (from main) come first, then this activity's globals, which create
        // the view wrappers that LoadLayout in activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (datalst) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create replaced this instance as current, the resume steps below are
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (datalst) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt through reflection, and only on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
    /**
     * Collects menu items for onCreateOptionsMenu. The list stays null while none are added, and
     * no menu is then shown.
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
            // The action bar home button is enabled only when activity_actionbarhomeclick exists;
            // any reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
		// A hook returning true takes over the menu, and the items below are not added.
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
                        // Items marked addToBar are shown in the action bar when there is room.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			// Lower-casing the event name means an item called Next raises next_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection.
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
    // The hook's result is ignored; the menu is always shown.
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
    /**
     * The focus event is raised only when its sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item's title as the sender.
	 */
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
    /**
     * Returns the class, for use by StartActivity.
     */
    public static Class<?> getObject() {
		return datalst.class;
	}
    /**
     * Runs activity_keypress, either posted (run) or at once (runDirectly).
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A missing (null) or true result means the key was handled. A false for the back key
            // finishes the activity; any other false key goes on to the default handling.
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
        // A hook returning true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, back is consumed at once and its handler runs later from the
			// posted message.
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
		// Reached when no keypress sub exists or the sub returned false for a key other than back.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Only an explicit false from activity_keyup passes the key to the default handling.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls return it and not the one the activity
		// started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, and then there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (datalst) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (datalst) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the activity is marked paused and is no longer current, so
        // ResumeMessage and the event subs ignore it.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A finishing instance is not kept, because it needs no finishing later.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the kept instance on every destroy, so a later onCreate finishes nothing.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;   
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }

        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume. It resumes the instance it was made for, but only if that instance is
     * still current when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            datalst mc = mostCurrent;
			// Drops the message when no instance is current or another one became current after
			// the post.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (datalst) Resume **");
            // Checked again after setActivityPaused, so the event goes only to the instance that
            // is still current.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode, 
	    Intent data) {
		// The result goes to processBA first; the hook receives only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises globals, which runs _globals below and creates fresh view wrappers for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, carrying its name and whether
        // grantResults marks it granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

    public static void initializeProcessGlobals() {
        // Process globals belong to the main module.
        try {
            // Reaches main's initializeProcessGlobals through the package name; any failure is
            // rethrown as a RuntimeException, which stops the activity's creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Id of the record being entered. New sets it to max(idbasedata)+1 and a tapped row sets it to
 * that row's id; migemp reads it to pick the tbasedata row it loads and updates.
 */
public static double _newrecordid = 0;
/**
 * "add" for a new record and "edit" for a saved one; set before utils._createbasedatatables runs.
 */
public static String _action = "";
/**
 * Set by either error event during a sync and checked between the sync steps.
 */
public static boolean _syncfailed = false;
/**
 * Holds the first error message of the current sync; later errors do not overwrite it.
 */
public static String _syncerror = "";
public LabelWrapper _lblhd = null;
public ButtonWrapper _btnnew = null;
public ButtonWrapper _btnsync = null;
/**
 * The list table; its columns and rows are rebuilt by _filltable.
 */
public prism.basedata.b4xtable _tbldatalst = null;
public dateutils _dateutils = null;
public prism.basedata.main _main = null;
public prism.basedata.starter _starter = null;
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

public static String  _activity_create(boolean _firsttime) throws Exception{
// Light grey background, RGB 220 in all three channels.
mostCurrent._activity.setColor(Colors.RGB((int) (220),(int) (220),(int) (220)));
mostCurrent._activity.LoadLayout("datalst",mostCurrent.activityBA);
// Runs on every create; the statements only create what is missing, so a repeat changes nothing.
_createtables();
return "";
}
/**
 * Nothing to save on pause, because nothing is edited on this screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Also runs when a record screen's Home or the last screen comes back here.
_filltable();
return "";
}
/**
 * Makes sure the saved-record tables exist with the columns, in the order, of the working copies
 * tbasedata and tdtldata that utils._createbasedatatables builds, since utils copies whole rows
 * between them (insert into tdtldata select * from dtldata).
 */
public static String  _createtables() throws Exception{
String _qry = "";
String _savedaction = "";
SQL.CursorWrapper _cursor = null;
// The columns of tdtldata in utils._createbasedatatables.
_qry = "CREATE TABLE if not exists dtldata (iddtldata INTEGER PRIMARY KEY AUTOINCREMENT ,";
_qry = _qry+"idbasedata integer Not Null DEFAULT 0,";
_qry = _qry+"phno text not null default ' ',";
_qry = _qry+"srl double Not Null DEFAULT 0,";
_qry = _qry+"name varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"sex varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"age double Not Null DEFAULT 0,";
_qry = _qry+"rel varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"mstat varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"edu varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"educont double Not Null DEFAULT 0,";
_qry = _qry+" dropoutreas varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"reloth varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"dropoutoth varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"divyang double Not Null DEFAULT 0,";
_qry = _qry+"divyangtype varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"primoccu varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"primoccuoth varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"secoccu varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+"secoccuoth varchar(245) Not Null DEFAULT ' ',";
_qry = _qry+" annuinc double Not Null DEFAULT 0,";
_qry = _qry+"deltag double Not Null DEFAULT 0";
_qry = _qry+" ) ";
// dtldata is made directly from the fixed column list above.
main._database.ExecNonQuery(_qry);
// count(*) always returns exactly one row, so position 0 exists even when the table is missing.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("select count(*) as cnt from sqlite_master where type='table' and name='basedata'"));
_cursor.setPosition((int) (0));
// True only while basedata does not exist yet, normally on the first run.
if (_cursor.GetInt("cnt")==0) { 
// basedata takes the shape tbasedata has once utils has built it (its CREATE TABLE plus the
// columns _adddiseasecolumns appends, in that order): utils builds an empty working copy (as for a
// new record), and SQLite keeps the resulting definition in sqlite_master.
_savedaction = _action;
// _action is forced to "add" for this call and restored afterwards, so a value such as "edit" is
// "edit" again when the call returns.
_action = "add";
// Builds the working copy under id "0"; only its table definition is used below.
utils._createbasedatatables(mostCurrent.activityBA,BA.NumberToString(0));
_action = _savedaction;
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("select sql from sqlite_master where type='table' and name='tbasedata'"));
_cursor.setPosition((int) (0));
// The stored CREATE statement of tbasedata, read back from sqlite_master.
_qry = _cursor.GetString("sql");
// "CREATE TABLE tbasedata (...)" becomes "CREATE TABLE if not exists basedata (...)".
_qry = "CREATE TABLE if not exists basedata "+_qry.substring(_qry.indexOf("("));
// Only the table name changes, so basedata gets the same columns, types and defaults as tbasedata.
main._database.ExecNonQuery(_qry);
 };
return "";
}
/**
 * One row per saved record: the head's name, then its id (the last column, read back by
 * tbldatalst_cellclicked).
 */
public static String  _filltable() throws Exception{
b4xtable._b4xtablecolumn _namecolumn = null;
b4xtable._b4xtablecolumn _idcolumn = null;
List _data = null;
Object[] _row = null;
SQL.CursorWrapper _cursor = null;
int _i = 0;
// Runs on every resume, so the table is cleared and filled again from basedata each time.
mostCurrent._tbldatalst._clear();
_namecolumn = mostCurrent._tbldatalst._addcolumn("Name",mostCurrent._tbldatalst._column_type_text);
// Widths are given in dip: 230 for the name and 70 for the id.
_namecolumn.Width = Common.DipToCurrent((int) (230));
_idcolumn = mostCurrent._tbldatalst._addcolumn("id",mostCurrent._tbldatalst._column_type_numbers);
_idcolumn.Width = Common.DipToCurrent((int) (70));
_data = new List();
_data.Initialize();
// Rows are listed in ascending id order.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("select idbasedata, name from basedata order by idbasedata"));
{
final int step1 = 1;
// With no saved records the row count is 0, the limit is -1 and the loop adds nothing, so the
// table is empty.
final int limit1 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_cursor.setPosition(_i);
// The row values must follow the column order: the name first, then the id as a number to match
// the numeric column.
_row = new Object[]{(Object)(_cursor.GetString("name")),(Object)(_cursor.GetDouble("idbasedata"))};
_data.Add((Object)(_row));
 }
};
// The rows are shown only once they have been set and the table refreshed.
mostCurrent._tbldatalst._setdata(_data);
mostCurrent._tbldatalst._refresh();
_cursor.Close();
return "";
}
public static String  _btnnew_click() throws Exception{
SQL.CursorWrapper _cursor = null;
// The highest saved id, used to number the new record.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("select max(idbasedata) as id from basedata"));
_cursor.setPosition((int) (0));
_action = "add";
// max() is NULL without saved records, read as 0, so the first record gets id 1.
_newrecordid = _cursor.GetDouble("id")+1;
_cursor.Close();
// Prepares the working tables for the new id before pphead opens, so the entry screens find their
// row.
utils._createbasedatatables(mostCurrent.activityBA,BA.NumberToString(_newrecordid));
Common.StartActivity(processBA,(Object)("pphead"));
return "";
}
public static String  _tbldatalst_cellclicked(String _columnid,long _rowid) throws Exception{
Map _rowmap = null;
_rowmap = new Map();
// The row map is keyed by column title, so "id" must match the title given in _filltable.
_rowmap = mostCurrent._tbldatalst._getrowmap(_rowid);
_action = "edit";
_newrecordid = BA.ObjectToNumber(_rowmap.Get((Object)("id")));
// Loads the saved record into the working tables before pphead opens.
utils._createbasedatatables(mostCurrent.activityBA,BA.NumberToString(_newrecordid));
Common.StartActivity(processBA,(Object)("pphead"));
return "";
}
/**
 * Replaces the server's copy of the chosen user's records with the ones saved here: in one
 * transaction, deletes the user's basedata and dtldata rows on the server, then adds each local
 * basedata row of the user and the dtldata rows of those records. Values go through AdoRecordset's
 * AddNew / FieldSet / Update (bound parameters), never into SQL text. The local tables are not
 * changed. Errors arrive as the adoconnectionerror / adorecordseterror events below.
 */
public static String  _btnsync_click() throws Exception{
String _user = "";
AdoRecordset _rs = null;
List _records = null;
// Only rows whose uname equals this user are deleted on the server and sent from here.
_user = main._selecteduser;
// Both sync fields are reset, so an error from an earlier sync does not stop this one.
_syncfailed = Common.False;
_syncerror = "";
// The progress dialog is hidden on both paths below, the early return and the end.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Syncing Data..."));
// Connects as main does at start-up.
main._connection.ConnectionString(main._serverhost,"3306","UTF-8",main._dbuser,main._dbuser,"DB_PASSWORD_PLACEHOLDER");
// Routes the connection's error events to adoconnectionerror in this module.
main._connection.InitializeEvent(processBA);
main._connection.Open();
// Stops when an error event has fired or getState is not 1; nothing on the server has been changed
// yet.
if (_syncfailed || main._connection.getState()!=1) { 
Common.ProgressDialogHide();
Common.Msgbox(BA.ObjectToCharSequence("Could not reach the server. The records stay on this device."),BA.ObjectToCharSequence("Sync"),mostCurrent.activityBA);
return "";
 };
_rs = new AdoRecordset();
// The recordset's error events go to adorecordseterror in this module.
_rs.InitializeEvent(processBA);
_rs.setConnection(main._connection);
// The transaction starts before the deletes, so the deletes and inserts are committed or rolled
// back together.
main._connection.BeginTrans();
// Each step checks _syncfailed and stops early once an error event has fired.
_deleteuserrows(_rs,"select uname, idbasedata from basedata",_user);
_deleteuserrows(_rs,"select uname, iddtldata from dtldata",_user);
// Null records makes _sendrows choose basedata rows by uname; it returns the ids it sent.
_records = _sendrows(_rs,"basedata",_user,(List)(Common.Null));
// dtldata rows are chosen by those ids. For example, sent ids [3, 5] send every dtldata row with
// idbasedata 3 or 5.
_sendrows(_rs,"dtldata",_user,_records);
_rs.Close();
// The second check reads _syncfailed again, so a failure reported while CommitTrans runs also
// leads to RollbackTrans.
if (Common.Not(_syncfailed)) { 
main._connection.CommitTrans();
 };
if (_syncfailed) { 
main._connection.RollbackTrans();
 };
main._connection.Close();
Common.ProgressDialogHide();
if (_syncfailed) { 
Common.Msgbox(BA.ObjectToCharSequence("Sync failed, the server keeps its earlier copy: "+_syncerror),BA.ObjectToCharSequence("Sync"),mostCurrent.activityBA);
 }else {
// The count is the number of basedata records sent; their dtldata rows are not counted.
Common.Msgbox(BA.ObjectToCharSequence("Sync complete: "+BA.NumberToString(_records.getSize())+" records sent"),BA.ObjectToCharSequence("Sync"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Deletes the server rows of _query (uname and the table's key) whose uname is _user.
 */
public static String  _deleteuserrows(AdoRecordset _rs,String _query,String _user) throws Exception{
int _row = 0;
// The query reads every row of the table, and the user match is done here, row by row.
_rs.setSqlStatement(_query);
_rs.Open();
_row = (int) (1);
// RecordCount is read again on each pass, so it shrinks after a delete. For user A and rows A, B,
// A: row 1 is deleted, B moves to row 1 and is skipped, the last A is deleted at row 2, and the
// loop ends at count 1.
while (Common.Not(_syncfailed) && _row<=_rs.RecordCount()) {
_rs.MoveTo(_row);
// The comparison is exact and case-sensitive.
if ((BA.ObjectToString(_rs.Field("uname"))).equals(_user)) { 
// The rows after it move up one, so the next one to look at is again number _row.
_rs.Delete();
 }else {
_row = (int) (_row+1);
 };
}
return "";
}
/**
 * Adds the local rows of _table to the server's table of the same name: for basedata the rows whose
 * uname is _user, for dtldata (_records given) the rows of the records in _records, with
 * uname added. Each value goes in the storage class SQLite holds it in (the screens keep words in
 * some numeric columns). Returns the idbasedata of the rows sent.
 */
public static List  _sendrows(AdoRecordset _rs,String _table,String _user,List _records) throws Exception{
List _sent = null;
Cursor _cursor = null;
double _id = 0;
int _i = 0;
int _col = 0;
_sent = new List();
_sent.Initialize();
// A condition that matches nothing opens an empty recordset with the server table's columns, ready
// for AddNew.
_rs.setSqlStatement("select * from "+_table+" where 1=0");
_rs.Open();
// The plain Android cursor, for each value's storage class (getType).
_cursor = main._database.ExecQuery("select * from "+_table);
// The loop stops at the first error.
for (_i = 0; Common.Not(_syncfailed) && _i < _cursor.getCount(); _i++) {
_cursor.moveToPosition(_i);
// The id is read as a double, so it equals the Double values that the basedata pass put into
// _records.
_id = _cursor.getDouble(_cursor.getColumnIndexOrThrow("idbasedata"));
if (_records != null) { 
if (_records.IndexOf((Object)(_id))<0) { 
continue;
 };
 }else {
// For basedata, a row is sent only when its uname equals _user; a null uname never matches.
if (Common.Not(_user.equals(_cursor.getString(_cursor.getColumnIndexOrThrow("uname"))))) { 
continue;
 };
 };
_rs.AddNew();
// Values are set by column name, so every local column must also exist on the server table.
for (_col = 0; _col < _cursor.getColumnCount(); _col++) {
switch (_cursor.getType(_col)) {
case Cursor.FIELD_TYPE_NULL:
// the server column's default
break;
case Cursor.FIELD_TYPE_INTEGER:
// INTEGER values go as long and REAL values as double, so whole numbers stay whole.
_rs.FieldSet(_cursor.getColumnName(_col),(Object)(_cursor.getLong(_col)));
break;
case Cursor.FIELD_TYPE_FLOAT:
_rs.FieldSet(_cursor.getColumnName(_col),(Object)(_cursor.getDouble(_col)));
break;
default:
// Any other storage class is sent as its string form.
_rs.FieldSet(_cursor.getColumnName(_col),(Object)(_cursor.getString(_col)));
break;
}
}
// Local dtldata has no uname column, so the user is added to each of its rows; basedata rows
// already carry theirs.
if (_records != null) { 
_rs.FieldSet("uname",(Object)(_user));
 };
_rs.Update();
// The id is recorded for each row sent; for dtldata the returned list is not used.
_sent.Add((Object)(_id));
}
// The local cursor is closed; the recordset is left open for the next call.
_cursor.close();
return _sent;
}
/**
 * Logs the error, keeps only the first message of the sync, and marks the sync as failed.
 */
public static String  _adoconnectionerror(String _message,String _state,int _code) throws Exception{
Common.LogImpl("","adoconnectionerror: "+_message+" ("+_state+", "+BA.NumberToString(_code)+")",0);
if (Common.Not(_syncfailed)) { 
_syncerror = _message;
 };
_syncfailed = Common.True;
return "";
}
/**
 * Same handling as adoconnectionerror, for errors reported by the recordset.
 */
public static String  _adorecordseterror(String _message,String _state,int _code) throws Exception{
Common.LogImpl("","adorecordseterror: "+_message+" ("+_state+", "+BA.NumberToString(_code)+")",0);
if (Common.Not(_syncfailed)) { 
_syncerror = _message;
 };
_syncfailed = Common.True;
return "";
}
/**
 * Fresh wrappers for each new instance; LoadLayout in activity_create fills them.
 */
public static String  _globals() throws Exception{
mostCurrent._lblhd = new LabelWrapper();
mostCurrent._btnnew = new ButtonWrapper();
mostCurrent._btnsync = new ButtonWrapper();
mostCurrent._tbldatalst = new prism.basedata.b4xtable();
return "";
}
/**
 * Runs once per process start and resets the shared record and sync state.
 */
public static String  _process_globals() throws Exception{
_newrecordid = 0;
_action = "";
_syncfailed = false;
_syncerror = "";
return "";
}
}
