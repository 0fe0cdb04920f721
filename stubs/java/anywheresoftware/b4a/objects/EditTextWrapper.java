// Stand-in for the runtime class anywheresoftware.b4a.objects.EditTextWrapper.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends ViewWrapper<android.widget.EditText> {
  public void setText(CharSequence text) { getObject().setText(text); }

  public String getText() { return getObject().getText().toString(); }
}
