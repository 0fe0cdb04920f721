/*
 * Shows and edits one household's land, crops, garden fertiliser, livestock, savings, debts,
 * household assets and skills, all kept in the tbasedata row selected by datalst's _newrecordid.
 * The Android lifecycle methods in the upper part pass callbacks to the process-wide BA dispatcher
 * (processBA), which calls the underscore-prefixed subs below by their lower-case names, such as
 * activity_create, activity_resume and next_click. Creation waits for the first layout pass before
 * it raises globals and then activity_create, so the view wrappers exist before _activity_create
 * loads layouts and fills the spinners. Each resume reloads the row through _loadbasedata. The
 * next menu item writes the form back with _save_click, copies the database file out and opens the
 * schemes screen.
 */
package prism.basedata;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

public class landagrioth extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static subs read and write. It is set in onCreate and onResume, and
	 * cleared in onPause unless dontPause is set.
	 */
	public static landagrioth mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured width, so afterFirstLayout runs once per creation.
	 * onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create event of this process has been raised, and is
	 * passed to that event as the firstTime flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and then reused by later instances. It finds
	 * and raises subs by lower-case event name.
	 */
	public static BA processBA;
	/**
	 * Bound to this instance's layout. It stays null until afterFirstLayout, and onResume uses
	 * that to tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during activity_create and read when Android asks for the options
     * menu. Created on first use.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * when it is a different activity.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached on the first key press: null means not yet checked, otherwise it holds whether an
     * activity_keypress sub exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Crop type choices, set in _globals. They fill the spinner, and _loadbasedata looks the stored
 * croptype text up in them again.
 */
public static String[] _croptypeoptions = null;
/**
 * Garden fertiliser choices, used the same way as _croptypeoptions for the gardfert column.
 */
public static String[] _gardferoptions = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbcroptype = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtagrilandarea = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbgardfert = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtgardfert = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbownlivestock = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txthumanskilloth = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _baseview = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chknutgard = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsavings = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtdebt = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkownland = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcropoth = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtducks = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpig = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtgoat = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtbullock = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcow = null;
/**
 * Enabled or disabled together with the livestock answer in _cmbownlivestock_itemclick.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel11 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcycle = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkbike = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chktv = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmob = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkpump = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcupb = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chksew = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txthouseassetoth = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkagril = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkanimal = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkknitt = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chktailor = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkemb = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmason = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcarpenter = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcomp = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkpuffrice = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkbasket = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcraft = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkbusiness = null;
public dateutils _dateutils = null;
public prism.basedata.main _main = null;
public prism.basedata.starter _starter = null;
public prism.basedata.datalst _datalst = null;
public prism.basedata.pphead _pphead = null;
public prism.basedata.houseinfo _houseinfo = null;
public prism.basedata.housing _housing = null;
public prism.basedata.schemes _schemes = null;
public prism.basedata.migemp _migemp = null;
public prism.basedata.health _health = null;
public prism.basedata.misc _misc = null;
public prism.basedata.utils _utils = null;
public prism.basedata.dbutils _dbutils = null;
public prism.basedata.httputils2service _httputils2service = null;
public prism.basedata.xuiviewsutils _xuiviewsutils = null;

	 /**
	  * Finds the main class by package name through reflection and calls its static
	  * initializeProcessGlobals. Any failure is rethrown unchecked, which stops afterFirstLayout
	  * at this point.
	  */
	 public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}

	/**
	 * Runs on every creation of this screen. It shows an empty BALayout and defers event raising
	 * until that layout has been measured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA, registers this class's subs and
		// records the display density. Later creations reuse processBA.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "prism.basedata", "prism.basedata.landagrioth");
			processBA.loadHtSubs(this.getClass());
		    BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (landagrioth).");
				previous.finish();
			}
		}
		// Kept marked paused until afterFirstLayout has raised activity_create and
		// activity_resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Drops the shared reference to the previous instance's activityBA. afterFirstLayout sets
		// a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout runnable is handed to startFromActivity. It is posted here only when
        // that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then copies the measured size
	 * into the layout params and calls afterFirstLayout once. It stops without rescheduling if
	 * that already happened or no instance is current.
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
     * A stale instance that has been replaced in mostCurrent does nothing. The steps are ordered:
     * build activityBA, publish it, wrap the activity, run the process globals and globals, raise
     * activity_create, then resume.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prism.basedata", "prism.basedata.landagrioth");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering, so views created by this instance's layouts are numbered
        // from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL (first time only) and CREATE events are raised with the runtime
        // objects before the activity wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "prism.basedata.landagrioth", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals step must come before activity_create, because _activity_create uses the
        // view wrappers and option arrays that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (landagrioth) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// User code in activity_create can replace the current instance. In that case the resume
		// step below is skipped for this instance.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (landagrioth) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On Honeycomb and later the options menu is rebuilt through reflection, so that the next
        // and Home items added during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
	/**
	 * Called by AddMenuItem3 in _activity_create. Items are only stored here and turned into real
	 * menu entries in onCreateOptionsMenu.
	 */
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when an activity_actionbarhomeclick sub exists. A
	 * hook that returns true takes over the menu. Otherwise each stored item gets its title,
	 * optional icon, an action bar slot when addToBar is set, and a listener. With no stored items
	 * it returns false, so no menu is shown.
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
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
			}
			// The event name is lower-cased and suffixed by the listener. For example, the "next"
			// item raises next_click, which reaches _next_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
            
		return true;
	}   
 /**
  * The home icon is not one of the stored items. It raises activity_actionbarhomeclick instead of
  * an item click.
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
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
       // The focus event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises eventName + "_click" for one menu item, passing the item's title as the sender, and
	 * always reports the click as handled.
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
     * Returns this class, which is the form StartActivity accepts, as _home_click does with
     * datalst.getObject().
     */
    public static Class<?> getObject() {
		return landagrioth.class;
	}
	/**
	 * Lets the onkeydown hook claim the key first. When an activity_keypress sub exists, Back on
	 * API 18 and later is consumed at once and handled on a later handler pass. Other keys raise
	 * the event right away: a null or true result consumes the key, and false on Back finishes the
	 * screen. Without the sub, Android's default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true)
					return true;
                else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Deferred form of the activity_keypress handling in onKeyDown, with the same result rules.
	 * When it is posted, the value returned by runDirectly is ignored.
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
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown for key release. A null or true result from activity_keyup
     * consumes the key.
     */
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
		// Stores the new intent, so later getIntent calls return it rather than the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Ignores a pause that arrives before afterFirstLayout has built the wrapper, or one that
        // comes from an instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (landagrioth) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (landagrioth) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // On a real pause the process is marked paused and mostCurrent is cleared, so the static
        // subs no longer reach this instance until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it if a new instance is created.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Makes this instance current again before the resume event is posted, which undoes the
        // clearing done in onPause.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later handler pass. The weak reference keeps a pending message
     * from holding the activity, and the message is dropped if a different instance has become
     * current meanwhile.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			landagrioth current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (landagrioth) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Passes the result to processBA first, then gives hooks the request and result codes (the
		// intent is not included).
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and creates the view wrappers and option
	 * arrays.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission. The flag is true when the
        // permission is granted. The two arrays are read in step.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Paints the screen light grey (RGB 220,220,220), loads the "main" layout, and loads a second
 * layout into the scroll view's inner panel. It then sizes that panel, adds the next and Home menu
 * items, and fills the three spinners.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
double _heightpixels = 0;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._baseview.getPanel().LoadLayout("131415161718",mostCurrent.activityBA);
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Reads the display height in pixels through reflection: context, then resources, then display
// metrics, then the heightPixels field.
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
_heightpixels = (double)(anywheresoftware.b4a.BA.ObjectToNumber(_r.GetField("heightPixels")));
// The scrollable panel is at least as tall as the screen, plus extra room at the bottom.
if (_heightpixels>mostCurrent._panel1.getHeight()) { 
mostCurrent._panel1.setHeight((int) (_heightpixels));};
// Worked example: with heightPixels 1920 and panel1 at 1500, the panel first grows to 1920.
// PerYToCurrent(85) then adds 85% of the activity height, for example 1530 px on a 1800 px
// activity, giving 3450.
mostCurrent._panel1.setHeight((int) (mostCurrent._panel1.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA)));
// The scroll view's inner panel gets the same height, so the scroll range covers all of panel1.
mostCurrent._baseview.getPanel().setHeight(mostCurrent._panel1.getHeight());
// Next item with an empty title, a 36 dip icon from the assets and a request to sit in the action
// bar. Its event name "next" leads to _next_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""),"next",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"next.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),true).getObject()),anywheresoftware.b4a.keywords.Common.True);
// Each spinner is cleared before AddAll, so recreating the screen does not append the options a
// second time.
mostCurrent._cmbcroptype.Clear();
mostCurrent._cmbcroptype.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._croptypeoptions));
mostCurrent._cmbgardfert.Clear();
mostCurrent._cmbgardfert.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._gardferoptions));
mostCurrent._cmbownlivestock.Clear();
// The livestock spinner takes its items from _utils._dbname. _cmbownlivestock_itemclick and
// _save_click both test the selected text against "Yes".
mostCurrent._cmbownlivestock.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._utils._dbname));
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Home"),"home",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"home.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),true).getObject()),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Pausing stores nothing. Edits reach the database only when _save_click runs.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Every resume reloads the row from the database, which replaces anything typed since the last
 * save.
 */
public static String  _activity_resume() throws Exception{
_loadbasedata();
return "";
}
/**
 * The exact text "Others" shows, enables and focuses the free-text box. Any other choice blanks
 * and hides it, so gardfertoth is then saved as empty text.
 */
public static String  _cmbgardfert_itemclick(int _position,Object _value) throws Exception{
if ((_value).equals((Object)("Others"))) { 
mostCurrent._txtgardfert.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtgardfert.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtgardfert.RequestFocus();
 }else {
mostCurrent._txtgardfert.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtgardfert.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Same "Others" rule as the fertiliser spinner, applied to the free-text skill box.
 */
public static String  _cmbhumanskill_itemclick(int _position,Object _value) throws Exception{
if ((_value).equals((Object)("Others"))) { 
mostCurrent._txthumanskilloth.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txthumanskilloth.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txthumanskilloth.RequestFocus();
 }else {
mostCurrent._txthumanskilloth.setText(BA.ObjectToCharSequence(""));
mostCurrent._txthumanskilloth.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * "Yes" enables the livestock panel and moves focus to the cow count. Any other answer disables
 * the panel and blanks the five counts, which _save_click then stores as 0.
 */
public static String  _cmbownlivestock_itemclick(int _position,Object _value) throws Exception{
if ((_value).equals((Object)("Yes"))) { 
mostCurrent._panel11.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtcow.RequestFocus();
 }else {
mostCurrent._panel11.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtcow.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtbullock.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtgoat.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpig.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtducks.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Reads the row for datalst's _newrecordid and copies its columns into the views. The row must
 * already exist, because the cursor is moved straight to position 0.
 */
public static String  _loadbasedata() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _sql = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "select ownland, landacre, croptype, croptypeoth, nutgarden, gardfert, gardfertoth, ownlivestock,cow ,bullock ,goat ,pigs ,ducks , livestocktype, "+" livestockno, houseasset,houseassetoth , humanskill, humanskilloth, savings, debts , cycle ,  bike ,  tv ,  mobile ,  pump ,  cupboard ,  "+" sewing ,  agril ,  animhusb ,  knit ,tailor ,  embro ,  mason ,  carpenter ,  computer ,  puffrice ,  basket ,  craft ,  business";
_sql = _sql+" from tbasedata   where idbasedata="+anywheresoftware.b4a.BA.NumberToString(mostCurrent._datalst._newrecordid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._database.ExecQuery(_sql)));
_cur.setPosition((int) (0));
// Checkbox columns hold integers, and _utils._inttoboolean turns each one into the checked state.
mostCurrent._chkownland.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("ownland")));
mostCurrent._txtagrilandarea.setText(BA.ObjectToCharSequence(_cur.GetDouble("landacre")));
// The stored text is mapped back to a spinner index by looking it up in the same option list that
// filled the spinner.
mostCurrent._cmbcroptype.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._croptypeoptions),_cur.GetString("croptype")));
mostCurrent._txtcropoth.setText(BA.ObjectToCharSequence(_cur.GetString("croptypeoth")));
mostCurrent._chknutgard.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("nutgarden")));
mostCurrent._cmbgardfert.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._gardferoptions),_cur.GetString("gardfert")));
mostCurrent._txtgardfert.setText(BA.ObjectToCharSequence(_cur.GetString("gardfertoth")));
mostCurrent._cmbownlivestock.setSelectedIndex(mostCurrent._utils._findindexandlog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._utils._dbname),_cur.GetString("ownlivestock")));
mostCurrent._txtcow.setText(BA.ObjectToCharSequence(_cur.GetInt("cow")));
mostCurrent._txtbullock.setText(BA.ObjectToCharSequence(_cur.GetInt("bullock")));
mostCurrent._txtgoat.setText(BA.ObjectToCharSequence(_cur.GetInt("goat")));
mostCurrent._txtpig.setText(BA.ObjectToCharSequence(_cur.GetInt("pigs")));
mostCurrent._txtducks.setText(BA.ObjectToCharSequence(_cur.GetInt("ducks")));
mostCurrent._txthumanskilloth.setText(BA.ObjectToCharSequence(_cur.GetString("humanskilloth")));
mostCurrent._txtsavings.setText(BA.ObjectToCharSequence(_cur.GetDouble("savings")));
mostCurrent._txtdebt.setText(BA.ObjectToCharSequence(_cur.GetDouble("debts")));
mostCurrent._chkcycle.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("cycle")));
mostCurrent._chkbike.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("bike")));
mostCurrent._chktv.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("tv")));
mostCurrent._chkmob.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("mobile")));
mostCurrent._chkpump.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("pump")));
mostCurrent._chkcupb.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("cupboard")));
mostCurrent._chksew.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("sewing")));
mostCurrent._txthouseassetoth.setText(BA.ObjectToCharSequence(_cur.GetString("houseassetoth")));
mostCurrent._chkagril.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("agril")));
mostCurrent._chkanimal.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("animhusb")));
mostCurrent._chkknitt.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("knit")));
mostCurrent._chktailor.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("tailor")));
mostCurrent._chkemb.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("embro")));
mostCurrent._chkmason.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("mason")));
mostCurrent._chkcarpenter.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("carpenter")));
mostCurrent._chkcomp.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("computer")));
mostCurrent._chkpuffrice.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("puffrice")));
mostCurrent._chkbasket.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("basket")));
mostCurrent._chkcraft.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("craft")));
mostCurrent._chkbusiness.setChecked(mostCurrent._utils._inttoboolean(mostCurrent.activityBA,_cur.GetInt("business")));
// The cursor is closed once every view has been filled.
_cur.Close();
return "";
}
/**
 * Creates a new wrapper object for each view field and sets the two option arrays. It runs through
 * initializeGlobals before activity_create uses any of them.
 */
public static String  _globals() throws Exception{
mostCurrent._cmbcroptype = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtagrilandarea = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmbgardfert = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtgardfert = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmbownlivestock = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txthumanskilloth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._baseview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._chknutgard = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtsavings = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtdebt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkownland = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtcropoth = new anywheresoftware.b4a.objects.EditTextWrapper();
// These exact strings are what _save_click stores and what _loadbasedata looks up. Renaming or
// reordering an entry changes how rows that are already saved map to spinner positions.
_croptypeoptions = new String[]{"Cereals","Pulses","Vegetables","Others","None"};
_gardferoptions = new String[]{"NA","Cow dung & cow urine","Bio Compost","Vermi Compost","Bio Pest Control","Chemical Fertilisers and Pesticides","Others"};
mostCurrent._txtducks = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpig = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtgoat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtbullock = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcow = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panel11 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txthumanskilloth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcow = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtbullock = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtgoat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpig = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtducks = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkcycle = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkbike = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chktv = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmob = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpump = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcupb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chksew = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txthouseassetoth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkagril = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkanimal = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkknitt = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chktailor = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkemb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkmason = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcarpenter = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcomp = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkpuffrice = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkbasket = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcraft = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkbusiness = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * Opens the datalst screen without saving the form.
 */
public static String  _home_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._datalst.getObject()));
return "";
}
/**
 * Order matters here. The form is written first, then _utils._savebasedata runs, and only then is
 * the schemes screen started by name.
 */
public static String  _next_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("75701633","Next clicked",0);
_save_click();
mostCurrent._utils._savebasedata(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("schemes"));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds one UPDATE for the current row. Checkbox and livestock answers are written into the SQL
 * text as 0 or 1, and the fourteen values typed or picked by the user go in as ? parameters.
 */
public static String  _save_click() throws Exception{
String _sql = "";
anywheresoftware.b4a.objects.collections.List _args = null;
anywheresoftware.b4a.keywords.Common.LogImpl("75767169","save clicked",0);
// Values typed by the user are bound as statement parameters.
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sql = "update tbasedata set ";
// A checked box becomes 1 and an unchecked box 0, both written straight into the statement text.
_sql = _sql+" ownland="+BA.NumberToString(0+(mostCurrent._chkownland.getChecked()?1:0))+",";
_sql = _sql+" landacre=?,";
// Text that is empty or only spaces is stored as 0. Otherwise the text is passed exactly as typed,
// so " 3" is passed with its space and "" becomes 0.
_args.Add(mostCurrent._txtagrilandarea.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtagrilandarea.getText()));
_sql = _sql+" croptype=?,";
_args.Add((Object)(mostCurrent._cmbcroptype.getSelectedItem()));
_sql = _sql+" croptypeoth=?,";
_args.Add((Object)(mostCurrent._txtcropoth.getText()));
_sql = _sql+" nutgarden="+BA.NumberToString(0+(mostCurrent._chknutgard.getChecked()?1:0))+",";
_sql = _sql+" gardfert=?,";
_args.Add((Object)(mostCurrent._cmbgardfert.getSelectedItem()));
_sql = _sql+" gardfertoth=?,";
_args.Add((Object)(mostCurrent._txtgardfert.getText()));
// 1 only when the selected item is exactly "Yes", otherwise 0.
_sql = _sql+" ownlivestock="+BA.NumberToString(mostCurrent._cmbownlivestock.getSelectedItem().equals("Yes")?1:0)+",";
_sql = _sql+" cow=?,";
_args.Add(mostCurrent._txtcow.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtcow.getText()));
_sql = _sql+" bullock=?,";
_args.Add(mostCurrent._txtbullock.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtbullock.getText()));
_sql = _sql+" goat=?,";
_args.Add(mostCurrent._txtgoat.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtgoat.getText()));
_sql = _sql+" pigs=?,";
_args.Add(mostCurrent._txtpig.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtpig.getText()));
_sql = _sql+" ducks=?,";
_args.Add(mostCurrent._txtducks.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtducks.getText()));
_sql = _sql+" humanskilloth=?,";
_args.Add((Object)(mostCurrent._txthumanskilloth.getText()));
_sql = _sql+" savings=?,";
_args.Add(mostCurrent._txtsavings.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtsavings.getText()));
_sql = _sql+" houseassetoth=?,";
_args.Add((Object)(mostCurrent._txthouseassetoth.getText()));
_sql = _sql+" cycle="+BA.NumberToString(0+(mostCurrent._chkcycle.getChecked()?1:0))+",";
_sql = _sql+" bike="+BA.NumberToString(0+(mostCurrent._chkbike.getChecked()?1:0))+",";
_sql = _sql+" tv="+BA.NumberToString(0+(mostCurrent._chktv.getChecked()?1:0))+",";
_sql = _sql+" mobile="+BA.NumberToString(0+(mostCurrent._chkmob.getChecked()?1:0))+",";
_sql = _sql+" pump="+BA.NumberToString(0+(mostCurrent._chkpump.getChecked()?1:0))+",";
_sql = _sql+" cupboard="+BA.NumberToString(0+(mostCurrent._chkcupb.getChecked()?1:0))+",";
_sql = _sql+" sewing="+BA.NumberToString(0+(mostCurrent._chksew.getChecked()?1:0))+",";
_sql = _sql+" agril="+BA.NumberToString(0+(mostCurrent._chkagril.getChecked()?1:0))+",";
_sql = _sql+" animhusb="+BA.NumberToString(0+(mostCurrent._chkanimal.getChecked()?1:0))+",";
_sql = _sql+" knit="+BA.NumberToString(0+(mostCurrent._chkknitt.getChecked()?1:0))+",";
_sql = _sql+" tailor="+BA.NumberToString(0+(mostCurrent._chktailor.getChecked()?1:0))+",";
_sql = _sql+" embro="+BA.NumberToString(0+(mostCurrent._chkemb.getChecked()?1:0))+",";
_sql = _sql+" mason="+BA.NumberToString(0+(mostCurrent._chkmason.getChecked()?1:0))+",";
_sql = _sql+" carpenter="+BA.NumberToString(0+(mostCurrent._chkcarpenter.getChecked()?1:0))+",";
_sql = _sql+" computer="+BA.NumberToString(0+(mostCurrent._chkcomp.getChecked()?1:0))+",";
_sql = _sql+" puffrice="+BA.NumberToString(0+(mostCurrent._chkpuffrice.getChecked()?1:0))+",";
_sql = _sql+" basket="+BA.NumberToString(0+(mostCurrent._chkbasket.getChecked()?1:0))+",";
_sql = _sql+" craft="+BA.NumberToString(0+(mostCurrent._chkcraft.getChecked()?1:0))+",";
_sql = _sql+" business="+BA.NumberToString(0+(mostCurrent._chkbusiness.getChecked()?1:0))+",";
// Each ? marker in the statement needs an _args entry added at the same position. There are
// fourteen markers and fourteen entries.
_sql = _sql+" debts=?,";
_args.Add(mostCurrent._txtdebt.getText().trim().equals("")?(Object)(0):(Object)(mostCurrent._txtdebt.getText()));
// Latitude and longitude from the main module are written into the statement as quoted text rather
// than as parameters.
_sql = _sql+"lat='"+mostCurrent._main._latitude+"',";
_sql = _sql+"long='"+mostCurrent._main._longitude+"'";
_sql = _sql+" where idbasedata="+BA.NumberToString(mostCurrent._datalst._newrecordid);
mostCurrent._main._database.ExecNonQuery2(_sql,_args);
// After each save the database file is copied from internal storage to the root of external
// storage under the same name.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._dbfilename,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._main._dbfilename);
return "";
}
}
