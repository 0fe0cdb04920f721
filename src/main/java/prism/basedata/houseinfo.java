/*
 * An Android activity that manages the household member records of the table tdtldata. It lists
 * the rows in a b4xtable, copies a tapped row into the form fields, marks a row deleted on a long
 * press, and inserts the form contents on save. When the form is editing an existing row, save
 * first deletes that row. The Android lifecycle methods forward named events through the static
 * processBA, and the matching underscore-prefixed static methods handle them, reading every view
 * through the static mostCurrent. The startup order is onCreate, then WaitForLayout, then
 * afterFirstLayout, which runs _globals before activity_create and then raises activity_resume.
 * Static state shared by all handlers includes the choice arrays and the pair
 * _isnewrecord/_selectedid, which decides whether the next save replaces a row.
 */
package prism.basedata;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class houseinfo extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Every static handler below dereferences it, so they assume a live, laid-out
	 * instance.
	 */
	public static houseinfo mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width. Each onCreate resets it so
	 * the next instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true only until the first activity_create of the process has been raised, and is
	 * passed to that event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and reused by every later instance.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the paused flag and mostCurrent
     * unchanged.
     */
    public static boolean dontPause;
/**
 * False means the next save deletes the row with id _selectedid before inserting. _btnadd_click
 * sets it true. A cell click or long click sets it false.
 */
public static boolean _isnewrecord = false;
/**
 * Holds the iddtldata of the row picked in the table, stored as a double. It is 0 after Add or
 * after _globals.
 */
public static double _selectedid = 0.0;
/**
 * These choice arrays fill the spinners in _activity_resume and are searched again in _loadrecord.
 * A stored value must match an entry's text exactly for its spinner to be selected.
 */
public static String[] _rel = null;
public static String[] _mstat = null;
public static String[] _sex = null;
public static String[] _diffable = null;
public static String[] _edu = null;
public static String[] _edudrop = null;
public static String[] _occup = null;

	public static Class<?> getObject() {
		return houseinfo.class;
	}
	/**
	 * Null until the first key event, then caches whether an activity_keypress handler exists, so
	 * the lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is posted to the handler and reported as consumed at once.
			// The keypress handler then decides later, and finish() runs only if it returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously, so the handler's answer decides whether
				// super.onKeyDown still sees the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result from activity_keypress counts as consumed. A false result for
			// Back finishes the activity. Any other key with a false result falls through to the
			// default handling.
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
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Uses the same rule as keypress: a null or true result consumes the key-up, and false
			// passes it to super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null until afterFirstLayout has run, so a pause during startup raises
        // nothing.
        if (_activity == null)
            return;
        // A pause arriving for an instance that has already been replaced as mostCurrent is
        // ignored.
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (houseinfo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (houseinfo) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and drops mostCurrent. After that the static
        // handlers must not run until the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so a new instance created later
        // can finish it.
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
        // During creation the resume event is raised by afterFirstLayout instead, so it is not
        // posted twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so activity_resume runs after the lifecycle call returns. It does
     * nothing if another instance has become current meanwhile.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (houseinfo) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The BA object gets the result first and the hook runs afterwards, receiving only the two
		// codes and not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, handled by _globals, which gives the form fields fresh
		// wrappers and resets the record state.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission.
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is paired with the grant result at the same index, so both arrays
            // must have equal length.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA from the application context,
        // registers this class's subs and records the screen density. Later instances only retire
        // the previous live one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.houseinfo");
            
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (houseinfo).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises resume. Clearing the shared
        // activityBA means nothing points at a previous instance's BA meanwhile.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper. Only when that call returns true is it
        // also posted here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a real width, pins the layout params to the measured
	 * size, and then calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the runnable reposts
			// itself instead of continuing.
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
	 * Setup order matters here. The activity BA and wrapper come first, then the process globals
	 * and _globals, which create the field wrappers. Only then is activity_create raised, which
	 * loads layouts into those fields. Resume is raised last.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.houseinfo");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.houseinfo", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (houseinfo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_resume is raised only if this instance is still current once activity_create
		// returns.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (houseinfo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt by reflection on API 11 and later, so items added during
        // activity_create are shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            } 
        } catch (Exception e) {
            e.printStackTrace();
		} 
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		// Returning false when no items were added means no options menu is shown.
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
			// The event name is lower-cased with BA.cul, and a click raises name + "_click". For
			// example, the "next" item raises next_click, handled by _next_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick and is consumed. Every other item falls
    // through to the default handling.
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
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The menu item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
/**
 * _globals gives each of these view fields a new wrapper before activity_create loads the layouts
 * that fill the screen.
 */
public Common __c = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbedu = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbmstat = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbrel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbsex = null;
public prism.basedata.b4xtable _tblhinfo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtage = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtreloth = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbedudrop = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcontedu = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkdiffable = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbdiffable = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtedudropoth = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbpoccu = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbsoccu = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpocuoth = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsocuoth = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtincome = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _baseview = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtid = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnadd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnt = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public datalst _datalst = null;
public pphead _pphead = null;
public housing _housing = null;
public landagrioth _landagrioth = null;
public schemes _schemes = null;
public migemp _migemp = null;
public health _health = null;
public misc _misc = null;
public utils _utils = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Delegates to the main module's initializeProcessGlobals through reflection. Any failure, such as
 * the class or method not being found, is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
		// process globals are initialized by the main module
		try {
		    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Loads the "main" layout into the activity and the "houseinfo" form into the scroll view's inner
 * panel. It then resizes the form panel using the screen height read through Reflection from the
 * display metrics, and adds two menu items.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Reflection _rf = null;
mostCurrent._activity.setColor(Colors.RGB((int) (220),(int) (220),(int) (220)));
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._baseview.getPanel().LoadLayout("houseinfo",mostCurrent.activityBA);
mostCurrent._panel1.setColor(Colors.RGB((int) (220),(int) (220),(int) (220)));
_rf = new Reflection();
_rf.Target = _rf.GetContext(processBA);
_rf.Target = _rf.RunMethod("getResources");
_rf.Target = _rf.RunMethod("getDisplayMetrics");
// Worked example: screen height 1920 px, panel 1500 px, activity height 1800 px. The panel is
// first raised to 1920, then grows by 25 percent of 1800, which is 450, ending at 2370.
double _screenheight = BA.ObjectToNumber(_rf.GetField("heightPixels"));
// the panel is at least as tall as the screen, plus a quarter screen of extra scroll room
if (_screenheight>mostCurrent._panel1.getHeight()) { 
mostCurrent._panel1.setHeight((int) (_screenheight));
 };
mostCurrent._panel1.setHeight((int) (mostCurrent._panel1.getHeight()+Common.PerYToCurrent((float) (25),mostCurrent.activityBA)));
// "next" has an empty title and shows only its 36 dip icon. Both items ask to be placed in the
// action bar, and their clicks reach _next_click and _home_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""),"next",(Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"next.png",Common.DipToCurrent((int) (36)),Common.DipToCurrent((int) (36)),Common.True).getObject()),Common.True);
// The scroll view's inner panel takes panel1's final height, so the whole enlarged form can be
// scrolled.
mostCurrent._baseview.getPanel().setHeight(mostCurrent._panel1.getHeight());
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Home"),"home",(Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"home.png",Common.DipToCurrent((int) (36)),Common.DipToCurrent((int) (36)),Common.True).getObject()),Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume. It reloads the table, then clears and refills every spinner from its array
 * so entries are not added twice. Both occupation spinners use the same _occup list.
 */
public static String  _activity_resume() throws Exception{
_filldata();
mostCurrent._cmbrel.Clear();
mostCurrent._cmbrel.AddAll(Common.ArrayToList(_rel));
mostCurrent._cmbmstat.Clear();
mostCurrent._cmbmstat.AddAll(Common.ArrayToList(_mstat));
mostCurrent._cmbsex.Clear();
mostCurrent._cmbsex.AddAll(Common.ArrayToList(_sex));
mostCurrent._cmbdiffable.Clear();
mostCurrent._cmbdiffable.AddAll(Common.ArrayToList(_diffable));
mostCurrent._cmbedu.Clear();
mostCurrent._cmbedu.AddAll(Common.ArrayToList(_edu));
mostCurrent._cmbedudrop.Clear();
mostCurrent._cmbedudrop.AddAll(Common.ArrayToList(_edudrop));
mostCurrent._cmbpoccu.Clear();
mostCurrent._cmbpoccu.AddAll(Common.ArrayToList(_occup));
mostCurrent._cmbsoccu.Clear();
mostCurrent._cmbsoccu.AddAll(Common.ArrayToList(_occup));
return "";
}
/**
 * Clears only the text fields and leaves spinner and checkbox selections as they were. It also
 * switches the form to new-record mode.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._txtage.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtreloth.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtedudropoth.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpocuoth.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtsocuoth.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtname.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtincome.setText(BA.ObjectToCharSequence(""));
_isnewrecord = Common.True;
_selectedid = (double) (0);
mostCurrent._txtname.RequestFocus();
return "";
}
public static String  _btnsave_click() throws Exception{
SQL.CursorWrapper _recd = null;
String _msql = "";
// A name that is empty after trimming blocks the save. An error box is shown and focus returns to
// the name field.
if ((mostCurrent._txtname.getText().trim().equals(""))) { 
Common.Msgbox(BA.ObjectToCharSequence("Cannot save !!!"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
mostCurrent._txtname.RequestFocus();
 }else {
// an edited record replaces the stored one
if ((_isnewrecord==Common.False)) { 
// The id is concatenated directly into the statement text.
_msql = "delete from tdtldata where iddtldata="+BA.NumberToString(_selectedid);
main._database.ExecNonQuery(_msql);
 };
_recd = new SQL.CursorWrapper();
// the entered values are bound as parameters so quotes in the text fields cannot break the statement
_msql = "insert into tdtldata ( idbasedata,  name, sex, age, rel, reloth,mstat, edu, educont, dropoutreas,  dropoutoth, divyang, divyangtype, primoccu, primoccuoth, secoccu, secoccuoth, annuinc) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
// idbasedata comes from datalst._newrecordid. Blank age or income is stored as 0. Example: with
// "continuing" unchecked, dropout reason "Others" and text "Moved", the values are "No", "Others",
// "Moved". With it checked they are "Yes", "", "". divyang becomes 1 or 0, and its type is stored
// only when the box is checked.
main._database.ExecNonQuery2(_msql,Common.ArrayToList(new Object[]{
BA.NumberToString(datalst._newrecordid),
mostCurrent._txtname.getText(),
mostCurrent._cmbsex.getSelectedItem(),
BA.ObjectToString((mostCurrent._txtage.getText().trim().equals("") ? (Object)(0) : (Object)(mostCurrent._txtage.getText()))),
mostCurrent._cmbrel.getSelectedItem(),
mostCurrent._txtreloth.getText(),
mostCurrent._cmbmstat.getSelectedItem(),
mostCurrent._cmbedu.getSelectedItem(),
BA.ObjectToString(((mostCurrent._chkcontedu.getChecked()) ? ("Yes") : ("No"))),
BA.ObjectToString(((mostCurrent._chkcontedu.getChecked()) ? ("") : (mostCurrent._cmbedudrop.getSelectedItem()))),
BA.ObjectToString(((mostCurrent._chkcontedu.getChecked()) ? ("") : (mostCurrent._txtedudropoth.getText()))),
BA.ObjectToString(((mostCurrent._chkdiffable.getChecked()) ? (Object)(1) : (Object)(0))),
BA.ObjectToString(((mostCurrent._chkdiffable.getChecked()) ? (mostCurrent._cmbdiffable.getSelectedItem()) : (""))),
mostCurrent._cmbpoccu.getSelectedItem(),
mostCurrent._txtpocuoth.getText(),
mostCurrent._cmbsoccu.getSelectedItem(),
mostCurrent._txtsocuoth.getText(),
BA.ObjectToString((mostCurrent._txtincome.getText().trim().equals("") ? (Object)(0) : (Object)(mostCurrent._txtincome.getText())))}));
// After the insert the table is reloaded and the form is cleared, which also puts it back into
// new-record mode.
_filldata();
_btnadd_click();
 };
return "";
}
/**
 * Reloads the table without touching the form.
 */
public static String  _btnt_click() throws Exception{
_filldata();
return "";
}
/**
 * Checking "continuing" hides the dropout spinner and clears its selection to -1. Unchecking shows
 * it, enables it and focuses it. The dropout text field is left as it is in both cases.
 */
public static String  _chkcontedu_checkedchange(boolean _checked) throws Exception{
if (mostCurrent._chkcontedu.getChecked()) { 
mostCurrent._cmbedudrop.setVisible(Common.False);
mostCurrent._cmbedudrop.setSelectedIndex((int) (-1));
 }else {
mostCurrent._cmbedudrop.setEnabled(Common.True);
mostCurrent._cmbedudrop.setVisible(Common.True);
mostCurrent._cmbedudrop.RequestFocus();
 };
return "";
}
/**
 * Checking "differently able" shows, enables and focuses the type spinner. Unchecking hides it and
 * clears its selection to -1.
 */
public static String  _chkdiffable_checkedchange(boolean _checked) throws Exception{
if (mostCurrent._chkdiffable.getChecked()) { 
mostCurrent._cmbdiffable.setVisible(Common.True);
mostCurrent._cmbdiffable.setEnabled(Common.True);
mostCurrent._cmbdiffable.RequestFocus();
 }else {
mostCurrent._cmbdiffable.setVisible(Common.False);
mostCurrent._cmbdiffable.setSelectedIndex((int) (-1));
 };
return "";
}
public static String  _cmbedu_itemclick(int _position,Object _value) throws Exception{
return "";
}
public static String  _cmbedudrop_itemclick(int _position,Object _value) throws Exception{
// Reads the spinner's selected item rather than the event value. Only "Others" enables the
// free-text field, and any other choice disables it and empties it.
if (mostCurrent._cmbedudrop.getSelectedItem().equals("Others")) { 
mostCurrent._txtedudropoth.setEnabled(Common.True);
mostCurrent._txtedudropoth.RequestFocus();
 }else {
mostCurrent._txtedudropoth.setEnabled(Common.False);
mostCurrent._txtedudropoth.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _cmbmstat_itemclick(int _position,Object _value) throws Exception{
return "";
}
public static String  _cmbpoccu_itemclick(int _position,Object _value) throws Exception{
// Only "Others" enables the matching text field. Any other choice disables it and erases what was
// typed.
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtpocuoth.setEnabled(Common.True);
mostCurrent._txtpocuoth.RequestFocus();
 }else {
mostCurrent._txtpocuoth.setEnabled(Common.False);
mostCurrent._txtpocuoth.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _cmbrel_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtreloth.setEnabled(Common.True);
mostCurrent._txtreloth.RequestFocus();
 }else {
mostCurrent._txtreloth.setEnabled(Common.False);
mostCurrent._txtreloth.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _cmbsoccu_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("Others"))) { 
mostCurrent._txtsocuoth.setEnabled(Common.True);
mostCurrent._txtsocuoth.RequestFocus();
 }else {
mostCurrent._txtsocuoth.setEnabled(Common.False);
mostCurrent._txtsocuoth.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Starts the resumable table fill with no parent instance. When rows exist, this call returns at
 * the first Sleep, so callers continue before the table has its data.
 */
public static void  _filldata() throws Exception{
ResumableSub_fillData rsub = new ResumableSub_fillData(null);
rsub.resume(processBA, null);
}
/**
 * A state machine for the table fill. State 0 builds the columns and runs the query. State 1
 * branches on the row count: state 3 adds a placeholder row, while state 6 begins a loop through
 * states 11, 8, 13 and 12. State 10 closes the cursor and shows the data, and -1 ends the fill.
 */
public static class ResumableSub_fillData extends BA.ResumableSub {
public ResumableSub_fillData(prism.basedata.houseinfo parent) {
this.parent = parent;
}
prism.basedata.houseinfo parent;
b4xtable._b4xtablecolumn _srlcolumn = null;
b4xtable._b4xtablecolumn _idcolumn = null;
List _data = null;
int _cnt = 0;
String _msql = "";
SQL.CursorWrapper _tcurs = null;
Object[] _row = null;
int limit1;
int step1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break re-enters the switch with the new state. The method returns only at state -1 or
    // after the Sleep in state 8, and a later resume call continues from the state saved there.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Columns are rebuilt on every fill after clearing. There are 16 of them, in the same order as the
// 16 slots of each row array below.
mostCurrent._tblhinfo._clear();
_srlcolumn = mostCurrent._tblhinfo._addcolumn("Srl",mostCurrent._tblhinfo._column_type_numbers);
_srlcolumn.Width = Common.DipToCurrent((int) (50));
mostCurrent._tblhinfo._addcolumn("Name",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Sex",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Age",mostCurrent._tblhinfo._column_type_numbers);
mostCurrent._tblhinfo._addcolumn("Relationship",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Rel.Oth",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("M.Stat",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Education",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Continuing",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Dropout Reason",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Differently Able",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Diff Able Type",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Prim.Occup",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Sec.Occup",mostCurrent._tblhinfo._column_type_text);
mostCurrent._tblhinfo._addcolumn("Annual Family Income ",mostCurrent._tblhinfo._column_type_numbers);
_idcolumn = mostCurrent._tblhinfo._addcolumn("id",mostCurrent._tblhinfo._column_type_numbers);
// the id column is kept practically invisible
_idcolumn.Width = Common.DipToCurrent((int) (1));
_data = new List();
_cnt = (int) (0);
_data.Initialize();
_msql = "";
_msql = "select iddtldata, idbasedata, srl, name, sex, age, rel, reloth,mstat, edu, educont, dropoutreas, reloth, dropoutoth, divyang, ";
// Rows whose deltag is 1 have been marked deleted by a long click, and this query leaves them out.
_msql = _msql+" divyangtype, primoccu, primoccuoth, secoccu, secoccuoth, annuinc from tdtldata where deltag<>1";
_tcurs = new SQL.CursorWrapper();
_tcurs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery(_msql));
if (true) break;

case 1:
this.state = 10;
if ((_tcurs.getRowCount()==0)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
// no rows yet: show a placeholder row for the new record
this.state = 10;
// Each slot first gets a plain Object and then its real value.
_row = new Object[(int) (16)];
{
int d0 = _row.length;
for (int i0 = 0;i0 < d0;i0++) {
_row[i0] = new Object();
}
}
_row[(int) (0)] = (Object)(1);
_row[(int) (1)] = (Object)(".");
_row[(int) (2)] = (Object)(".");
_row[(int) (3)] = (Object)(0);
_row[(int) (4)] = (Object)(".");
_row[(int) (5)] = (Object)(".");
_row[(int) (6)] = (Object)(".");
_row[(int) (7)] = (Object)(".");
_row[(int) (8)] = (Object)("No");
_row[(int) (9)] = (Object)(".");
_row[(int) (10)] = (Object)("No");
_row[(int) (11)] = (Object)(".");
_row[(int) (12)] = (Object)(".");
_row[(int) (13)] = (Object)(".");
_row[(int) (14)] = (Object)(0);
// The placeholder's id is 0, which matches no stored row.
_row[(int) (15)] = (Object)(0);
// With no rows, the id box shows the new record id.
mostCurrent._txtid.setText(BA.ObjectToCharSequence(datalst._newrecordid));
_data.Add((Object)(_row));
if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 9;
step1 = 1;
// The loop runs from 0 to rowCount - 1 in steps of 1. For example, 3 rows give positions 0, 1 and
// 2.
limit1 = (int) ((_tcurs.getRowCount())-1);
_cnt = (int) (0) ;
this.state = 11;
if (true) break;

case 8:
// yields to the message loop before each row is read
this.state = 12;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
// State 13 is stored before returning, so the resume that follows the Sleep builds the row.
this.state = 13;
return;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
_tcurs.Close();
mostCurrent._tblhinfo._setdata(_data);
mostCurrent._tblhinfo._refresh();
if (true) break;

case 11:
this.state = 9;
// When _cnt passes limit1, the state stays 9, which leads on to closing and showing the data.
if ((step1 > 0 && _cnt <= limit1) || (step1 < 0 && _cnt >= limit1)) this.state = 8;
if (true) break;

case 12:
this.state = 11;
_cnt = ((int)(0 + _cnt + step1)) ;
if (true) break;

case 13:
this.state = 12;
_row = new Object[(int) (16)];
{
int d0 = _row.length;
for (int i0 = 0;i0 < d0;i0++) {
_row[i0] = new Object();
}
}
_tcurs.setPosition(_cnt);
// Srl is the 1-based position in the result, not the stored srl column.
_row[(int) (0)] = (Object)(_cnt+1);
_row[(int) (1)] = (Object)(_tcurs.GetString("name"));
_row[(int) (2)] = (Object)(_tcurs.GetString("sex"));
_row[(int) (3)] = (Object)(_tcurs.GetDouble("age"));
_row[(int) (4)] = (Object)(_tcurs.GetString("rel"));
_row[(int) (5)] = (Object)(_tcurs.GetString("reloth"));
_row[(int) (6)] = (Object)(_tcurs.GetString("mstat"));
_row[(int) (7)] = (Object)(_tcurs.GetString("edu"));
_row[(int) (8)] = (Object)(_tcurs.GetString("educont"));
_row[(int) (9)] = (Object)(_tcurs.GetString("dropoutreas"));
Common.LogImpl("73014719",BA.NumberToString(_tcurs.GetDouble("divyang")),0);
// The stored 1/0 is shown as Yes/No, and the type is shown only for 1.
_row[(int) (10)] = (Object)((_tcurs.GetDouble("divyang")==1 ? "Yes" : "No"));
_row[(int) (11)] = (Object)((_tcurs.GetDouble("divyang")==1 ? _tcurs.GetString("divyangtype") : ""));
// When an occupation is "Others", the typed text is shown in its place.
_row[(int) (12)] = (Object)((_tcurs.GetString("primoccu").equals("Others") ? (Object)(_tcurs.GetString("primoccuoth")) : (Object)(_tcurs.GetString("primoccu"))));
_row[(int) (13)] = (Object)((_tcurs.GetString("secoccu").equals("Others") ? (Object)(_tcurs.GetString("secoccuoth")) : (Object)(_tcurs.GetString("secoccu"))));
_row[(int) (14)] = (Object)(_tcurs.GetDouble("annuinc"));
// This fills the hidden "id" column, which the cell click handlers read back to find the stored
// row.
_row[(int) (15)] = (Object)(_tcurs.GetDouble("iddtldata"));
// Each row overwrites the id box, so after the loop it shows the idbasedata of the last row.
mostCurrent._txtid.setText(BA.ObjectToCharSequence(_tcurs.GetDouble("idbasedata")));
_data.Add((Object)(_row));
if (true) break;
}
}
}
}
/**
 * Gives every form field a new, unset wrapper, resets the form to edit-mode defaults with id 0,
 * and defines the choice arrays. These arrays are used both to fill the spinners and to match
 * stored values.
 */
public static String  _globals() throws Exception{
mostCurrent._cmbedu = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbmstat = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbrel = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbsex = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._tblhinfo = new prism.basedata.b4xtable();
mostCurrent._txtage = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtreloth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmbedudrop = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._chkcontedu = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkdiffable = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cmbdiffable = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtedudropoth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmbpoccu = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbsoccu = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtpocuoth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtsocuoth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtincome = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._baseview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._txtid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnadd = new anywheresoftware.b4a.objects.ButtonWrapper();
_isnewrecord = Common.False;
_selectedid = (double) (0);
mostCurrent._btnt = new anywheresoftware.b4a.objects.ButtonWrapper();
_rel = new String[]{"Self","Spouse","Son/ Daughter","Mother / Father","Brother / Sister","Mother-in-law / Father-in-Law","Brother-in-Law / Sister-in-Law","Niece / Nephew","Grand Son / Grand Daughter","Others"};
_mstat = new String[]{"Married","Unmarried","Widow/Widower","Separated","Divorcee","Husband Lost"};
_sex = new String[]{"Male","Female","TG"};
_diffable = new String[]{"Mental","Physical"};
_edu = new String[]{"Literate","Non-literate","Primary","UP (upto VIII)","Secondary","HS","Graduate","PG","Diploma"};
_edudrop = new String[]{"Continuing","Lack of resources","School/College far","No longer interested","No provision for hygiene","Gender discrimination","Others"};
_occup = new String[]{"Agriculture","Animal Husbandry","Tea Garden Labor","Wage Earner","Small Trading","Tour Guide","Driver","Govt Employee","Pvt company employee","Teacher","Tailor","Service Provider","Others","None","Not applicable"};
_selectedid = (double) (0);
return "";
}
public static String  _home_click() throws Exception{
// Opens the datalst activity.
Common.StartActivity(processBA,(Object)(datalst.getObject()));
return "";
}
public static String  _next_click() throws Exception{
// Calls utils._savebasedata before opening the housing activity, which is named here by string.
utils._savebasedata(mostCurrent.activityBA);
Common.StartActivity(processBA,(Object)("housing"));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Loads one row by id into the form and positions the cursor on the first row. Any exception while
 * filling the fields is recorded on processBA and shown as a "Nodata" toast. The cursor is closed
 * after the try block.
 */
public static String  _loadrecord(int _id) throws Exception{
String _msql = "";
SQL.CursorWrapper _recd = null;
_msql = "select * from tdtldata where iddtldata="+BA.NumberToString(_id);
Common.LogImpl("73670020",_msql,0);
_recd = new SQL.CursorWrapper();
_recd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery(_msql));
_recd.setPosition((int) (0));
try {
mostCurrent._txtname.setText(BA.ObjectToCharSequence(_recd.GetString("name")));
// Each spinner index comes from utils._findindexandlog, looking up the stored text in the same
// array that filled that spinner.
mostCurrent._cmbsex.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_sex),_recd.GetString("sex")));
mostCurrent._txtage.setText(BA.ObjectToCharSequence(_recd.GetDouble("age")));
mostCurrent._cmbrel.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_rel),_recd.GetString("rel")));
mostCurrent._txtreloth.setText(BA.ObjectToCharSequence(_recd.GetString("reloth")));
mostCurrent._cmbmstat.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_mstat),_recd.GetString("mstat")));
mostCurrent._cmbedu.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_edu),_recd.GetString("edu")));
mostCurrent._cmbedudrop.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_edudrop),_recd.GetString("dropoutreas")));
mostCurrent._txtedudropoth.setText(BA.ObjectToCharSequence(_recd.GetString("dropoutoth")));
// Only the exact text "Yes" checks the box. Setting it can fire the checked-change handler, which
// shows or hides the dropout spinner.
mostCurrent._chkcontedu.setChecked(BA.ObjectToBoolean(((_recd.GetString("educont").equals("Yes")) ? (Common.True) : (Common.False))));
// divyang is stored as 1/0
mostCurrent._chkdiffable.setChecked(BA.ObjectToBoolean(((_recd.GetDouble("divyang")==1) ? (Common.True) : (Common.False))));
mostCurrent._cmbdiffable.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_diffable),_recd.GetString("divyangtype")));
mostCurrent._cmbpoccu.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_occup),_recd.GetString("primoccu")));
mostCurrent._txtpocuoth.setText(BA.ObjectToCharSequence(_recd.GetString("primoccuoth")));
mostCurrent._cmbsoccu.setSelectedIndex(utils._findindexandlog(mostCurrent.activityBA,Common.ArrayToList(_occup),_recd.GetString("secoccu")));
mostCurrent._txtsocuoth.setText(BA.ObjectToCharSequence(_recd.GetString("secoccuoth")));
mostCurrent._txtincome.setText(BA.ObjectToCharSequence(_recd.GetDouble("annuinc")));
mostCurrent._txtname.RequestFocus();
 } 
       catch (Exception e85) {
			processBA.setLastException(e85);
Common.ToastMessageShow(BA.ObjectToCharSequence("Nodata"),Common.False);
 };
_recd.Close();
return "";
}
/**
 * A click on any cell reads the row's hidden id, switches the form to edit mode and loads that
 * row. A later save then replaces the row.
 */
public static String  _tblhinfo_cellclicked(String _columnid,long _rowid) throws Exception{
Map _rowmap = null;
_rowmap = new Map();
_rowmap = mostCurrent._tblhinfo._getrowmap(_rowid);
_isnewrecord = Common.False;
_selectedid = (double)(BA.ObjectToNumber(_rowmap.Get((Object)("id"))));
_loadrecord((int) (_selectedid));
return "";
}
/**
 * A long click sets edit mode and _selectedid even when the user answers No. After Yes, the row
 * gets deltag=1, so it stays in the database but no longer appears in the list.
 */
public static String  _tblhinfo_celllongclicked(String _columnid,long _rowid) throws Exception{
Map _rowmap = null;
int _res = 0;
String _msql = "";
_rowmap = new Map();
_rowmap = mostCurrent._tblhinfo._getrowmap(_rowid);
_isnewrecord = Common.False;
_selectedid = (double)(BA.ObjectToNumber(_rowmap.Get((Object)("id"))));
_res = Common.Msgbox2(BA.ObjectToCharSequence("Remove Selected Row of "+BA.ObjectToString(_rowmap.Get((Object)("Name")))),BA.ObjectToCharSequence("Prism"),"Yes","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
// "No" or the back key leaves the row
if (_res == DialogInterface.BUTTON_POSITIVE) { 
// The row is only flagged, and the fill query then leaves it out.
_msql = "update  tdtldata set deltag=1 where "+"iddtldata="+BA.NumberToString(_selectedid);
Common.LogImpl("73735564",_msql,0);
main._database.ExecNonQuery(_msql);
// The table is reloaded before the "Done" box is shown.
_filldata();
Common.Msgbox(BA.ObjectToCharSequence("Done"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
}
