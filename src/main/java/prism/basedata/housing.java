/*
 * Shows a scrolling form of housing and sanitation questions for one tbasedata record, fills it
 * from the database each time the screen resumes, and writes it back when the next menu item is
 * tapped. Android callbacks such as onCreate, onResume, onPause, key presses and menu clicks are
 * turned into named events raised through processBA, and the static underscore methods below
 * handle them. The static mostCurrent holds the visible instance, and every handler reaches its
 * controls through it. onCreate waits in WaitForLayout until the layout has a width, then
 * afterFirstLayout raises globals, activity_create and activity_resume in that order. That order
 * matters because _globals builds the option arrays the spinners are filled from.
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

public class housing extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Every static
	 * handler dereferences it, so handlers must only run while an instance is current.
	 */
	public static housing mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a measured layout; once true, any further
	 * posted WaitForLayout returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process has been raised; it is passed as
	 * the firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept for later instances; every event goes
	 * through it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout runs, and onResume relies on that to tell a create that is
	 * still waiting for layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Collected by addMenuItem during activity_create and turned into real menu entries by
     * onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different object, so a stale copy does not linger.
     */
    public static WeakReference<Activity> previousOne;
    	/**
    	 * Each option array fills one spinner and is also the list _loadhousedata searches to turn
    	 * stored text back into an index, so both uses must read the same array. They stay null
    	 * until _globals runs.
    	 */
    	public static String[] _housetypeoptions = null;
	public static String[] _patternoptions = null;
	public static String[] _toilettypeoptions = null;
	public static String[] _washaftertoiletoptions = null;
	public static String[] _watersourceoptions = null;
	public static String[] _drinkwateroptions = null;
	public static String[] _drainageoptions = null;
	public static String[] _washbeforemealoptions = null;
	public static String[] _washmethodoptions = null;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
     * unpaused.
     */
    public static boolean dontPause;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Each control field is replaced by an empty wrapper in _globals and then bound to a view when
 * _activity_create loads the layouts.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkfamilyhouse = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkownhouse = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chktoilet = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chktoiletslipp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbaftertoilet = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbdrainage = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbdrinkwater = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbdustb = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbhousetype = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbpattern = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbtoilettype = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbwash = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbwashhand = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbwashmethod = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtaftertoilet = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtdrinkwater = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txthousetypeoth = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnoofrooms = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtwash = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtwashmethod = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _baseview = null;
/**
 * This file reads _main for the database and coordinates, _datalst for the current record id, and
 * _utils for conversion and lookup helpers.
 */
public b4a.example.dateutils _dateutils = null;
public prism.basedata.main _main = null;
public prism.basedata.starter _starter = null;
public prism.basedata.datalst _datalst = null;
public prism.basedata.pphead _pphead = null;
public prism.basedata.houseinfo _houseinfo = null;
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
 * Polls every 5 ms until the layout has been measured, then pins its size and runs
 * afterFirstLayout, doing both only once per create.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		// Stops if the work is already done or if no instance is current, for example when it was
		// paused during the wait.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		
		// A width of 0 means Android has not measured the layout yet, so the check is posted
		// again.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		}
		else {
			// Fixes the layout params to the measured pixel size so later layout passes keep the
			// same dimensions.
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
		// Only the first instance in the process builds processBA, loads its table of handlers and
		// records the screen density. Later instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.housing");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (housing).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout raises resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the reference to the previous activity's BA so nothing uses it while this instance
        // waits for layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. When the helper returns true, this method posts wl
        // itself after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Builds the activity-level BA and wrapper, then raises globals, activity_create and
	 * activity_resume. It does nothing if another instance became current during the layout wait.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.housing");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this layout's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.housing", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then globals, then activity_create. _activity_create reads option
        // arrays that exist only after the globals event.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (housing) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create let another instance become current, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (housing) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu, so items added during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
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
            // The action bar home button is enabled only when a handler for its click exists.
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises its own event and is consumed. Other items fall through to Android,
    // because their listeners already raised their events.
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
    // The hook is told about every prepare; the menu is always shown.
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
       // Raised only when a matching handler exists, so screens without one pay nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries one item's event name and raises that name plus _click on the UI thread, for example
	 * home_click for the Home item.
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
    public static Class<?> getObject() {
		return housing.class;
	}
	/**
	 * Whether the key handlers exist is looked up once per instance and then cached.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
	 * Delivers a key to activity_keypress either later, through run, or at once, through
	 * runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null result, meaning no value came back, counts as handled. Example: the back key with
		 * a handler that returns false reaches finish, so the screen closes. Any other key with
		 * false returns false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (housing) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (housing) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets the remembered instance so the next onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly so a queued message does not keep a closed screen alive. On run,
      * it raises resume only if that activity is still the current one.
      */
     private static class ResumeMessage implements Runnable {
     	private final WeakReference<Activity> activity;
     	public ResumeMessage(Activity activity) {
     		this.activity = new WeakReference<Activity>(activity);
     	}
		public void run() {
			housing current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (housing) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result is passed to processBA first; the hook then receives only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Runs the globals handler, which rebuilds the control wrappers and option arrays for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
	String permissions[], int[] grantResults) {
	// The loop pairs permissions[i] with grantResults[i], so both arrays are read at the same
	// index.
	for (int i = 0;i < permissions.length;i++) {
		// One event is raised per permission.
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
	
}
    /**
     * Loads the app's main class by package name and runs its process-level setup. Any failure,
     * such as a missing class or method, is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
             try {
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                pc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Loads the main layout, then the housing2 form inside the scroll view's panel, sizes that panel,
 * adds the next and home menu items and fills every spinner. The spinners are only defaults; the
 * resume that follows overwrites them from the database.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Reflection _r = null;
double _height = 0;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._baseview.getPanel().LoadLayout("housing2",mostCurrent.activityBA);
_r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
// stretch the scrolling panel to at least the screen height
_height = BA.ObjectToNumber(_r.GetField("heightPixels"));
if (_height>mostCurrent._panel1.getHeight()) { 
mostCurrent._panel1.setHeight((int) (_height));
 };
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
// The scroll view's inner panel takes panel1's final height so the whole form can be scrolled.
mostCurrent._baseview.getPanel().setHeight(mostCurrent._panel1.getHeight());
// The next item has an empty title and a 36 dip icon from assets, and is shown in the action bar
// when there is room. Its click runs _next_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""),"next",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"next.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
// Each spinner is cleared before filling so a repeat create does not duplicate entries, then shows
// index 1, the second entry (for house type, "Rented").
mostCurrent._cmbhousetype.Clear();
mostCurrent._cmbhousetype.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_housetypeoptions));
mostCurrent._cmbhousetype.setSelectedIndex((int) (1));
mostCurrent._cmbpattern.Clear();
mostCurrent._cmbpattern.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_patternoptions));
mostCurrent._cmbpattern.setSelectedIndex((int) (1));
mostCurrent._cmbtoilettype.Clear();
mostCurrent._cmbtoilettype.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_toilettypeoptions));
mostCurrent._cmbtoilettype.setSelectedIndex((int) (1));
mostCurrent._cmbaftertoilet.Clear();
mostCurrent._cmbaftertoilet.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_washaftertoiletoptions));
mostCurrent._cmbaftertoilet.setSelectedIndex((int) (1));
mostCurrent._cmbwash.Clear();
mostCurrent._cmbwash.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_watersourceoptions));
mostCurrent._cmbwash.setSelectedIndex((int) (1));
mostCurrent._cmbdrinkwater.Clear();
mostCurrent._cmbdrinkwater.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_drinkwateroptions));
mostCurrent._cmbdrinkwater.setSelectedIndex((int) (1));
mostCurrent._cmbdrainage.Clear();
mostCurrent._cmbdrainage.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_drainageoptions));
mostCurrent._cmbdrainage.setSelectedIndex((int) (1));
mostCurrent._cmbdustb.Clear();
// This spinner is filled from _utils._dbname instead of an array of its own, and _loadhousedata
// looks up the stored value in the same list.
mostCurrent._cmbdustb.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._utils._dbname));
mostCurrent._cmbdustb.setSelectedIndex((int) (1));
mostCurrent._cmbwashhand.Clear();
mostCurrent._cmbwashhand.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_washbeforemealoptions));
mostCurrent._cmbwashhand.setSelectedIndex((int) (1));
mostCurrent._cmbwashmethod.Clear();
mostCurrent._cmbwashmethod.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_washmethodoptions));
mostCurrent._cmbwashmethod.setSelectedIndex((int) (1));
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Home"),"home",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"home.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reloads the record on every resume, so returning to the screen replaces unsaved edits with the
 * stored values.
 */
public static String  _activity_resume() throws Exception{
_loadhousedata();
return "";
}
/**
 * Only unchecking moves focus, to the wash-after-toilet spinner. Checking the box has no effect.
 */
public static String  _chktoilet_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._cmbaftertoilet.RequestFocus();
 };
return "";
}
/**
 * Choosing exactly "Others" shows, enables and focuses the free-text field. Any other choice
 * empties and hides it, so the saved other text is blank unless "Others" is chosen.
 */
public static String  _cmbaftertoilet_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtaftertoilet.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtaftertoilet.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtaftertoilet.RequestFocus();
 }else {
mostCurrent._txtaftertoilet.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtaftertoilet.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Same Others rule for the drinking water source and its free-text field.
 */
public static String  _cmbdrinkwater_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtdrinkwater.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtdrinkwater.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtdrinkwater.RequestFocus();
 }else {
mostCurrent._txtdrinkwater.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtdrinkwater.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Same Others rule for the toilet water source, using txtwash.
 */
public static String  _cmbwash_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtwash.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtwash.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtwash.RequestFocus();
 }else {
mostCurrent._txtwash.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtwash.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _cmbwashhand_itemclick(int _position,Object _value) throws Exception{
// cmbwashhand has no Others item and no text field of its own: txtwash belongs to cmbwash
return "";
}
/**
 * Same Others rule for the hand-washing method and its free-text field.
 */
public static String  _cmbwashmethod_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtwashmethod.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtwashmethod.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtwashmethod.RequestFocus();
 }else {
mostCurrent._txtwashmethod.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtwashmethod.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// loads the housing fields of the current base data record into the form
public static String  _loadhousedata() throws Exception{
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_qry = "";
// ifnull supplies a single space for a missing renthouse or renthouseoth and 1 for a missing
// housepattern before the lookups below. The record id is concatenated as a number.
_qry = "select ownhouse, familyhouse, ifnull(renthouse,' ') as renthouse, ifnull(renthouseoth,' ') as renthouseoth, ifnull(housepattern,1) as housepattern, noofrooms, toilet, toilettype, toiletslipper, "+" washhand, washtype, washtypeoth, toiletwatersource, toiletwatersourceoth, drinkingsource, drinkingsourceoth, "+" drainage, dustbin, washbefmeal, washbefmealtype, washbefmealtypeoth from tbasedata where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
anywheresoftware.b4a.keywords.Common.LogImpl("74456453",_qry,(int) (0));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._main._database.ExecQuery(_qry));
// Reads the first row, so the record for _newrecordid must already exist when the screen resumes.
_c.setPosition((int) (0));
// Checkbox columns hold integers that _utils._inttoboolean converts back; _save_click writes them
// as 1 or 0.
mostCurrent._chkownhouse.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("ownhouse")));
mostCurrent._chkfamilyhouse.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("familyhouse")));
// Stored text is turned back into a spinner index by searching the same option array that filled
// the spinner. If an option's wording changes, rows saved with the old wording no longer match it.
mostCurrent._cmbhousetype.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_housetypeoptions),_c.GetString("renthouse")));
mostCurrent._txthousetypeoth.setText(BA.ObjectToCharSequence(_c.GetString("renthouseoth")));
mostCurrent._cmbpattern.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_patternoptions),_c.GetString("housepattern")));
// The integer room count is shown as text; the save path binds it back as a parameter.
mostCurrent._txtnoofrooms.setText(BA.ObjectToCharSequence(_c.GetInt("noofrooms")));
mostCurrent._chktoilet.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("toilet")));
mostCurrent._cmbtoilettype.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_toilettypeoptions),_c.GetString("toilettype")));
mostCurrent._chktoiletslipp.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("toiletslipper")));
mostCurrent._cmbaftertoilet.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_washaftertoiletoptions),_c.GetString("washhand")));
mostCurrent._txtaftertoilet.setText(BA.ObjectToCharSequence(_c.GetString("washtypeoth")));
mostCurrent._cmbwash.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_watersourceoptions),_c.GetString("toiletwatersource")));
mostCurrent._txtwash.setText(BA.ObjectToCharSequence(_c.GetString("toiletwatersourceoth")));
mostCurrent._cmbdrinkwater.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_drinkwateroptions),_c.GetString("drinkingsource")));
mostCurrent._txtdrinkwater.setText(BA.ObjectToCharSequence(_c.GetString("drinkingsourceoth")));
mostCurrent._cmbdrainage.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_drainageoptions),_c.GetString("drainage")));
mostCurrent._cmbdustb.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._utils._dbname),_c.GetString("dustbin")));
mostCurrent._cmbwashhand.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_washbeforemealoptions),_c.GetString("washbefmeal")));
mostCurrent._cmbwashmethod.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_washmethodoptions),_c.GetString("washbefmealtype")));
mostCurrent._txtwashmethod.setText(BA.ObjectToCharSequence(_c.GetString("washbefmealtypeoth")));
// Closes the cursor once all columns are copied into the form.
_c.Close();
return "";
}
/**
 * Gives the current instance fresh control wrappers, which LoadLayout then binds to views, and
 * rebuilds the option arrays. The order of entries matters because index 1 is the default and
 * stored values are matched by text.
 */
public static String  _globals() throws Exception{
mostCurrent._chkfamilyhouse = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkownhouse = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chktoilet = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chktoiletslipp = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cmbaftertoilet = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbdrainage = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbdrinkwater = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbdustb = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbhousetype = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbpattern = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbtoilettype = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbwash = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbwashhand = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbwashmethod = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtaftertoilet = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtdrinkwater = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txthousetypeoth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtnoofrooms = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtwash = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtwashmethod = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._baseview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// Index 1 here, "Rented", is the default house type.
_housetypeoptions = new String[]{"NA","Rented","Belongs to relative/friend","Others"};
// Three construction patterns, where index 1, semi pukka, is the default.
_patternoptions = new String[]{"Kaccha (All three Roof, floor and wall is kaccha)","Semi Pukka (Any two among Roof, floor and wall is pukka)","Pukka (Roof, floor and wall are pukka); (materials walls \u2013 burnt bricks/cement bricks, stone, jack board/cement plastered; Roof \u2013 tiles, galvanized tin, asbestos)"};
_toilettypeoptions = new String[]{"NA","Ring/Brick","Septic Tank","Soak Pit"};
_washaftertoiletoptions = new String[]{"With Soap Cake","With Liquid Soap","With detergent","With soil","With water","Liquid HW","Others"};
_watersourceoptions = new String[]{"NA","Shallow Tube well","Govt Piped Water Supply","T.G. Pipe Supply","Deep Tube Well","River","Well","Pond","Others"};
_drinkwateroptions = new String[]{"NA","Shallow Tube well","Govt Piped Water Supply","T.G. Pipe Supply","Deep Tube Well","River","Well","Pond","Others"};
// Drainage has only three entries, so the default index 1 is "Kaccha".
_drainageoptions = new String[]{"Pucca","Kaccha","No"};
_washbeforemealoptions = new String[]{"Yes","No","Sometimes"};
_washmethodoptions = new String[]{"With Soap Cake & Water","With Liquid soap and water","With detergent and Water","With soil & Water","With water","Liquid HW","Others"};
return "";
}
public static String  _home_click() throws Exception{
// Opens the datalst screen without saving the form.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._datalst.getObject()));
return "";
}
public static String  _next_click() throws Exception{
// Saves this form with _save_click, then calls _utils._savebasedata, and only then starts the
// landagrioth screen by name.
anywheresoftware.b4a.keywords.Common.LogImpl("74980737","Next clicked",(int) (0));
_save_click();
mostCurrent._utils._savebasedata(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("landagrioth"));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds one UPDATE for the current record. Checkboxes become 1 or 0, spinners store their
 * selected text, free-text fields double their single quotes (O'Neil becomes O''Neil), the dustbin
 * spinner becomes 1 only when "Yes" is selected, and the coordinates come from main.
 */
public static String  _save_click() throws Exception{
String _qry = "";
_qry = "";
_qry = "update tbasedata set ";
_qry = _qry+" ownhouse="+BA.ObjectToString((mostCurrent._chkownhouse.getChecked() ? (Object)(1) : (Object)(0)))+",";
_qry = _qry+" familyhouse ="+BA.ObjectToString((mostCurrent._chkfamilyhouse.getChecked() ? (Object)(1) : (Object)(0)))+",";
_qry = _qry+" renthouse='"+BA.ObjectToString(mostCurrent._cmbhousetype.getSelectedItem())+"',";
_qry = _qry+" renthouseoth='"+mostCurrent._txthousetypeoth.getText().replace("'", "''")+"',";
_qry = _qry+" housepattern='"+BA.ObjectToString(mostCurrent._cmbpattern.getSelectedItem())+"',";
// The room count is the only bound parameter, filled by the list passed to ExecNonQuery2.
_qry = _qry+" noofrooms=?,";
_qry = _qry+" toilet="+BA.ObjectToString((mostCurrent._chktoilet.getChecked() ? (Object)(1) : (Object)(0)))+",";
_qry = _qry+" toilettype='"+BA.ObjectToString(mostCurrent._cmbtoilettype.getSelectedItem())+"',";
_qry = _qry+" toiletslipper ="+BA.ObjectToString((mostCurrent._chktoiletslipp.getChecked() ? (Object)(1) : (Object)(0)))+",";
_qry = _qry+" washhand='"+BA.ObjectToString(mostCurrent._cmbaftertoilet.getSelectedItem())+"',";
_qry = _qry+" washtypeoth='"+mostCurrent._txtaftertoilet.getText().replace("'", "''")+"',";
_qry = _qry+" toiletwatersource='"+BA.ObjectToString(mostCurrent._cmbwash.getSelectedItem())+"',";
_qry = _qry+" toiletwatersourceoth='"+mostCurrent._txtwash.getText().replace("'", "''")+"',";
_qry = _qry+" drinkingsource='"+BA.ObjectToString(mostCurrent._cmbdrinkwater.getSelectedItem())+"',";
_qry = _qry+" drinkingsourceoth='"+mostCurrent._txtdrinkwater.getText().replace("'", "''")+"',";
_qry = _qry+" drainage='"+BA.ObjectToString(mostCurrent._cmbdrainage.getSelectedItem())+"',";
_qry = _qry+" dustbin="+BA.ObjectToString((BA.ObjectToBoolean(mostCurrent._cmbdustb.getSelectedItem().equals((Object)("Yes")))?(Object)(1):(Object)(0)))+",";
_qry = _qry+" washbefmeal='"+BA.ObjectToString(mostCurrent._cmbwashhand.getSelectedItem())+"',";
_qry = _qry+" washbefmealtype='"+BA.ObjectToString(mostCurrent._cmbwashmethod.getSelectedItem())+"',";
_qry = _qry+" washbefmealtypeoth='"+mostCurrent._txtwashmethod.getText().replace("'", "''")+"',";
// Latitude and longitude from main are stored as quoted text.
_qry = _qry+"lat='"+mostCurrent._main._latitude+"',";
_qry = _qry+"long='"+mostCurrent._main._longitude+"'";
_qry = _qry+" where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
anywheresoftware.b4a.keywords.Common.LogImpl("75046303",_qry,(int) (0));
// A blank or whitespace-only room count binds 0. Otherwise the untrimmed text is bound, so "3"
// binds "3" and " 3 " binds " 3 ".
mostCurrent._main._database.ExecNonQuery2(_qry,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(mostCurrent._txtnoofrooms.getText().trim().equals("") ? (Object)(0) : (Object)(mostCurrent._txtnoofrooms.getText()))}));
return "";
}
}
