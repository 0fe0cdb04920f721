/*
 * An Android screen that loads, edits and saves the scheme flags and ID text of one tbasedata row,
 * the row chosen by datalst._newrecordid. onCreate polls through WaitForLayout until the layout
 * has a size, and afterFirstLayout then builds the activity BA, raises globals and then
 * activity_create, and finally raises the first resume. Each later resume reloads every checkbox
 * and text box from the database, so the database row is what the screen shows. The Next menu item
 * writes the form back with one UPDATE, calls utils._savebasedata and starts migEmp; the Home item
 * starts datalst. The static fields mostCurrent, processBA and afterFirstLayout tie the lifecycle
 * callbacks together, so callbacks that reach a stale instance do nothing.
 */
package prism.basedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class schemes extends Activity implements B4AActivity{
	/**
	 * The instance that the static event subs act on. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. afterFirstLayout, ResumeMessage and WaitForLayout compare
	 * against it so that work queued for an older instance is dropped.
	 */
	public static schemes mostCurrent;
	/**
	 * WaitForLayout sets this to true once the layout has a nonzero width. Each onCreate resets it
	 * to false, so every new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised. It is passed as
	 * _firsttime and then cleared, so recreations (for example after rotation) get false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate, using the application context so that it
	 * outlives any one activity. Every instance and every static sub here shares it.
	 */
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout and null before that. onResume checks it to decide
	 * whether to queue a resume event.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is still null, onCreateOptionsMenu returns false and
     * no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes
     * that instance if it is a different object, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    	/**
    	 * A cached three-state value: null until the first key press, then whether an
    	 * activity_keypress sub exists. The lookup therefore runs only once per instance.
    	 */
    	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    /**
     * When true, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

	public Common __c = null;
	/**
	 * Most schemes have a value checkbox and a matching tag checkbox. _loadschemedata fills each
	 * pair from a column pair and _save_click writes it back as 1 or 0.
	 */
	public CompoundButtonWrapper.CheckBoxWrapper _chkangan = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkangantag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkannap = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkannaptag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkantd = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkantdtag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkbpl = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkbpltag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkdisableallow = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkdisableallowtag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkiay = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkiaytag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkjsy = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkjsytag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkjuba = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkjubatag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkkanya = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkkanyatag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkkband = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkkbandtag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkmgnr = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkmidday = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkmiddaytag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkpds = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkpdstag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkpension = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkpensiontag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkrupa = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkrupatag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chksiksha = null;
public CompoundButtonWrapper.CheckBoxWrapper _chksikshatag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkssathi = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkssathitag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkstudc = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkstudctag = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkujal = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkujaltag = null;
public PanelWrapper _panel1 = null;
public ScrollViewWrapper _baseview = null;
/**
 * Holds the day count stored in mgnregsdays, the only value in the UPDATE that is bound as a
 * parameter.
 */
public EditTextWrapper _txtmgnr = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkvoterid = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkadhar = null;
/**
 * Free text stored in the voterid and adhar columns; _save_click doubles any single quotes before
 * embedding it.
 */
public EditTextWrapper _txtvoterid = null;
public EditTextWrapper _txtadharid = null;
public dateutils _dateutils = null;
/**
 * _main supplies the database and the coordinates written by _save_click; _datalst is the activity
 * that Home starts.
 */
public main _main = null;
public starter _starter = null;
public datalst _datalst = null;
public pphead _pphead = null;
public houseinfo _houseinfo = null;
public housing _housing = null;
public landagrioth _landagrioth = null;
public migemp _migemp = null;
public health _health = null;
public misc _misc = null;
public utils _utils = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first instance in the process creates processBA, loads the event subs of this
		// class and sets the device scale used by layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.schemes");
			
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (schemes).");
				p.finish();
			}
		}
        // The activity is marked paused here and stays paused until afterFirstLayout or a
        // ResumeMessage unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the old instance's BA reference; afterFirstLayout stores a new one once this
		// instance's BA exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Resetting the flag makes WaitForLayout run afterFirstLayout again for this new instance.
		// The polling runnable is posted here only when startFromActivity returns true; otherwise
		// this method only hands wl to startFromActivity.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may already have replaced this one while the layout was pending, and in
        // that case nothing is built.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.schemes");

        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter to 0, so view ids start over for each activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, while CREATE is raised every
        // time with this instance's objects.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.schemes", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters. _globals creates fresh wrapper objects for every view field before
        // activity_create loads the layouts and reads those fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (schemes) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs app code and can replace this instance as mostCurrent; if it has,
		// the resume step is skipped.
		if (this != mostCurrent)
			return;
        // The first resume is raised here because onResume ran while activityBA was still null and
        // so queued no ResumeMessage.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (schemes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt, so the items added in activity_create
        // appear in it; the call goes through reflection.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);			
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use and keeps items in the order they were added, which is
		// also the order of the menu.
		if
 (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection, and only when a sub exists
            // to handle its click.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over building the menu entirely.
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
                    // Items flagged addToBar are shown in the action bar when there is room; this
                    // applies only on API 11 and later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click on the item named "next" raises
			// next_click, which _next_click handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick instead of the default handling.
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
    // The hook runs, but this method always returns true so the menu is always displayed.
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
       // The event is raised only when an activity_windowfocuschanged sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu item click into the event eventName + "_click", with the item title as the
	 * sender, and always reports the click as consumed.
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
     * Returns this class, which is the object handed to StartActivity when other screens open this
     * one.
     */
    public static Class<?> getObject() {
		return schemes.class;
	}
    /**
     * Returns true when the key is consumed, or null so that onKeyDown falls back to the default
     * handling. On API 18 and later a Back press is consumed at once and handled in a posted
     * runnable, so the keypress sub runs after the key callback has returned. Other keys are
     * handled directly, and a false result from that also falls through to null.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
		return null;
    }
	/**
	 * Raises activity_keypress. A null or true result consumes the key. A false result for Back
	 * finishes the activity; a false result for any other key is not consumed. For example, if the
	 * sub returns false for KEYCODE_BACK, finish() runs and true is returned.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean res = onKeyDownHandler(keyCode, event);
        if (res != null)
            return res;
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Mirrors the key-down path without the delayed Back case. A null or true result from
     * activity_keyup consumes the key; otherwise null hands the key to the default handling.
     */
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return null;
    }
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        Boolean res = onKeyUpHandler(keyCode, event);
        if (res != null)
            return res;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later calls to getIntent return it rather than the one
		// that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never completed for this instance, so there is
        // nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the activity is paused.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (schemes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (schemes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // When dontPause is false, the activity is marked paused and mostCurrent is cleared, so
        // queued ResumeMessage and WaitForLayout runs for it return early.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing (covered or recreated) is remembered, so the
        // next onCreate can finish it.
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
        // The first resume after a creation is raised by afterFirstLayout instead, because
        // activityBA is still null at that point.
        if (activityBA != null) { 
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);            
	}
    /**
     * Holds the activity weakly so that a queued message does not keep it alive. The message
     * checks that the instance is still mostCurrent both before and after unpausing, and raises
     * activity_resume only if it is.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            schemes mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (schemes) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        // The result is first passed to processBA and then to the onactivityresult hook with the
        // request and result codes; the data intent does not go to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising "globals" runs _globals, which replaces every view field with a new, empty wrapper.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each entry raises (permission, granted); grantResults must be at least as long as
            // permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // One activity_permissionresult event is raised for each entry, in array order.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the main class of the app package, found by reflection. Any
 * failure, such as the class or method not being found, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
double _h = 0;
// The same gray, RGB 220,220,220, is applied to the activity and to panel1, so there is no visible
// edge between them.
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// The "main" layout is loaded into the activity first, which provides _baseview; the form layout
// "schemeserv" is then loaded into the scroll view's inner panel.
mostCurrent._baseview.getPanel().LoadLayout("schemeserv",mostCurrent.activityBA);
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
 // Make the panel at least as tall as the screen
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Reflection walks from the context to its resources and display metrics to read heightPixels, the
// screen height in pixels.
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
_h = anywheresoftware.b4a.BA.ObjectToNumber(_r.GetField("heightPixels"));
// Example: with heightPixels 1920 and panel1 1500 high, panel1 becomes 1920; a panel 2400 high
// keeps its height.
if (_h>mostCurrent._panel1.getHeight()) { 
mostCurrent._panel1.setHeight((int) (_h));
 };
// The inner scroll panel takes panel1's height, so the scroll range covers the whole form.
mostCurrent._baseview.getPanel().setHeight(mostCurrent._panel1.getHeight());
// Next has an empty title and a 36dip icon from the assets and is flagged for the action bar; its
// clicks raise next_click. Home below is set up the same way with the title "Home".
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""),"next",anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"next.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),true).getObject(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Home"),"home",anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"home.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),true).getObject(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Nothing is saved on pause; only Next writes the form back.
return "";
}
public static String  _activity_resume() throws Exception{
// The form is reloaded on every resume, so edits that Next did not save are replaced by the stored
// row when the screen comes back.
_loadschemedata();
return "";
}
/**
 * Reads the row whose idbasedata equals datalst._newrecordid and moves to position 0, so such a
 * row must already exist. The query selects many more columns than are read here; each 0/1 column
 * is turned into a checkbox state through utils._inttoboolean.
 */
public static String  _loadschemedata() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _dbcur = null;
String _qry = "";
_dbcur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "select bplcard, bpltag, pdsshop, pdsshoptag, iay, iaytag, antodaya, antodayatag, mgnregs, mgnregsdays, middaymeal, midddaymealtag, "+" kanyashree, kanyashreetag, shikhashree, shikhashreetag, juuboshree, juboshreetag, ruposhree, ruposhreetag, studcredcard, "+" studcredcardtag, anganwadi, anganwaritag, oldagepension, oldagepensiontag, disableallow, disableallowtag, janansurakh, "+" jananisurakhtag, swastha, swasthatag, ujjala, ujjalatag, krishakb, krishakbtag, othersch, otherschtag,voteridtag,voterid,adhartag,adhar,"+" migratorylab, migratmnth, migrareas, migrareasoth, locklostjob, locklessincome, waterdesease, waterdeasnm, watredeasoth,"+" vectordease, vectordeseasenm, vectoroth, treatplace, treatplaceoth, covidbehav, covidbeahoth, mask, vaccinated, vaccinno,"+" novacreas, novacreasoth, purchdeas, childdeas, mensuse, mensuseoth, mensdispos, mensdisposoth, mensusedays, dryplace, dryplaceoth"+" from tbasedata   where idbasedata="+BA.NumberToString(datalst._newrecordid);
_dbcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._database.ExecQuery(_qry))));
_dbcur.setPosition((int) (0));
mostCurrent._chkbpl.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("bplcard")));
mostCurrent._chkbpltag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("bpltag")));
mostCurrent._chkpds.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("pdsshop")));
mostCurrent._chkpdstag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("pdsshoptag")));
mostCurrent._chkiay.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("iay")));
mostCurrent._chkiaytag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("iaytag")));
mostCurrent._chkantd.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("antodaya")));
mostCurrent._chkantdtag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("antodayatag")));
mostCurrent._chkmgnr.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("mgnregs")));
// mgnregsdays is read as a double and shown as text in _txtmgnr.
mostCurrent._txtmgnr.setText(BA.ObjectToCharSequence(_dbcur.GetDouble("mgnregsdays")));
mostCurrent._chkmidday.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("middaymeal")));
mostCurrent._chkmiddaytag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("midddaymealtag")));
mostCurrent._chkkanya.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("kanyashree")));
mostCurrent._chkkanyatag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("kanyashreetag")));
mostCurrent._chksiksha.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("shikhashree")));
mostCurrent._chksikshatag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("shikhashreetag")));
mostCurrent._chkjuba.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("juuboshree")));
mostCurrent._chkjubatag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("juboshreetag")));
mostCurrent._chkrupa.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("ruposhree")));
mostCurrent._chkrupatag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("ruposhreetag")));
mostCurrent._chkstudc.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("studcredcard")));
mostCurrent._chkstudctag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("studcredcardtag")));
mostCurrent._chkangan.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("anganwadi")));
mostCurrent._chkangantag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("anganwaritag")));
mostCurrent._chkpension.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("oldagepension")));
mostCurrent._chkpensiontag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("oldagepensiontag")));
mostCurrent._chkdisableallow.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("disableallow")));
mostCurrent._chkdisableallowtag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("disableallowtag")));
mostCurrent._chkjsy.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("janansurakh")));
mostCurrent._chkjsytag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("jananisurakhtag")));
mostCurrent._chkssathi.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("swastha")));
mostCurrent._chkssathitag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("swasthatag")));
mostCurrent._chkujal.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("ujjala")));
mostCurrent._chkujaltag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("ujjalatag")));
mostCurrent._chkkband.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("krishakb")));
mostCurrent._chkkbandtag.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("krishakbtag")));
// For the two ID entries the tag column drives the checkbox, while the ID text fills the matching
// text box.
mostCurrent._chkadhar.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("adhartag")));
mostCurrent._txtadharid.setText(BA.ObjectToCharSequence(_dbcur.GetString("adhar")));
mostCurrent._chkvoterid.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_dbcur.GetInt("voteridtag")));
mostCurrent._txtvoterid.setText(BA.ObjectToCharSequence(_dbcur.GetString("voterid")));
// The cursor is closed once every field has been copied into the form.
_dbcur.Close();
return "";
}
/**
 * Every view field gets a new, empty wrapper. This runs before activity_create on each creation,
 * so no wrapper from an earlier instance is reused.
 */
public static String  _globals() throws Exception{
mostCurrent._chkangan = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkangantag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkannap = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkannaptag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkantd = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkantdtag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkbpl = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkbpltag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkdisableallow = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkdisableallowtag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkiay = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkiaytag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkjsy = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkjsytag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkjuba = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkjubatag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkkanya = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkkanyatag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkkband = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkkbandtag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmgnr = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmidday = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmiddaytag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpds = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpdstag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpension = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpensiontag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkrupa = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkrupatag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chksiksha = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chksikshatag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkssathi = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkssathitag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkstudc = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkstudctag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkujal = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkujaltag = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._baseview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._txtmgnr = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkvoterid = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkadhar = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtvoterid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtadharid = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _home_click() throws Exception{
// Opens the list screen through the module's activity class.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._datalst.getObject()));
return "";
}
/**
 * The order matters: _save_click first writes the form into the row, utils._savebasedata then runs
 * with the row up to date, and only after that does migEmp start.
 */
public static String  _next_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("76356993","Next clicked",0);
_save_click();
mostCurrent._utils._savebasedata(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("migEmp"));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds a single UPDATE for the current row. Each checkbox is embedded as the literal 1 or 0, the
 * text IDs and coordinates are embedded as quoted strings, and mgnregsdays is the only value bound
 * through _args.
 */
public static String  _save_click() throws Exception{
String _qry = "";
anywheresoftware.b4a.objects.collections.List _args = null;
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_qry = "update tbasedata set ";
_qry = _qry+"bplcard="+BA.ObjectToString((mostCurrent._chkbpl.getChecked() ? "1" : "0"))+",";
_qry = _qry+"bpltag="+BA.ObjectToString((mostCurrent._chkbpltag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"pdsshop="+BA.ObjectToString((mostCurrent._chkpds.getChecked() ? "1" : "0"))+",";
_qry = _qry+"pdsshoptag="+BA.ObjectToString((mostCurrent._chkpdstag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"iay="+BA.ObjectToString((mostCurrent._chkiay.getChecked() ? "1" : "0"))+",";
_qry = _qry+"iaytag="+BA.ObjectToString((mostCurrent._chkiaytag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"antodaya="+BA.ObjectToString((mostCurrent._chkantd.getChecked() ? "1" : "0"))+",";
_qry = _qry+"antodayatag="+BA.ObjectToString((mostCurrent._chkantdtag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"mgnregs="+BA.ObjectToString((mostCurrent._chkmgnr.getChecked() ? "1" : "0"))+",";
_qry = _qry+"mgnregsdays=?,";
// Empty or whitespace-only text binds 0; any other text is bound as typed, without trimming. For
// example, "   " binds 0 and " 15" binds " 15".
_args.Add((mostCurrent._txtmgnr.getText().trim().equals("") ? (Object)(0) : (Object)(mostCurrent._txtmgnr.getText())));
_qry = _qry+"middaymeal="+BA.ObjectToString((mostCurrent._chkmidday.getChecked() ? "1" : "0"))+",";
_qry = _qry+"midddaymealtag="+BA.ObjectToString((mostCurrent._chkmiddaytag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"kanyashree="+BA.ObjectToString((mostCurrent._chkkanya.getChecked() ? "1" : "0"))+",";
_qry = _qry+"kanyashreetag="+BA.ObjectToString((mostCurrent._chkkanyatag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"shikhashree="+BA.ObjectToString((mostCurrent._chksiksha.getChecked() ? "1" : "0"))+",";
_qry = _qry+"shikhashreetag="+BA.ObjectToString((mostCurrent._chksikshatag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"juuboshree="+BA.ObjectToString((mostCurrent._chkjuba.getChecked() ? "1" : "0"))+",";
_qry = _qry+"juboshreetag="+BA.ObjectToString((mostCurrent._chkjubatag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"ruposhree="+BA.ObjectToString((mostCurrent._chkrupa.getChecked() ? "1" : "0"))+",";
_qry = _qry+"ruposhreetag="+BA.ObjectToString((mostCurrent._chkrupatag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"studcredcard="+BA.ObjectToString((mostCurrent._chkstudc.getChecked() ? "1" : "0"))+",";
_qry = _qry+"studcredcardtag="+BA.ObjectToString((mostCurrent._chkstudctag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"anganwadi="+BA.ObjectToString((mostCurrent._chkangan.getChecked() ? "1" : "0"))+",";
_qry = _qry+"anganwaritag="+BA.ObjectToString((mostCurrent._chkangantag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"oldagepension="+BA.ObjectToString((mostCurrent._chkpension.getChecked() ? "1" : "0"))+",";
_qry = _qry+"oldagepensiontag="+BA.ObjectToString((mostCurrent._chkpensiontag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"disableallow="+BA.ObjectToString((mostCurrent._chkdisableallow.getChecked() ? "1" : "0"))+",";
_qry = _qry+"disableallowtag="+BA.ObjectToString((mostCurrent._chkdisableallowtag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"janansurakh="+BA.ObjectToString((mostCurrent._chkjsy.getChecked() ? "1" : "0"))+",";
_qry = _qry+"jananisurakhtag="+BA.ObjectToString((mostCurrent._chkjsytag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"swastha="+BA.ObjectToString((mostCurrent._chkssathi.getChecked() ? "1" : "0"))+",";
_qry = _qry+"swasthatag="+BA.ObjectToString((mostCurrent._chkssathitag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"ujjala="+BA.ObjectToString((mostCurrent._chkujal.getChecked() ? "1" : "0"))+",";
_qry = _qry+"ujjalatag="+BA.ObjectToString((mostCurrent._chkujaltag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"krishakb="+BA.ObjectToString((mostCurrent._chkkband.getChecked() ? "1" : "0"))+",";
_qry = _qry+"krishakbtag="+BA.ObjectToString((mostCurrent._chkkbandtag.getChecked() ? "1" : "0"))+",";
_qry = _qry+"voteridtag="+BA.ObjectToString((mostCurrent._chkvoterid.getChecked() ? "1" : "0"))+",";
 // Quotes are doubled so the text stays inside the SQL string literal
_qry = _qry+"voterid='"+mostCurrent._txtvoterid.getText().replace("'", "''")+"',";
_qry = _qry+"adhartag="+BA.ObjectToString((mostCurrent._chkadhar.getChecked() ? "1" : "0"))+",";
// Quotes are doubled here too, so a'b is stored as a''b inside the literal and reads back as a'b.
_qry = _qry+"adhar='"+mostCurrent._txtadharid.getText().replace("'", "''")+"',";
// The latitude and longitude held by main are written as quoted text. The long assignment ends
// without a comma because it is the last item of the SET list.
_qry = _qry+"lat='"+mostCurrent._main._latitude+"',";
_qry = _qry+"long='"+mostCurrent._main._longitude+"'";
// Uses the same datalst._newrecordid as _loadschemedata, so the save targets the row that was
// loaded.
_qry = _qry+" where idbasedata="+BA.NumberToString(datalst._newrecordid);
// The query and its single argument are run together through ExecNonQuery2 on main's database.
mostCurrent._main._database.ExecNonQuery2(_qry,_args);
return "";
}

/**
 * Polls every 5 ms until the layout has a nonzero width. It then fixes the layout params to the
 * measured size and calls afterFirstLayout; the flag stops this from running twice. It returns
 * without rescheduling if there is no current instance.
 */
static class WaitForLayout implements Runnable{
    public void run() {
        if (afterFirstLayout || mostCurrent == null)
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
}
