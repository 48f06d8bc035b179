/*
 * Draws a full grey ring with a round-capped green arc over it, sweeping 3.6 degrees per percent
 * from the top. setPercent and setStrokeWidthDp each store their value and request a redraw. The
 * ring is inset by half the stroke so that it stays inside the padding.
 */
package com.alrevo.smarthome.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring with a coloured arc over a grey track; the arc spans percent of the circle from the top,
 * clockwise for a positive percent and anticlockwise for a negative one.
 */
public class ColorfulRingProgressView extends View {

	private float mPercent;
	private float mStrokeWidth;
	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public ColorfulRingProgressView(Context context) {
		this(context, null);
	}

	public ColorfulRingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setColor(Color.LTGRAY);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeCap(Paint.Cap.ROUND);
		mArcPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
		setStrokeWidthDp(6);
	}

	public void setPercent(float percent) {
		mPercent = percent;
		invalidate();
	}

	public void setStrokeWidthDp(float dp) {
		// Converts dp to pixels with the display density; e.g. 6 dp at density 2 gives 12 px.
		mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		mTrackPaint.setStrokeWidth(mStrokeWidth);
		mArcPaint.setStrokeWidth(mStrokeWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is inset by half the stroke because a stroke is centred on the oval's edge;
		// without the inset, the outer half would be clipped.
		float half = mStrokeWidth / 2;
		mOval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
		// -90 degrees is the top; e.g. percent 25 sweeps 90 degrees to the right-hand side and -25
		// sweeps back to the left, while values of 100 or more cover the full circle.
		canvas.drawArc(mOval, -90, 360 * mPercent / 100, false, mArcPaint);
	}
}
