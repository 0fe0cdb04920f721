/*
 * An Android activity that shows the household-head page of a base data record and saves it:
 * names, a father/husband choice, a woman-head flag, panchayat, village and hamlet picked from
 * master tables, religion, caste and phone. onCreate builds a BALayout and sets up a shared
 * processBA. WaitForLayout polls until the layout has a size, then afterFirstLayout builds
 * activityBA, runs the globals and raises activity_create and activity_resume, which processBA
 * dispatches by name to the matching underscore subs. Those static subs reach the views through
 * mostCurrent. _activity_create fills the spinners, and _activity_resume reads the tbasedata row
 * keyed by datalst._newrecordid into them. _next_click writes the form back, calls
 * utils._savebasedata and moves on to houseinfo.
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

/**
 * Implements B4AActivity so the framework can hand it menu items. Static fields are shared by
 * every instance in the process; instance fields belong to one created activity.
 */
public class pphead extends Activity implements B4AActivity{
	/**
	 * The instance that events and the static subs act on. onCreate and onResume set it, and
	 * onPause clears it unless dontPause is set. Every static sub reads its views through it.
	 */
	public static pphead mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true once WaitForLayout has run the setup.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firsttime, so only the first create in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built once from the application context. It raises events, runs hooks and
	 * answers subExists for every instance.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this instance's layout, built in afterFirstLayout. It stays null
	 * until then, and onResume uses that null to tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read by onCreateOptionsMenu; null means no items were
     * added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to the last instance that paused without finishing. The next onCreate
     * finishes that instance, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    	/**
    	 * Set by _globals. The same arrays fill the spinners and turn stored text back into a
    	 * spinner index, so their order decides the indexes.
    	 */
    	public static String[] _fthhusboptions = null;
	public static String[] _religionoptions = null;
	public static String[] _casteoptions = null;
    /**
     * Read only in onPause, where it keeps the instance current and unpaused.
     */
    public static boolean dontPause;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _globals replaces every view wrapper with a new empty one before activity_create loads the
 * layouts.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkwomanhd = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbcaste = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbfthhusb = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbpanch = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbpara = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbreligion = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbvill = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtfathname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtphno = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtreloth = null;
/**
 * Each names/ids pair is filled by _fillmaster in step, so the same index gives a row's name and
 * its id; index 0 always holds "Select" and 0.
 */
public anywheresoftware.b4a.objects.collections.List _panchnames = null;
public anywheresoftware.b4a.objects.collections.List _panchids = null;
public anywheresoftware.b4a.objects.collections.List _villnames = null;
public anywheresoftware.b4a.objects.collections.List _villids = null;
public anywheresoftware.b4a.objects.collections.List _paranames = null;
public anywheresoftware.b4a.objects.collections.List _paraids = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _baseview = null;
public b4a.example.dateutils _dateutils = null;
public prism.basedata.main _main = null;
public prism.basedata.starter _starter = null;
public prism.basedata.datalst _datalst = null;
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
 * Posted to BA.handler, so it runs on the UI thread between layout passes.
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
/**
 * Sets up the process BA, replaces any earlier paused instance and starts waiting for the first
 * layout before any B4A event is raised.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set first so WaitForLayout and afterFirstLayout recognise this instance as current.
        mostCurrent = this;
		// processBA is created once per process; later instances reuse it and finish the earlier
		// paused instance.
		if (processBA == null) {
			// Built from the application context rather than the activity, so it outlives this
			// instance and is reused by later ones.
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.pphead");
			// Reads this class's subs so that events raised by name, such as activity_create,
			// reach the matching underscore methods.
			processBA.loadHtSubs(this.getClass());
	        // The screen density is recorded once so dip sizes, such as the 36 dip menu icons,
	        // scale the same in every instance.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Skipped when the stored reference was already cleared or points at this same
			// instance.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (pphead).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout finishes, so no resume event fires before the views
        // exist.
        processBA.setActivityPaused(true);
        // Hooks run whether processBA was just created or reused.
        processBA.runHook("oncreate", this, null);
		
        // Cleared here and set again in afterFirstLayout, so no reference to the old instance's BA
        // is left in between.
        processBA.sharedProcessBA.activityBA = null;
		// A new BALayout for each instance; the width check in WaitForLayout is made on this view.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout polling is started here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Builds the per-instance BA and raises the create and resume events in a fixed order: globals
	 * first, then activity_create, then activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while layout was pending; the stale one does no
        // setup.
        if (this != mostCurrent)
			return;
		// processBA is passed as the parent, so events raised through either BA reach the same
		// subs.
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.pphead");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets view id numbering before the layout files load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // The event prefix "activity" gives event names like activity_create and activity_pause.
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first create alone, then CREATE hands over
        // this instance's objects before the wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.pphead", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main and run before this activity's globals. activity_create
        // relies on both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (pphead) Create, isFirst = " + isFirst + " **");
        // activity_create runs _activity_create, which needs the fresh wrappers from _globals and
        // fills the spinners from the database.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Every later create of this activity receives firsttime = false.
		isFirst = false;
		// activity_create may have started another activity that replaced this instance; the
		// resume event is then skipped.
		if (this != mostCurrent)
			return;
        // The activity is unpaused before the resume event, so _activity_resume runs while the
        // activity counts as active.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pphead) Resume **");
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
	 * Called when a sub adds a menu item, as _activity_create does for next and home. Items are
	 * only kept here; onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Rebuilds the menu from menuItems each time Android asks for it. Each item gets a listener
	 * that raises its own click event.
	 */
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
			// The next item has an empty title, so only its icon identifies it.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Both items here are added with the bar flag set, so each is shown on the
                    // action bar when there is room.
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
 /**
  * Only the action bar's home button comes here. The menu item named home raises home_click
  * through its own listener instead.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu is shown after the hook has had its turn.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Only forwards the start to hooks; no B4A event is raised.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 /**
  * Only forwards the stop to hooks; no B4A event is raised.
  */
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when a handler sub for it exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item. It raises eventName_click with the item's title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// raiseEventFromUI queues the event rather than running it inside the menu callback.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Lets other modules start this activity by its class, as home_click does with
     * datalst.getObject().
     */
    public static Class<?> getObject() {
		return pphead.class;
	}
	/**
	 * Null until the first key event; afterwards holds whether the matching sub exists.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * Hooks get the key first. Otherwise activity_keypress decides, and keys it leaves unhandled
	 * go to the default handling.
	 */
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
				// Keys other than back, and back on older API levels, are handled at once; a false
				// result passes the key to super.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress either at once through runDirectly or later through run, using the
	 * key code stored in kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// The sub's return value comes back as an Object and is read as a Boolean.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as handled. Only an explicit false for back closes the
			// activity.
			if (res == null || res == true)
                return true;
            // an unhandled back key closes the activity
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				// Returning true after finish stops super from handling the same back key a second
				// time.
				finish();
				return true;
			}
			// Tells onKeyDown to pass the key on to super.
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// As in onKeyDown, the existence check is done once and cached.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as key down: only an explicit false lets the key reach the default
			// handling.
			if (res == null || res == true)
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Keeps the newest intent and forwards it to hooks; no B4A event is raised.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Later calls to getIntent return this intent instead of the one the activity was started
		// with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause for the current, fully created instance and marks the process paused
     * unless dontPause is set.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause if afterFirstLayout never ran.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but the activity stays current and
        // unpaused.
        if (!dontPause)
            BA.LogInfo("** Activity (pphead) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (pphead) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            // With mostCurrent null, a ResumeMessage still queued for this instance is dropped.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        // Reset after the pause event, in case a message box was being dismissed while it ran.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne even when it points at another instance, so a later onCreate finishes
	 * nothing.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again and schedules the resume event.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Before the first layout, the resume event is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting defers activity_resume until onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the instance only weakly, so a queued message does not keep a closed activity alive.
      */
     private static class ResumeMessage implements Runnable {
     	private final WeakReference<Activity> activity;
     	public ResumeMessage(Activity activity) {
     		this.activity = new WeakReference<Activity>(activity);
     	}
		public void run() {
			pphead current = mostCurrent;
			// Drops the message when another instance became current, or none is current, before
			// it runs.
			if (current == null || current != activity.get())
				return;
			// The activity is unpaused even if the check below fails.
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (pphead) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
     }
	/**
	 * processBA handles the result first; the hook then gets only the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The result data is not passed to the hook.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals on the current instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises activity_permissionresult once for each permission, with its name and whether it was
 * granted.
 */
public void onRequestPermissionsResult(int requestCode,
	String permissions[], int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		// One event is raised per permission.
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		// The event is raised through the cross-thread method rather than directly.
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
	
}
    /**
     * Static so afterFirstLayout can call it. The main module's process globals run first, before
     * this activity's globals.
     */
    public static void initializeProcessGlobals() {
             try {
                // The main class is found by package name plus ".main"; any failure is rethrown
                // unchecked.
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                // Invoked with a null target, so the main class's initializeProcessGlobals must be
                // a static method.
                pc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Runs once per new instance, after globals have created fresh view wrappers. The spinners are
 * filled here; _loadppheaddata then selects the stored values when activity_resume fires.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Reflection _r = null;
double _height = 0;
// The same light grey, RGB 220, is applied to _panel1 below, so the screen looks uniform.
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
// The form is loaded into the inner panel of _baseview, so it scrolls inside the main layout.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._baseview.getPanel().LoadLayout("pphead",mostCurrent.activityBA);
// Each RunMethod replaces Target with its result: context, then resources, then display metrics.
_r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
// stretch the scrolling panel to at least the screen height
_height = BA.ObjectToNumber(_r.GetField("heightPixels"));
// The panel can only grow. With heightPixels 1920 and a panel 1500 high, it becomes 1920; a panel
// 2400 high is left as it is.
if (_height>mostCurrent._panel1.getHeight()) { 
mostCurrent._panel1.setHeight((int) (_height));
 };
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
// The scroll view's inner panel is given _panel1's height, so the whole form can be scrolled to.
mostCurrent._baseview.getPanel().setHeight(mostCurrent._panel1.getHeight());
// The event name next routes taps on this icon-only item to _next_click. The icon is next.png from
// the assets, resized to 36 by 36 dip.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""),"next",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"next.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
// Each spinner is cleared before it is filled, so a repeated create does not list the options
// twice.
mostCurrent._cmbfthhusb.Clear();
mostCurrent._cmbfthhusb.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_fthhusboptions));
mostCurrent._cmbreligion.Clear();
mostCurrent._cmbreligion.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_religionoptions));
mostCurrent._cmbcaste.Clear();
mostCurrent._cmbcaste.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_casteoptions));
// The three place spinners come from the master tables main keeps in the local database.
_fillmaster(mostCurrent._cmbpanch,"select idpanchayat as id, panchayat as nm from panchayat order by panchayat",mostCurrent._panchnames,mostCurrent._panchids);
_fillmaster(mostCurrent._cmbvill,"select idvillmast as id, village as nm from villmast order by village",mostCurrent._villnames,mostCurrent._villids);
_fillmaster(mostCurrent._cmbpara,"select idhamlet as id, hamlet as nm from hamlet order by hamlet",mostCurrent._paranames,mostCurrent._paraids);
// The event name home routes taps on this item to _home_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Home"),"home",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"home.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Pausing saves nothing; only _next_click writes the form back to the database.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Re-reads the record on every resume, so the screen shows what is stored in tbasedata.
_loadppheaddata();
return "";
}
/**
 * Compares the chosen text; "Others" is the last entry of _religionoptions.
 */
public static String  _cmbreligion_itemclick(int _position,Object _value) throws Exception{
// "Others" reveals the free-text box; any other choice clears and hides it.
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtreloth.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtreloth.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtreloth.RequestFocus();
 }else {
// The cleared text is what _save_click later stores as reloth.
mostCurrent._txtreloth.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtreloth.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// fills a spinner from a master table; _names and _ids keep the order of the spinner's items
public static String  _fillmaster(anywheresoftware.b4a.objects.SpinnerWrapper _cmb,String _qry,anywheresoftware.b4a.objects.collections.List _names,anywheresoftware.b4a.objects.collections.List _ids) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
// Initialize empties the lists, so a repeated fill starts again from "Select".
_names.Initialize();
_ids.Initialize();
// The first item stands for "not chosen" and is stored as 0, the column's default.
_names.Add((Object)("Select"));
_ids.Add((Object)((double) (0)));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The query runs on the database held by main; the cursor is closed at the end.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._database.ExecQuery(_qry));
{
final int step8 = 1;
// The last row index is getRowCount minus 1. With 3 rows the loop covers indexes 0 to 2 and each
// list ends with 4 entries; with no rows the limit is -1 and only "Select" remains.
final int limit8 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_c.setPosition(_i);
_names.Add((Object)(_c.GetString("nm")));
// Ids are stored as doubles, so _selectid must look them up with a double.
_ids.Add((Object)(_c.GetDouble("id")));
}
};
// The spinner's items are exactly the names list, so a spinner index and a list index match.
_cmb.Clear();
_cmb.AddAll(_names);
_c.Close();
return "";
}
// loads the household head fields of the current base data record into the form
public static String  _loadppheaddata() throws Exception{
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_qry = "";
// The record id is joined straight into the SQL text.
_qry = "select name, fathname, chkfthhusb, womanhd, idpanch, idvill, idpara, religion, reloth, caste, phno from tbasedata where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
anywheresoftware.b4a.keywords.Common.LogImpl("71245187",_qry,(int) (0));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Runs on main's database; the cursor is closed once all fields are set.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._main._database.ExecQuery(_qry));
// The row for _newrecordid must already exist (datalst or utils._savebasedata puts it there).
_c.setPosition((int) (0));
// Text columns default to a single space, so they are trimmed before they are shown.
mostCurrent._txtname.setText(BA.ObjectToCharSequence(_c.GetString("name").trim()));
mostCurrent._txtfathname.setText(BA.ObjectToCharSequence(_c.GetString("fathname").trim()));
// The stored text is matched against the same options array that filled the spinner, so the index
// found is the spinner's index.
mostCurrent._cmbfthhusb.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_fthhusboptions),_c.GetString("chkfthhusb")));
// womanhd is stored as an integer, which _save_click writes as 1 or 0.
mostCurrent._chkwomanhd.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_c.GetInt("womanhd")));
// Ids are read as doubles to match what _fillmaster stored; an id not in the list, including 0,
// selects "Select".
_selectid(mostCurrent._cmbpanch,mostCurrent._panchids,_c.GetDouble("idpanch"));
_selectid(mostCurrent._cmbvill,mostCurrent._villids,_c.GetDouble("idvill"));
_selectid(mostCurrent._cmbpara,mostCurrent._paraids,_c.GetDouble("idpara"));
mostCurrent._cmbreligion.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_religionoptions),_c.GetString("religion")));
mostCurrent._txtreloth.setText(BA.ObjectToCharSequence(_c.GetString("reloth").trim()));
// The free-text box is shown only when the stored religion is "Others".
if ((mostCurrent._cmbreligion.getSelectedItem()).equals("Others")) { 
mostCurrent._txtreloth.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._txtreloth.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Caste is stored as its text and mapped back to an index in the same way.
mostCurrent._cmbcaste.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(_casteoptions),_c.GetString("caste")));
mostCurrent._txtphno.setText(BA.ObjectToCharSequence(_c.GetString("phno").trim()));
_c.Close();
return "";
}
/**
 * Run through initializeGlobals before activity_create on each new instance. It gives that
 * instance new wrappers and empty lists, and it rebuilds the static option arrays.
 */
public static String  _globals() throws Exception{
mostCurrent._chkwomanhd = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cmbcaste = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbfthhusb = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbpanch = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbpara = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbreligion = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbvill = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtfathname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtphno = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtreloth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panchnames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._panchids = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._villnames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._villids = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._paranames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._paraids = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._baseview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// The option text itself is stored and looked up again by text in _loadppheaddata.
_fthhusboptions = new String[]{"Father","Husband"};
// The order here is the spinner order; "Others" is the entry that shows the free-text box.
_religionoptions = new String[]{"Hindu","Muslim","Christian","Sikh","Buddhist","Jain","Others"};
_casteoptions = new String[]{"General","SC","ST","OBC"};
return "";
}
/**
 * Starts datalst by its class object and saves nothing first.
 */
public static String  _home_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._datalst.getObject()));
return "";
}
/**
 * The order is fixed: this page's row is updated, utils._savebasedata runs, then houseinfo is
 * started.
 */
public static String  _next_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("71441793","Next clicked",(int) (0));
// Saves this page before _savebasedata and before leaving, so the next activity sees the updated
// row.
_save_click();
mostCurrent._utils._savebasedata(mostCurrent.activityBA);
// houseinfo is named by a string here, while home_click passes a class object.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("houseinfo"));
return "";
}
/**
 * Nothing is set at process level for this activity.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Writes every field of the form back to the tbasedata row for datalst._newrecordid, using a
 * parameterised update.
 */
public static String  _save_click() throws Exception{
String _qry = "";
anywheresoftware.b4a.objects.collections.List _args = null;
_qry = "";
// Each field is appended with a ? placeholder; only the id in the where clause is joined in as
// text.
_qry = "update tbasedata set ";
_qry = _qry+" name=?,";
_qry = _qry+" fathname=?,";
_qry = _qry+" chkfthhusb=?,";
_qry = _qry+" womanhd=?,";
_qry = _qry+" idpanch=?,";
_qry = _qry+" idvill=?,";
_qry = _qry+" idpara=?,";
_qry = _qry+" religion=?,";
_qry = _qry+" reloth=?,";
_qry = _qry+" caste=?,";
_qry = _qry+" phno=?,";
_qry = _qry+" lat=?,";
_qry = _qry+" long=?";
// The row is picked by the same id that _loadppheaddata reads.
_qry = _qry+" where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
anywheresoftware.b4a.keywords.Common.LogImpl("71507329",_qry,(int) (0));
// The entries in _args must stay in the same order as the ? placeholders in _qry.
_args = new anywheresoftware.b4a.objects.collections.List();
// The list must be initialised before the arguments are added.
_args.Initialize();
_args.Add((Object)(mostCurrent._txtname.getText().trim()));
_args.Add((Object)(mostCurrent._txtfathname.getText().trim()));
_args.Add((Object)(BA.ObjectToString(mostCurrent._cmbfthhusb.getSelectedItem())));
// A checked box is stored as 1 and an unchecked one as 0.
_args.Add((mostCurrent._chkwomanhd.getChecked() ? (Object)(1) : (Object)(0)));
// The place spinners store the id of the chosen master row, 0 when none is chosen.
_args.Add((Object)(_selectedid(mostCurrent._cmbpanch,mostCurrent._panchnames,mostCurrent._panchids)));
_args.Add((Object)(_selectedid(mostCurrent._cmbvill,mostCurrent._villnames,mostCurrent._villids)));
_args.Add((Object)(_selectedid(mostCurrent._cmbpara,mostCurrent._paranames,mostCurrent._paraids)));
_args.Add((Object)(BA.ObjectToString(mostCurrent._cmbreligion.getSelectedItem())));
_args.Add((Object)(mostCurrent._txtreloth.getText().trim()));
_args.Add((Object)(BA.ObjectToString(mostCurrent._cmbcaste.getSelectedItem())));
_args.Add((Object)(mostCurrent._txtphno.getText().trim()));
// Each save also overwrites lat and long with the values held in main at that moment.
_args.Add((Object)(mostCurrent._main._latitude));
_args.Add((Object)(mostCurrent._main._longitude));
// ExecNonQuery2 binds the list entries to the placeholders in order.
mostCurrent._main._database.ExecNonQuery2(_qry,_args);
return "";
}
// the id of the master row whose name is selected in _cmb; 0 when nothing is chosen
public static double  _selectedid(anywheresoftware.b4a.objects.SpinnerWrapper _cmb,anywheresoftware.b4a.objects.collections.List _names,anywheresoftware.b4a.objects.collections.List _ids) throws Exception{
int _i = 0;
// Looks the shown name up in the names list. With names Select, A, B and ids 0, 12, 7, choosing B
// gives index 2 and so id 7. If two rows share a name, IndexOf finds the first, so both give the
// first row's id.
_i = _names.IndexOf((Object)(_cmb.getSelectedItem()));
if (_i<0) { 
_i = (int) (0);
 };
// ObjectToNumber turns the stored double back into the value that is written.
return BA.ObjectToNumber(_ids.Get(_i));
}
// selects the item of _cmb whose master id is _id; the "Select" item when no row has that id
public static String  _selectid(anywheresoftware.b4a.objects.SpinnerWrapper _cmb,anywheresoftware.b4a.objects.collections.List _ids,double _id) throws Exception{
int _i = 0;
// A boxed double equals the doubles _fillmaster stored. With ids 0, 12, 7 and an id of 7, the
// index is 2; an id of 0 gives index 0, the "Select" item.
_i = _ids.IndexOf((Object)(_id));
if (_i<0) { 
_i = (int) (0);
 };
// Because index 0 is "Select", a missing id shows "Select", and a later _selectedid then gives 0.
_cmb.setSelectedIndex(_i);
return "";
}
}
