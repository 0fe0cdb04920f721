// Stand-in for the runtime class anywheresoftware.b4a.objects.ImageViewWrapper.
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
  /** Gravity.FILL stretches the image over the view; anything else fits it inside. */
  public void setGravity(int g) {
    getObject().setScaleType(g == android.view.Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
  }
}
