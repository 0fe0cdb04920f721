/*
 * Drives a survey screen that loads one household row of table tbasedata, shows its health answers
 * as checkboxes, text boxes and a spinner, and writes them back. The Activity callbacks forward
 * into a process-wide BA object: onCreate builds that object once, then polls until the layout has
 * a size, and afterFirstLayout raises globals, activity_create and activity_resume in that order.
 * activity_resume reloads the row chosen by datalst._newrecordid, and next_click saves it with
 * save_click before opening the next screen. The static handlers all act on the instance held in
 * mostCurrent, which onCreate and onResume set and a real pause clears.
 */
package prism.basedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class health extends Activity implements B4AActivity{
	/**
	 * Instance that the static handlers and posted runnables act on. It is set in onCreate and
	 * onResume and cleared in onPause unless dontPause is set. Callbacks compare themselves with
	 * it to drop work meant for an instance that is no longer current.
	 */
	public static health mostCurrent;
	/**
	 * Reset to false by every onCreate and set by WaitForLayout once the layout has a width, which
	 * stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed as the
	 * firstTime argument and decides whether the shell-mode SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process from the application context and kept across
	 * activity instances. Every lifecycle method calls into it, so all of them depend on onCreate
	 * having run first.
	 */
	public static BA processBA;
    /**
     * Per-instance BA built only in afterFirstLayout. onResume uses its null value to tell that
     * the first create is still waiting for layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is a different instance, so only one copy of the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Choices for the no-vaccination spinner, filled by _globals. activity_create adds them to the
     * spinner, and _loadsaveddata maps stored text back to a position in this array.
     */
    public static String[] novacReasons=null;
    

    /**
     * Class handed to StartActivity by other modules to open this screen, in the same way that
     * _home_click passes datalst.getObject().
     */
    public static Class<?> getObject() {
		return health.class;
	}
	/**
	 * Caches whether an activity_keypress sub exists. Null means the check has not run yet;
	 * onKeyDown fills it on the first key.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
		// Only the first create in the process builds processBA. It registers this class's subs
		// with it by class, and stores the display density once so later dip conversions can use
		// it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.health");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (health).");
				p.finish();
			}
		}
        // Marks the activity as paused and clears the activity BA link until afterFirstLayout
        // creates the new activity BA and raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is also passed to the starter helper. The 5 ms layout poll is posted here only when
        // startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. It then pins the layout params
	 * to the measured height and width, sets the flag, and runs afterFirstLayout once. It does
	 * nothing if layout already finished or no instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Skips work when a newer instance has become current. Otherwise it builds the activity BA and
	 * the activity wrapper, then raises the global, create and resume events in the order the
	 * handlers rely on.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.health");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before any layout is loaded for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Runs only in shell mode. SHELL is raised on the first create of the process, and CREATE
        // receives this instance's BA objects and density before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.health", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals and then activity globals must run before activity_create. _globals
        // creates the widget wrappers that LoadLayout binds and fills novacReasons, which
        // activity_create adds to the spinner.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (health) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// activity_create runs user code that can change which instance is current.
		// activity_resume is raised here only if this instance is still current.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (health) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later so the menu items
        // added during activity_create appear. A failure only prints a stack trace.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects the items added through the activity wrapper, creating the list on first use.
	 * onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The action-bar home button is enabled only when an activity_actionbarhomeclick sub exists. A
	 * hook returning true takes over the menu, and returning false with no items shows no menu.
	 * Each item gets its icon and, on API 11+, is shown in the bar if there is room. Its listener
	 * raises eventName lowercased plus _click, so the "next" item added in activity_create reaches
	 * _next_click.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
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
    // The home button raises activity_actionbarhomeclick. Other items are handled by the click
    // listeners attached in onCreateOptionsMenu and fall through to super here.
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
    // The hook's result is ignored, and the menu is always reported as ready to show.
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
       // The event is raised only when a handler sub exists, so focus changes cost nothing
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name chosen when the item was added. The item title is passed as
	 * the sender when the click event is raised.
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
     * Runtime hooks get the first chance to consume the key. If activity_keypress exists, Back on
     * API 18+ is posted to the handler and reported as consumed at once. Other keys run
     * synchronously and fall through to super when the handler does not consume them.
     */
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
	 
	 private class HandleKeyDelayed implements Runnable {
		 int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null result (no value returned) or true consumes the key. A false result for Back
		 * finishes the activity; for example, a handler returning False on KEYCODE_BACK closes the
		 * screen. False for any other key returns false so the system handles it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	 /**
	  * Same pattern as onKeyDown without the Back special case. The sub lookup is cached in
	  * onKeyUpSubExist on the first key release.
	  */
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
		// The new intent is stored so later getIntent calls see it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    /**
     * Returns early before afterFirstLayout has built _activity and for an instance that is no
     * longer current. Otherwise it dismisses open message boxes and raises activity_pause with
     * isFinishing as UserClosed. Unless dontPause is set, it marks the process paused and clears
     * mostCurrent. An instance that is not finishing is remembered in previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (health) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (health) Pause event (activity is not paused). **");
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
		// Clears previousOne whichever instance it refers to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * During the first create activityBA is still null, and afterFirstLayout raises
     * activity_resume instead. Later resumes post a ResumeMessage so the event runs on the next
     * turn of the message loop.
     */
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
     * Holds the instance weakly. When run it does nothing unless that instance is still
     * mostCurrent; otherwise it unpauses processBA and raises activity_resume on its wrapper.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (health) Resume **");
		    if (mostCurrent == activity.get())
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    Intent data) {
          // The result goes to processBA first. The hook then receives only the request and result
          // codes, not the data intent.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	 /**
	  * Raises the globals event, whose _globals handler creates fresh widget wrappers and the
	  * spinner choices for this instance.
	  */
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	 }
    /**
     * Empty arrays raise nothing. The loop indexes grantResults with the permissions index, so it
     * relies on both arrays having the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, paired by index with its result.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    // Process globals are initialized through the main module.
    public static void initializeProcessGlobals() {
        try {
            // The class name is the package name plus ".main", and its static
            // initializeProcessGlobals is invoked through reflection. Any failure is rethrown
            // unchecked, which aborts the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Widget wrappers replaced by _globals on each create and bound to views by the LoadLayout calls
 * in activity_create. The handlers reach them through mostCurrent.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _baseview = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkwaterdesease = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtwaterdesease = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkvectordeasease = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtvectordeasease = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttreatment = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcovawar = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmask = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkvaccine = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkdose1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkdose2 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbnovac = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnovac = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlwater = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlvector = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkdysentry = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkskin = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkworm = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkjaundice = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chktyphoid = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkgastric = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmalaria = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkdengue = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkgovt = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkojha = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkpvt = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmedshop = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkhrem = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkhpath = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkchickg = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkawmask = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkphydist = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkhandw = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chksanitiz = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcovid = null;
/**
 * Module references through which the handlers read state kept by other modules, such as
 * main._database, main._latitude and datalst._newrecordid.
 */
public b4a.example.dateutils _dateutils = null;
public prism.basedata.main _main = null;
public prism.basedata.starter _starter = null;
public prism.basedata.datalst _datalst = null;
public prism.basedata.pphead _pphead = null;
public prism.basedata.houseinfo _houseinfo = null;
public prism.basedata.housing _housing = null;
public prism.basedata.landagrioth _landagrioth = null;
public prism.basedata.schemes _schemes = null;
public prism.basedata.migemp _migemp = null;
public prism.basedata.misc _misc = null;
public prism.basedata.utils _utils = null;
public prism.basedata.dbutils _dbutils = null;
public prism.basedata.httputils2service _httputils2service = null;
public prism.basedata.xuiviewsutils _xuiviewsutils = null;
/**
 * Loads the "main" layout into the activity and the "health" layout into the scroll view's inner
 * panel. It then makes panel1 taller than the screen so the content can scroll, adds the two
 * action-bar items, and fills the no-vaccination spinner.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
double _heightpix = 0;
mostCurrent._activity.setColor(Colors.RGB((int) (220),(int) (220),(int) (220)));
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._baseview.getPanel().LoadLayout("health",mostCurrent.activityBA);
mostCurrent._panel1.setColor(Colors.RGB((int) (220),(int) (220),(int) (220)));
// Read the screen height in pixels from the display metrics
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The Reflection target is moved step by step from the context to its resources and then to its
// display metrics before heightPixels is read.
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
_heightpix = BA.ObjectToNumber(_r.GetField("heightPixels"));
anywheresoftware.b4a.keywords.Common.LogImpl("77274507",BA.NumberToString(mostCurrent._panel1.getHeight())+" - "+BA.NumberToString(_heightpix),0);
// Screen height plus 25 percent of the activity height. For example, 1920 pixels with an activity
// 1800 pixels tall gives 1920 + 450 = 2370. The inner scroll panel is then given the same height
// so it can scroll over the whole form.
mostCurrent._panel1.setHeight((int) (_heightpix+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA)));
mostCurrent._baseview.getPanel().setHeight(mostCurrent._panel1.getHeight());
anywheresoftware.b4a.keywords.Common.LogImpl("77274510",BA.NumberToString(mostCurrent._baseview.getPanel().getHeight()),0);
// The title is empty so only the 36 dip icon shows, placed in the action bar. Its event name
// "next" makes taps reach _next_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""),"next",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"next.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
// The spinner is cleared before it is filled so a repeated create does not list the reasons twice.
// novacReasons must already be filled by _globals at this point.
mostCurrent._cmbnovac.Clear();
mostCurrent._cmbnovac.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(novacReasons));
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Home"),"home",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"home.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.True).getObject()),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
return "";
}
/**
 * Reloads the stored row on every resume, so any widget contents not yet written by save_click are
 * replaced by the saved values.
 */
public static String  _activity_resume() throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
_loadsaveddata();
return "";
}
/**
 * Ticking enables the vector-disease panel. Unticking disables it and clears its malaria, dengue
 * and chikungunya boxes so no disease stays ticked under an unticked category.
 */
public static String  _chkvectordeasease_checkedchange(boolean _checked) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._pnlvector.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._pnlvector.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkmalaria.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkdengue.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkchickg.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Same rule for the water-disease panel: unticking disables it and clears its six disease boxes.
 */
public static String  _chkwaterdesease_checkedchange(boolean _checked) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._pnlwater.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._pnlwater.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkdysentry.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkskin.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkgastric.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chktyphoid.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkjaundice.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkworm.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _cmbcovawar_itemclick(int _position,Object _value) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
if ((_value).equals((Object)("Others"))) { 
mostCurrent._txtcovawar.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtcovawar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtcovawar.RequestFocus();
 }else {
mostCurrent._txtcovawar.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtcovawar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Only the exact value "Others", the last entry of novacReasons, shows and focuses the free-text
 * box. Any other choice empties and hides it so no stale text is saved.
 */
public static String  _cmbnovac_itemclick(int _position,Object _value) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
if ((_value).equals((Object)("Others"))) { 
mostCurrent._txtnovac.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtnovac.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtnovac.RequestFocus();
 }else {
mostCurrent._txtnovac.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtnovac.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _cmbtreatment_itemclick(int _position,Object _value) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
if ((_value).equals((Object)("Others"))) { 
mostCurrent._txttreatment.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txttreatment.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txttreatment.RequestFocus();
 }else {
mostCurrent._txttreatment.setText(BA.ObjectToCharSequence(""));
mostCurrent._txttreatment.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _cmbvectordeasease_itemclick(int _position,Object _value) throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
if ((_value).equals((Object)("Others"))) { 
mostCurrent._txtvectordeasease.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtvectordeasease.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtvectordeasease.RequestFocus();
 }else {
mostCurrent._txtvectordeasease.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvectordeasease.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Reads the row whose idbasedata equals datalst._newrecordid and copies it into the widgets,
 * starting from the first cursor row. Integer flag columns are turned into checkbox states by
 * utils._inttoboolean, and the free-text columns go straight into the text boxes.
 */
public static String  _loadsaveddata() throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _cmd = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cmd = "select waterdesease, waterdeasnm, watredeasoth, vectordease, vectordeseasenm, vectoroth, treatplace, treatplaceoth, covidbehav,"+" covidbeahoth, mask, vaccinated, vaccinno, novacreas, novacreasoth,dysentry, skin, gastric, typhoid, jaundice, worm, malaria, dengue, chikungunya, govt, pvt, medshop, ojha, hpathy, hremed, phdist, hwash, selfsanitiz, awmask";
_cmd = _cmd+" from tbasedata  "+" where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
_cur.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery(_cmd)));
_cur.setPosition((int) (0));
mostCurrent._chkwaterdesease.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("waterdesease")));
mostCurrent._txtwaterdesease.setText(BA.ObjectToCharSequence(_cur.GetString("watredeasoth")));
mostCurrent._chkskin.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("skin")));
mostCurrent._chkgastric.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("gastric")));
mostCurrent._chktyphoid.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("typhoid")));
mostCurrent._chkvectordeasease.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("vectordease")));
mostCurrent._chkjaundice.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("jaundice")));
mostCurrent._chkworm.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("worm")));
mostCurrent._chkmalaria.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("malaria")));
mostCurrent._chkdengue.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("dengue")));
mostCurrent._chkchickg.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("chikungunya")));
mostCurrent._chkgovt.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("govt")));
mostCurrent._chkpvt.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("pvt")));
mostCurrent._chkmedshop.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("medshop")));
mostCurrent._chkojha.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("ojha")));
mostCurrent._chkhpath.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("hpathy")));
mostCurrent._chkhrem.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("hremed")));
mostCurrent._chkphydist.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("phdist")));
mostCurrent._chkhandw.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("hwash")));
mostCurrent._chksanitiz.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("selfsanitiz")));
mostCurrent._chkdysentry.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("dysentry")));
mostCurrent._txtvectordeasease.setText(BA.ObjectToCharSequence(_cur.GetString("vectoroth")));
mostCurrent._txttreatment.setText(BA.ObjectToCharSequence(_cur.GetString("treatplaceoth")));
mostCurrent._txtcovawar.setText(BA.ObjectToCharSequence(_cur.GetString("covidbeahoth")));
mostCurrent._chkawmask.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("awmask")));
mostCurrent._chkmask.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("mask")));
mostCurrent._chkvaccine.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("vaccinated")));
// vaccinno holds the number of doses written by save_click
mostCurrent._chkdose1.setChecked(BA.ObjectToBoolean((_cur.GetInt("vaccinno")==1?anywheresoftware.b4a.keywords.Common.True:anywheresoftware.b4a.keywords.Common.False)));
// Only one dose box is ticked from the stored count: 2 ticks dose2 alone, 1 ticks dose1 alone, and
// any other value leaves both clear.
mostCurrent._chkdose2.setChecked(BA.ObjectToBoolean((_cur.GetInt("vaccinno")==2?anywheresoftware.b4a.keywords.Common.True:anywheresoftware.b4a.keywords.Common.False)));
// The stored reason text is looked up in novacReasons to get a spinner position; for example,
// "Very far away" gives index 5.
mostCurrent._cmbnovac.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(novacReasons),_cur.GetString("novacreas")));
mostCurrent._txtnovac.setText(BA.ObjectToCharSequence(_cur.GetString("novacreasoth")));
// The cursor is closed only after every column has been read into the widgets.
_cur.Close();
return "";
}
/**
 * Creates new wrappers that LoadLayout binds to views. It also rebuilds novacReasons, whose order
 * fixes the spinner positions that _loadsaveddata relies on.
 */
public static String  _globals() throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._baseview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._chkwaterdesease = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtwaterdesease = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkvectordeasease = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtvectordeasease = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttreatment = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcovawar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkmask = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkvaccine = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkdose1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkdose2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cmbnovac = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtnovac = new anywheresoftware.b4a.objects.EditTextWrapper();
novacReasons = new String[]{"NA","Not available here","Waiting my turn","No money for vaccine","Don\u2019t want to take it","Very far away","Others"};
mostCurrent._pnlwater = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlvector = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._chkdysentry = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkskin = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkworm = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkjaundice = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chktyphoid = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkgastric = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmalaria = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkdengue = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkgovt = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkojha = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpvt = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmedshop = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkhrem = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkhpath = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkchickg = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkawmask = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkphydist = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkhandw = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chksanitiz = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._pnlcovid = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Returns to the list screen without saving the current form.
 */
public static String  _home_click() throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._datalst.getObject()));
return "";
}
/**
 * The row is updated first, then utils._savebasedata runs, and only then is the misc activity
 * started by name. That way the next screen sees the saved values.
 */
public static String  _next_click() throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
anywheresoftware.b4a.keywords.Common.LogImpl("77602177","Next clicked",0);
_save_click();
mostCurrent._utils._savebasedata(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("misc"));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds one UPDATE for the current record. Checkbox states are written inline as 1 or 0, while
 * the six free-text values use ? placeholders. vaccinno gives dose2 precedence: both boxes ticked
 * gives 2, only dose1 gives 1, neither gives 0. Latitude and longitude from main are written as
 * quoted strings.
 */
public static String  _save_click() throws Exception{
prism.basedata.health mostCurrent = prism.basedata.health.mostCurrent;
String _cmd = "";
anywheresoftware.b4a.objects.collections.List _args = null;
_cmd = ""+"update tbasedata set "+"waterdesease ="+BA.ObjectToString((mostCurrent._chkwaterdesease.getChecked()?"1":"0"))+","+"watredeasoth=?,"+"vectordease="+BA.ObjectToString((mostCurrent._chkvectordeasease.getChecked()?"1":"0"))+","+"vectoroth=?,"+"treatplaceoth=?,"+"covidbeahoth=?,"+"mask="+BA.ObjectToString((mostCurrent._chkmask.getChecked()?"1":"0"))+","+"dysentry="+BA.ObjectToString((mostCurrent._chkdysentry.getChecked()?"1":"0"))+","+"skin="+BA.ObjectToString((mostCurrent._chkskin.getChecked()?"1":"0"))+","+"gastric="+BA.ObjectToString((mostCurrent._chkgastric.getChecked()?"1":"0"))+","+"typhoid="+BA.ObjectToString((mostCurrent._chktyphoid.getChecked()?"1":"0"))+","+"jaundice="+BA.ObjectToString((mostCurrent._chkjaundice.getChecked()?"1":"0"))+","+"worm="+BA.ObjectToString((mostCurrent._chkworm.getChecked()?"1":"0"))+","+"malaria="+BA.ObjectToString((mostCurrent._chkmalaria.getChecked()?"1":"0"))+","+"dengue="+BA.ObjectToString((mostCurrent._chkdengue.getChecked()?"1":"0"))+","+"chikungunya="+BA.ObjectToString((mostCurrent._chkchickg.getChecked()?"1":"0"))+","+"govt="+BA.ObjectToString((mostCurrent._chkgovt.getChecked()?"1":"0"))+","+"pvt="+BA.ObjectToString((mostCurrent._chkpvt.getChecked()?"1":"0"))+","+"medshop="+BA.ObjectToString((mostCurrent._chkmedshop.getChecked()?"1":"0"))+","+"ojha="+BA.ObjectToString((mostCurrent._chkojha.getChecked()?"1":"0"))+","+"hpathy="+BA.ObjectToString((mostCurrent._chkhpath.getChecked()?"1":"0"))+","+"hremed="+BA.ObjectToString((mostCurrent._chkhrem.getChecked()?"1":"0"))+","+"phdist="+BA.ObjectToString((mostCurrent._chkphydist.getChecked()?"1":"0"))+","+"hwash="+BA.ObjectToString((mostCurrent._chkhandw.getChecked()?"1":"0"))+","+"selfsanitiz="+BA.ObjectToString((mostCurrent._chksanitiz.getChecked()?"1":"0"))+","+"awmask="+BA.ObjectToString((mostCurrent._chkawmask.getChecked()?"1":"0"))+","+"vaccinated="+BA.ObjectToString((mostCurrent._chkvaccine.getChecked()?"1":"0"))+","+"vaccinno="+BA.ObjectToString((((mostCurrent._chkdose2.getChecked())?("2"):(((mostCurrent._chkdose1.getChecked())?("1"):("0"))))))+","+"novacreas=?,"+"novacreasoth=?,"+"lat='"+mostCurrent._main._latitude+"',"+"long='"+mostCurrent._main._longitude+"'"+" where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
// Free-text values are bound as parameters, in the order of the ? placeholders
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(mostCurrent._txtwaterdesease.getText()));
_args.Add((Object)(mostCurrent._txtvectordeasease.getText()));
_args.Add((Object)(mostCurrent._txttreatment.getText()));
_args.Add((Object)(mostCurrent._txtcovawar.getText()));
// The spinner's selected text is stored rather than its position, and _loadsaveddata maps it back
// to a position on load.
_args.Add((Object)(BA.ObjectToString(mostCurrent._cmbnovac.getSelectedItem())));
_args.Add((Object)(mostCurrent._txtnovac.getText()));
anywheresoftware.b4a.keywords.Common.LogImpl("77667749",_cmd,0);
// The bound values in _args fill the ? placeholders in order when the update runs against
// main._database.
mostCurrent._main._database.ExecNonQuery2(_cmd,_args);
return "";
}
}
