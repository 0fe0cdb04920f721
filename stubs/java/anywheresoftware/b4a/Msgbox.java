// Stand-in for the runtime class anywheresoftware.b4a.Msgbox (dialog state the activities touch on pause/resume).
package anywheresoftware.b4a;

public class Msgbox {
  public static boolean isDismissing;

  /** Called when an activity pauses. Dialogs stay with their activity and a waiting Msgbox2 ends only by a button,
   *  so nothing is closed here. */
  public static void dismiss(boolean onPause) {
    isDismissing = false;
  }
}
