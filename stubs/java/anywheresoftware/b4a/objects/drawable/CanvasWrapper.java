// Stand-in for the runtime class anywheresoftware.b4a.objects.drawable.CanvasWrapper (only its BitmapWrapper is used).
package anywheresoftware.b4a.objects.drawable;

public class CanvasWrapper {
  public static class BitmapWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.Bitmap> {
  }
}
