// Stand-in for the runtime class anywheresoftware.b4a.objects.ViewWrapper (base of the view wrappers: position, size, state).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

/** Position and size live in the view's layout params (pixels), so a value set is read back at once, before any
 *  layout pass. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
  public static int lastId;

  private BALayout.LayoutParams place() {
    ViewGroup.LayoutParams lp = getObject().getLayoutParams();
    if (lp instanceof BALayout.LayoutParams) return (BALayout.LayoutParams) lp;
    BALayout.LayoutParams p = new BALayout.LayoutParams(getObject().getLeft(), getObject().getTop(),
        lp != null ? lp.width : getObject().getWidth(), lp != null ? lp.height : getObject().getHeight());
    if (lp == null) getObject().setLayoutParams(p);
    return p;
  }

  private void changed() { getObject().requestLayout(); }

  public int getLeft() {
    ViewGroup.LayoutParams lp = getObject().getLayoutParams();
    return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
  }

  public void setLeft(int v) { place().left = v; changed(); }

  public int getTop() {
    ViewGroup.LayoutParams lp = getObject().getLayoutParams();
    return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
  }

  public void setTop(int v) { place().top = v; changed(); }

  public int getWidth() {
    ViewGroup.LayoutParams lp = getObject().getLayoutParams();
    return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
  }

  public void setWidth(int v) {
    if (getObject().getLayoutParams() == null) place();
    getObject().getLayoutParams().width = v;
    changed();
  }

  public int getHeight() {
    ViewGroup.LayoutParams lp = getObject().getLayoutParams();
    return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
  }

  public void setHeight(int v) {
    if (getObject().getLayoutParams() == null) place();
    getObject().getLayoutParams().height = v;
    changed();
  }

  public void setVisible(boolean v) { getObject().setVisibility(v ? View.VISIBLE : View.GONE); }

  public void setEnabled(boolean v) { getObject().setEnabled(v); }

  public boolean RequestFocus() { return getObject().requestFocus(); }

  public void setColor(int color) { getObject().setBackgroundColor(color); }
}
