// Stand-in for the runtime class anywheresoftware.b4a.objects.ActivityWrapper (the activity's root BALayout and its menu).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
  private final BA ba;

  public ActivityWrapper(BA ba, String eventName) {
    this.ba = ba;
    setObject(ba.vg);
  }

  public void reinitializeForShell(BA ba, String eventName) { }

  public Object LoadLayout(String layoutFile, BA ba) throws Exception {
    return LayoutBuilder.loadLayout(layoutFile, getObject(), ba);
  }

  /** Hands the item to the activity (B4AActivity.addMenuItem); its click raises <eventName>_click. */
  public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToActionBar) {
    B4AMenuItem item = new B4AMenuItem();
    item.title = title;
    item.eventName = eventName;
    item.drawable = bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap);
    item.addToBar = addToActionBar;
    ((B4AActivity) ba.activity).addMenuItem(item);
  }
}
