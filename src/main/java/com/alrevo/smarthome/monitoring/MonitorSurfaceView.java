/*
 * A SurfaceView that creates a ViewThread bound to itself when constructed, and whose doDraw
 * paints a given bitmap unscaled at the canvas's top-left corner.
 */
package com.alrevo.smarthome.monitoring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MonitorSurfaceView extends SurfaceView {
	  private Paint       paint         = new Paint();
	  public ViewThread   vt            = new ViewThread(this);

	  public MonitorSurfaceView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }
	 
	  public void doDraw(Canvas canvas, Bitmap bmp) {
	    canvas.drawBitmap(bmp, 0, 0, paint);
	  }
}
