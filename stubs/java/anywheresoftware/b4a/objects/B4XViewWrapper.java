// Stand-in for the runtime class anywheresoftware.b4a.objects.B4XViewWrapper (a wrapper over any view) and its XUI helpers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends ViewWrapper<View> {
  /**
   * duration is ignored, so the view takes its new place and size at once, while
   * B4XView.SetLayoutAnimated in B4A animates the change over that many milliseconds.
   */
  public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
    setLeft(left);
    setTop(top);
    setWidth(width);
    setHeight(height);
  }

  public void SetBitmap(Bitmap bitmap) {
    if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageBitmap(bitmap);
    else getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
  }

  public void setText(CharSequence text) { ((TextView) getObject()).setText(text); }

  private ViewWrapper<View> content() {
    ViewWrapper<View> w = new ViewWrapper<>();
    w.setObject(((ScrollView) getObject()).getChildAt(0));
    return w;
  }

  public int getScrollViewContentHeight() { return content().getHeight(); }

  public void setScrollViewContentHeight(int h) { content().setHeight(h); }

  public static class XUI {
    public B4XViewWrapper CreatePanel(BA ba, String eventName) {
      B4XViewWrapper w = new B4XViewWrapper();
      w.setObject(new BALayout(ba.context));
      return w;
    }

    public boolean getIsB4J() { return false; }
  }

  public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
  }
}
