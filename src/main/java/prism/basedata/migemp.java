/*
 * One page of the record entry screens: it edits the migratorylab, migratmnth, migrareas,
 * migrareasoth, locklostjob and locklessincome fields of the tbasedata row whose id is
 * datalst._newrecordid. activity_create loads the main layout and then the migemp layout into the
 * scroll view, fills the reason spinner and adds the Next and Home menu items, and every resume
 * reloads the fields from tbasedata. Next writes the fields back with _save_click, calls
 * utils._savebasedata and opens health; Home opens datalst without saving. The lifecycle code
 * turns Android callbacks into the activity_create, activity_resume and activity_pause events
 * through processBA, with one current instance at a time.
 */
package prism.basedata;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class migemp extends Activity implements B4AActivity{
	/**
	 * The instance whose events are raised; the static subs below reach the views through it.
	 */
	public static migemp mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * The last paused, not finishing instance; the next onCreate finishes it.
     */
    public static WeakReference<Activity> previousOne;
    	/**
    	 * Spinner options, set in _globals. The same list is used to fill the spinner and to look
    	 * up the stored text, so both follow the same order.
    	 */
    	public static String[] _migrareasoptions = null;
    /**
     * When true, onPause raises activity_pause but keeps this instance current and unpaused.
     */
    public static boolean dontPause;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chklocklessincome = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chklocklostjob = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmigratorylab = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbmigrareas = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmigratmnth = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmigrareasoth = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * The scroll view whose panel receives the migemp layout; panel1 sets how tall that panel is.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _baseview = null;
public b4a.example.dateutils _dateutils = null;
public prism.basedata.main _main = null;
public prism.basedata.starter _starter = null;
public prism.basedata.datalst _datalst = null;
public prism.basedata.pphead _pphead = null;
public prism.basedata.houseinfo _houseinfo = null;
public prism.basedata.housing _housing = null;
public prism.basedata.landagrioth _landagrioth = null;
public prism.basedata.schemes _schemes = null;
public prism.basedata.health _health = null;
public prism.basedata.misc _misc = null;
public prism.basedata.utils _utils = null;
public prism.basedata.dbutils _dbutils = null;
public prism.basedata.httputils2service _httputils2service = null;
public prism.basedata.xuiviewsutils _xuiviewsutils = null;

/**
 * Posted from onCreate; it waits for the first layout pass and then runs afterFirstLayout.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		// The flag makes the post-layout setup run only once per created instance. A null
		// mostCurrent stops the polling.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		
		// A width of 0 means the first layout pass has not happened yet, so this polls again every
		// 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		}
		else {
			// Pins the layout params to the measured size so later layout passes keep the
			// first-measured dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is created once per process; later instances reuse it and finish the earlier
		// paused instance.
		if (processBA == null) {
			// The BA is named after this activity, so events go to the subs of this class.
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.migemp");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Skipped when the stored reference was already cleared or points at this same
			// instance.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (migemp).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout finishes, so no resume event fires before the views
        // exist.
        processBA.setActivityPaused(true);
        // Hooks registered for oncreate run here, before the layout exists.
        processBA.runHook("oncreate", this, null);
		
        // Cleared here and set again in afterFirstLayout, so no reference to the old instance's BA
        // is left in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Each new instance waits for its own first layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout polling is started here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current while layout was pending; the stale one does no
        // setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.migemp");
        // Kept as a weak reference, so the shared BA does not keep a finished activity in memory.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets view id numbering before the layout files load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // The "activity" prefix links the wrapper's events to the activity_ subs.
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.migemp", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main and run before this activity's globals. activity_create
        // relies on both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (migemp) Create, isFirst = " + isFirst + " **");
        // The create event receives isFirst, which is true only on the process's first create.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Every later create of this activity receives firsttime = false.
		isFirst = false;
		// activity_create may have started another activity that replaced this instance; the
		// resume event is then skipped.
		if (this != mostCurrent)
			return;
        // Unpaused only after activity_create, so the first resume finds the views set up.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (migemp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Rebuilds the options menu so items added during activity_create are shown.
				// Called through reflection and only on API 11 and above.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	/**
	 * Collects menu items until onCreateOptionsMenu builds them; the list stays null when none are
	 * added.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for the home click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that handles the menu stops the normal menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu when none were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each item is added with its title; the Next item has an empty title and shows only
			// its icon.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased, so an item named "Next" raises next_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
	 * The item's title is passed as the sender; with the names in use here, a tap raises
	 * next_click or home_click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class; home_click in this file and StartActivity elsewhere use it to open the
     * screen.
     */
    public static Class<?> getObject() {
		return migemp.class;
	}
	/**
	 * Null until the first key press, then fixed for the instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Whether the key handler exists is checked once and cached for this instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, back is posted and consumed at once, so the handler runs after
			// the current key dispatch.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	/**
	 * Runs activity_keypress, either posted (run) or at once (runDirectly).
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as handled. Only an explicit false for back closes the
			// activity.
			if (res == null || res == true)
                return true;
            // an unhandled back key closes the activity
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any event is raised.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as key down: only an explicit false lets the key reach the default
			// handling.
			if (res == null || res == true)
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause if afterFirstLayout never ran.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but the activity stays current and
        // unpaused.
        if (!dontPause)
            BA.LogInfo("** Activity (migemp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (migemp) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // The instance is no longer current, so a queued ResumeMessage for it does nothing.
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Before the first layout, the resume event is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Posted by onResume. It resumes only the instance it was made for, and only while that
      * instance is current.
      */
     private static class ResumeMessage implements Runnable {
     	private final WeakReference<Activity> activity;
     	public ResumeMessage(Activity activity) {
     		this.activity = new WeakReference<Activity>(activity);
     	}
		public void run() {
			migemp current = mostCurrent;
			// Drops the message when another instance became current, or none is current, before
			// it runs.
			if (current == null || current != activity.get())
				return;
			// Unpaused before the resume event, so the event is delivered.
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (migemp) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises globals, which runs _globals and creates fresh wrappers and options for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
	String permissions[], int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		// One event is raised per permission.
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		// Raised once for each entry in permissions, in order.
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
	
}
    public static void initializeProcessGlobals() {
             try {
                // The main class is found by package name plus ".main"; any failure is rethrown
                // unchecked.
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                pc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Runs once per new instance, after globals have created fresh view wrappers. Whatever selection
 * is made here is replaced by _loadmigempdata when activity_resume fires right after.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Reflection _r = null;
double _height = 0;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
// The main layout must load first, because it provides baseview, whose panel then receives the
// migemp layout.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._baseview.getPanel().LoadLayout("migemp",mostCurrent.activityBA);
_r = new Reflection();
// The reflection chain goes from the context to its resources and then to its display metrics, to
// read the screen height in pixels.
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
// stretch the scrolling panel to at least the screen height
_height = BA.ObjectToNumber(_r.GetField("heightPixels"));
// For example, a 1920 px screen and a 1500 px panel give a 1920 px panel; a 2400 px panel is left
// unchanged.
if (_height>mostCurrent._panel1.getHeight()) { 
mostCurrent._panel1.setHeight((int) (_height));
 };
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
// The scroll view's inner panel is as tall as panel1, so the whole form can be scrolled to.
mostCurrent._baseview.getPanel().setHeight(mostCurrent._panel1.getHeight());
// Next has no title, only a 36 dip next.png icon, and is placed in the action bar; tapping it
// raises next_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""),"next",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"next.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
// Cleared before filling, so the options are not added twice.
mostCurrent._cmbmigrareas.Clear();
mostCurrent._cmbmigrareas.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_migrareasoptions));
// Home shows the title Home and home.png in the action bar; tapping it raises home_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Home"),"home",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"home.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Re-reads the record on every resume, so the screen shows what is stored in tbasedata.
_loadmigempdata();
return "";
}
/**
 * Raised when the user picks a reason; _loadmigempdata sets the box's visibility itself when it
 * selects a stored value.
 */
public static String  _cmbmigrareas_itemclick(int _position,Object _value) throws Exception{
// "Others" reveals the free-text box; any other choice clears and hides it.
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtmigrareasoth.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtmigrareasoth.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The cursor moves to the box, ready for typing.
mostCurrent._txtmigrareasoth.RequestFocus();
 }else {
// The text is cleared as well as hidden, so the next save stores an empty migrareasoth.
mostCurrent._txtmigrareasoth.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtmigrareasoth.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// loads the migration and employment fields of the current base data record into the form
public static String  _loadmigempdata() throws Exception{
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_qry = "";
// The record id comes from datalst, the same id that _save_click updates.
_qry = "select migratorylab, migratmnth, migrareas, migrareasoth, locklostjob, locklessincome from tbasedata where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
anywheresoftware.b4a.keywords.Common.LogImpl("71769475",_qry,(int) (0));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._main._database.ExecQuery(_qry));
// The row for _newrecordid must already exist (datalst or utils._savebasedata puts it there).
_c.setPosition((int) (0));
// The stored 0/1 values become the checkbox states through utils._inttoboolean.
mostCurrent._chkmigratorylab.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("migratorylab")));
// A blank month was saved as 0, so it is shown as 0.
mostCurrent._txtmigratmnth.setText(BA.ObjectToCharSequence(_c.GetInt("migratmnth")));
// The stored reason text is turned into a spinner position through utils._findindexandlog, using
// the same option list that filled the spinner.
mostCurrent._cmbmigrareas.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_migrareasoptions),_c.GetString("migrareas")));
// Trimmed, so blank padding is not shown in the box.
mostCurrent._txtmigrareasoth.setText(BA.ObjectToCharSequence(_c.GetString("migrareasoth").trim()));
// The free-text box is shown only when the stored reason is "Others".
if ((mostCurrent._cmbmigrareas.getSelectedItem()).equals("Others")) { 
mostCurrent._txtmigrareasoth.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._txtmigrareasoth.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._chklocklostjob.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("locklostjob")));
mostCurrent._chklocklessincome.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("locklessincome")));
// Closed once all fields are filled.
_c.Close();
return "";
}
public static String  _globals() throws Exception{
// Each create gets new wrappers; LoadLayout in activity_create fills them.
mostCurrent._chklocklessincome = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chklocklostjob = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmigratorylab = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cmbmigrareas = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtmigratmnth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtmigrareasoth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._baseview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// The option text itself is stored and looked up again by text in _loadmigempdata.
_migrareasoptions = new String[]{"NA","No work in the village","Better wages","Seasonal work","To repay debts","Others"};
return "";
}
public static String  _home_click() throws Exception{
// Returns to the record list without calling _save_click, so changes made since the last Next are
// not written.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._datalst.getObject()));
return "";
}
public static String  _next_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("71835009","Next clicked",(int) (0));
// Saves this page before _savebasedata and before leaving, so the next activity sees the updated
// row.
_save_click();
mostCurrent._utils._savebasedata(mostCurrent.activityBA);
// Opens the next page of the record, health.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("health"));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _save_click() throws Exception{
String _qry = "";
anywheresoftware.b4a.objects.collections.List _args = null;
_qry = "";
// One UPDATE of the current record's row; the values are bound to the ? placeholders, not written
// into the text.
_qry = "update tbasedata set ";
_qry = _qry+" migratorylab=?,";
_qry = _qry+" migratmnth=?,";
_qry = _qry+" migrareas=?,";
_qry = _qry+" migrareasoth=?,";
_qry = _qry+" locklostjob=?,";
_qry = _qry+" locklessincome=?,";
_qry = _qry+" lat=?,";
_qry = _qry+" long=?";
// Only the row of the record being entered is changed.
_qry = _qry+" where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
anywheresoftware.b4a.keywords.Common.LogImpl("71900545",_qry,(int) (0));
// The entries in _args must stay in the same order as the ? placeholders in _qry.
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// Checkboxes are stored as 1 for checked and 0 for unchecked.
_args.Add((mostCurrent._chkmigratorylab.getChecked() ? (Object)(1) : (Object)(0)));
// Blank or whitespace-only text is stored as 0.
_args.Add((mostCurrent._txtmigratmnth.getText().trim().equals("") ? (Object)(0) : (Object)(mostCurrent._txtmigratmnth.getText().trim())));
// The option's text is stored, not its position.
_args.Add((Object)(BA.ObjectToString(mostCurrent._cmbmigrareas.getSelectedItem())));
_args.Add((Object)(mostCurrent._txtmigrareasoth.getText().trim()));
_args.Add((mostCurrent._chklocklostjob.getChecked() ? (Object)(1) : (Object)(0)));
_args.Add((mostCurrent._chklocklessincome.getChecked() ? (Object)(1) : (Object)(0)));
// Each save also overwrites lat and long with the values held in main at that moment.
_args.Add((Object)(mostCurrent._main._latitude));
_args.Add((Object)(mostCurrent._main._longitude));
// ExecNonQuery2 binds _args to the placeholders in order.
mostCurrent._main._database.ExecNonQuery2(_qry,_args);
return "";
}
}
