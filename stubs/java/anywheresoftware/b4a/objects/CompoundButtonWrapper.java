// Stand-in for the runtime class anywheresoftware.b4a.objects.CompoundButtonWrapper (only its CheckBox wrapper is used).
package anywheresoftware.b4a.objects;

public class CompoundButtonWrapper {
  public static class CheckBoxWrapper extends ViewWrapper<android.widget.CheckBox> {
    public void setChecked(boolean v) { getObject().setChecked(v); }

    public boolean getChecked() { return getObject().isChecked(); }
  }
}
