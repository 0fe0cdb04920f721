// Stand-in for the runtime class anywheresoftware.b4a.objects.ScrollViewWrapper (a ScrollView holding one inner panel).
package anywheresoftware.b4a.objects;

public class ScrollViewWrapper extends ViewWrapper<android.widget.ScrollView> {
  public PanelWrapper getPanel() {
    PanelWrapper p = new PanelWrapper();
    p.setObject((android.view.ViewGroup) getObject().getChildAt(0));
    return p;
  }
}
