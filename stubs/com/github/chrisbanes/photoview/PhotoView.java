// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView is not served here): an ImageView
// that zooms by a matrix scale about its centre, with only the members the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

  private float scale = 1f;

  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public float getScale() {
    return scale;
  }

  /**
   * Takes any scale; the real PhotoView throws for a scale outside its minimum-to-maximum range.
   */
  public void setScale(float scale) {
    this.scale = scale;
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    setImageMatrix(matrix);
    setScaleType(scale == 1f ? ScaleType.FIT_CENTER : ScaleType.MATRIX);
  }
}
