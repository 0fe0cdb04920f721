// Stand-in for the runtime class anywheresoftware.b4a.objects.ButtonWrapper.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends ViewWrapper<android.widget.Button> {
}
