// Stand-in for the runtime class anywheresoftware.b4a.objects.PanelWrapper (a BALayout panel).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
  public Object LoadLayout(String layoutFile, BA ba) throws Exception {
    return LayoutBuilder.loadLayout(layoutFile, getObject(), ba);
  }

  /** Enables or disables the panel and every view in it. */
  @Override
  public void setEnabled(boolean v) { enable(getObject(), v); }

  private static void enable(View view, boolean v) {
    view.setEnabled(v);
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) enable(((ViewGroup) view).getChildAt(i), v);
  }
}
