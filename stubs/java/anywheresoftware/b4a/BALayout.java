// Stand-in for the runtime class anywheresoftware.b4a.BALayout (a panel that places children at absolute positions).
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
  /** Position and size of a child in pixels; width/height may also be MATCH_PARENT or WRAP_CONTENT. */
  public static class LayoutParams extends ViewGroup.LayoutParams {
    public int left, top;

    public LayoutParams(int left, int top, int width, int height) {
      super(width, height);
      this.left = left;
      this.top = top;
    }
  }

  public BALayout(Context context) {
    super(context);
  }

  public static void setDeviceScale(float scale) {
    anywheresoftware.b4a.keywords.Common.Density = scale;
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int w = size(widthSpec, getLayoutParams() == null ? -1 : getLayoutParams().width);
    int h = size(heightSpec, getLayoutParams() == null ? -1 : getLayoutParams().height);
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      if (c.getVisibility() == GONE) continue;
      ViewGroup.LayoutParams lp = c.getLayoutParams();
      c.measure(childSpec(lp.width, w), childSpec(lp.height, h));
    }
    setMeasuredDimension(w, h);
  }

  private static int size(int spec, int own) {
    if (MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED) return MeasureSpec.getSize(spec);
    return Math.max(own, 0);
  }

  private static int childSpec(int lp, int parent) {
    if (lp >= 0) return MeasureSpec.makeMeasureSpec(lp, MeasureSpec.EXACTLY);
    if (lp == ViewGroup.LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.EXACTLY);
    return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.AT_MOST);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      if (c.getVisibility() == GONE) continue;
      int x = 0, y = 0;
      if (c.getLayoutParams() instanceof LayoutParams) {
        x = ((LayoutParams) c.getLayoutParams()).left;
        y = ((LayoutParams) c.getLayoutParams()).top;
      }
      c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
    }
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LayoutParams;
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(0, 0, p.width, p.height);
  }
}
