// Stand-in for the runtime class anywheresoftware.b4a.objects.LabelWrapper (a TextView).
package anywheresoftware.b4a.objects;

public class LabelWrapper extends ViewWrapper<android.widget.TextView> {
  public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
    setObject(new android.widget.TextView(ba.context));
  }
}
