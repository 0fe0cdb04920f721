/*
 * Static helpers for cross-platform views: padding a list with a filler panel, building a round
 * image view or a label, and setting text, bitmap, alpha or haptic feedback on a view. xuiHelper
 * starts null and only _process_globals assigns it, so that method must run before the filler and
 * image-view helpers, which create panels through it. Alpha and haptic calls reach the native view
 * by method name through JavaObject.
 */
package prism.basedata;

import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

public class xuiviewsutils {
private static xuiviewsutils mostCurrent = new xuiviewsutils();
public static boolean initialized = false;
/**
 * Shared XUI helper for panel creation and the platform check; null until _process_globals runs.
 */
public static B4XViewWrapper.XUI xuiHelper = null;
/**
 * Always throws, so this module cannot be handed out as an object.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}

/**
 * Does nothing on an empty list or when the items already reach the list's visible height.
 */
public static String  _addbottomfiller(anywheresoftware.b4a.BA _ba,customlistview _clv,int _color) throws Exception{
if (_clv._getsize()!=0) { 
customlistview._clvitem _lastitem;
_lastitem = _clv._getrawlistitem(_clv._getsize()-1);
 // Pad the list with an empty panel when the items do not fill its visible height
if (_lastitem.Offset+_lastitem.Panel.getHeight()<_clv._asview().getHeight()) { 
B4XViewWrapper _p = new B4XViewWrapper();
// Panels are created with processBA when it is set, otherwise with the given BA.
_p = xuiviewsutils.xuiHelper.CreatePanel(_ba.processBA!=null?_ba.processBA:_ba,"stub");
_p.setColor(_color);
// The height fills the gap, minus 3dip, plus 5 on B4J; e.g. a list 800 high whose last item ends
// at 500, with 3dip as 6, gives 294.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),(int) (_clv._asview().getHeight()-_lastitem.Offset-_lastitem.Panel.getHeight()-Common.DipToCurrent((int) (3))+(xuiviewsutils.xuiHelper.getIsB4J()?5:0)));
_clv._add(_p,"");
// Reads the content height after _add, so it includes the filler, then takes one divider size off
// it.
_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight()-_clv._getdividersize()));
 };
 };
return "";
}
/**
 * Builds a b4ximageview in a new 100x100 dip panel, unrounded with zero corner radius, FIT resize
 * and a fixed background color; the panel is given no parent here.
 */
public static prism.basedata.b4ximageview  _createroundimageview(anywheresoftware.b4a.BA _ba) throws Exception{
prism.basedata.b4ximageview _iv = null;
B4XViewWrapper _p = null;
_iv = new prism.basedata.b4ximageview();
_iv._initialize(_ba,Common.Null,"");
_p = new B4XViewWrapper();
_p = xuiviewsutils.xuiHelper.CreatePanel(_ba.processBA!=null?_ba.processBA:_ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (100)));
_iv._designercreateview(_p.getObject(),(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Null))),Common.createMap(new Object[] {(Object)("Round"),(Object)(false),(Object)("ResizeMode"),(Object)("FIT"),(Object)("BackgroundColor"),(Object)(0xffaaaaaa),(Object)("CornersRadius"),(Object)(0)}));
return _iv;
}
/**
 * Creates a label with an empty event name and returns it wrapped as a B4XView, with no parent or
 * size set.
 */
public static B4XViewWrapper  _createlabelview(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
return (B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject()));
}
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
if (Common.Not(xuiviewsutils.initialized)) { 
xuiviewsutils.initialized = Common.True;
 };
return "";
}
/**
 * Calls performHapticFeedback with constant 1 on the native view after running _initialize.
 */
public static String  _performhaptic(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _b4xview1) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_initialize(_ba);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _b4xview1.getObject()));
_jo.RunMethod("performHapticFeedback",new Object[]{(Object)(1)});
return "";
}
public static String  _process_globals() throws Exception{
initialized = false;
xuiHelper = new B4XViewWrapper.XUI();
return "";
}
/**
 * Passes alpha straight to the native setAlpha, where Android expects 0 for transparent to 1 for
 * opaque.
 */
public static String  _setviewalpha(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,float _alpha) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v.getObject()));
_jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
return "";
}
/**
 * Casts the view to ImageView to set FILL gravity, so any other view type fails with
 * ClassCastException after the bitmap is set.
 */
public static String  _setviewbitmap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_v.SetBitmap(_bmp.getObject());
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (ImageView)(_v.getObject())));
_iv.setGravity(Gravity.FILL);
return "";
}
public static String  _setviewtext(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _txt) throws Exception{
_v.setText(BA.ObjectToCharSequence(_txt));
return "";
}
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public datalst _datalst = null;
public pphead _pphead = null;
public houseinfo _houseinfo = null;
public housing _housing = null;
public landagrioth _landagrioth = null;
public schemes _schemes = null;
public migemp _migemp = null;
public health _health = null;
public misc _misc = null;
public utils _utils = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;
}
