// Stand-in for the runtime class anywheresoftware.b4a.B4AMenuItem (a menu item the activity adds in onCreateOptionsMenu).
package anywheresoftware.b4a;

public class B4AMenuItem {
  public CharSequence title;
  public android.graphics.drawable.Drawable drawable;
  public boolean addToBar;
  public String eventName;
}
