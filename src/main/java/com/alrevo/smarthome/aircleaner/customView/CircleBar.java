/*
 * Draws a semicircular gauge: a fixed half-ring track, a progress arc over it, a large number
 * centred between two side labels and a caption line below. onMeasure forces a square size and
 * sets the rectangle both arcs use. The progress arc only moves through BarAnimation, which over
 * one second grows the drawn sweep from zero to the stored target and redraws each frame;
 * setTopText, setBottomText and startCustomAnimation start it, while setSweepAngle only stores the
 * target.
 */
package com.alrevo.smarthome.aircleaner.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alrevo.smarthome.R;

public class CircleBar extends View {

    private static final String TAG = "CircleBar";

    /**
     * Ring thickness in pixels; with pressExtraStrokeWidth it sets how far the arc rectangle is
     * inset from the view's edges, which keeps the stroke from being clipped.
     */
    private float circleStrokeWidth;
    private float pressExtraStrokeWidth;

    private RectF mColorWheelRectangle = new RectF();
    private Paint mTextBottomPaint;//底端字体画笔
    private Paint mTextTopPaint;//顶端中间字体画笔
    private Paint mTextTopLeftPaint;//顶端左边字体画笔

    private Paint mColorWheelPaint;//上层圆画笔
    private Paint mDefaultWheelPaint;//底层圆画笔

    /**
     * Despite the name, onMeasure stores here the right and bottom edge of the arc rectangle, not
     * a radius.
     */
    private float mColorWheelRadius;//圆半径

    BarAnimation anim;

    private int mCount;//当前数值
    private int mTextTopSize;//顶部字体大小
    private int mTextBottomSize;//底部字体大小
    private int mTextLeftSize;//左边字体大小
    private int mTextRightSize;//右边字体大小
    private String mTopText;
    private String mBottomText;
    private String mTopLeftText;
    private String mTopRightText;
    /**
     * Vertical gap in pixels between the top text row and the caption.
     */
    private int mDistance;
    private int TIME = 1000;
    /**
     * mSweepAngle is the target sweep in degrees; mSweepAnglePer is what onDraw actually draws,
     * moved toward the target by BarAnimation.
     */
    private float mSweepAngle;//当前角度
    private float mSweepAnglePer;
    private int mTextBottomColor = getResources().getColor(R.color.white);//底部字体颜色
    private int mWheelColor = getResources().getColor(R.color.white);//圆环颜色

    public CircleBar(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // Set default dimension sizes
        this.circleStrokeWidth = dip2px(getContext(), 10);
        this.pressExtraStrokeWidth = dip2px(getContext(), 2);
        mTextBottomSize = dip2px(getContext(), 16);
        mTextLeftSize = dip2px(getContext(), 16);
        mTextRightSize = dip2px(getContext(), 16);
        mTextTopSize = dip2px(getContext(), 40);
        mDistance = dip2px(getContext(), 30);

        // Set up the paint objects
        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//前面开始圆
        mColorWheelPaint.setColor(getResources().getColor(R.color.white));
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeWidth(this.circleStrokeWidth);
        // Round caps extend each arc end by half the stroke width.
        mColorWheelPaint.setStrokeCap(Paint.Cap.ROUND);

        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//后面全圈
        mDefaultWheelPaint.setColor(getResources().getColor(R.color.blue_200));
        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        mDefaultWheelPaint.setStrokeWidth(this.circleStrokeWidth);
        mDefaultWheelPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        mTextBottomPaint.setColor(getResources().getColor(R.color.blue_100));
        mTextBottomPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextBottomPaint.setTextAlign(Paint.Align.LEFT);
        mTextBottomPaint.setTextSize(mTextBottomSize);

        mTextTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        mTextTopPaint.setColor(getResources().getColor(R.color.white));
        mTextTopPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextTopPaint.setTextSize(mTextTopSize);
        mTextTopPaint.setTextAlign(Paint.Align.LEFT);

        mTextTopLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        mTextTopLeftPaint.setColor(getResources().getColor(R.color.blue_100));
        mTextTopLeftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextTopLeftPaint.setTextSize(mTextLeftSize);
        mTextTopLeftPaint.setTextAlign(Paint.Align.LEFT);


        // Defaults: top number 100 with fixed side labels and caption; the top text must stay an
        // integer string because the animation parses it.
        mTopText = "100";
        mTopLeftText = "已使用";
        mTopRightText = "小时";
        mBottomText = "预计寿命2000小时";
        mSweepAngle = 0.0f;

        // One animation object is reused for every restart, with duration TIME of 1000 ms.
        anim = new BarAnimation();
        anim.setDuration(TIME);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles start at 3 o'clock and grow clockwise, so starting at -180 (9 o'clock) and
        // sweeping 180 covers the upper half; the progress arc is drawn second so it sits on top,
        // and a sweep above 180 runs past the track.
        canvas.drawArc(mColorWheelRectangle, -180, 180, false, mDefaultWheelPaint);
        canvas.drawArc(mColorWheelRectangle, -180, mSweepAnglePer, false, mColorWheelPaint);

        Rect bounds = new Rect();
        mTextBottomPaint.getTextBounds("" + mCount, 0, ("" + mCount).length(), bounds);
        // bounds is filled twice; only this second call, for the top text, decides the height used
        // in the positions below.
        mTextTopPaint.getTextBounds(mTopText, 0, mTopText.length(), bounds);

        // The left label ends where the centred number begins: its x is the centre minus its own
        // width minus half the number's width. All three top items share one baseline, mDistance
        // above the caption, with a fixed 50-pixel lift that is not density-scaled.
        canvas.drawText(mTopLeftText, mColorWheelRectangle.centerX() - mTextTopLeftPaint.measureText(mTopLeftText) - mTextTopPaint.measureText(mTopText) / 2, mColorWheelRectangle.centerY() + bounds.height() / 2 - 50 - mDistance, mTextTopLeftPaint);
        canvas.drawText(mTopText, mColorWheelRectangle.centerX() - mTextTopPaint.measureText(mTopText) / 2, mColorWheelRectangle.centerY() + bounds.height() / 2 - 50 - mDistance, mTextTopPaint);
        // The right label starts at the number's right edge and uses the small left-label paint.
        canvas.drawText(mTopRightText, mColorWheelRectangle.centerX() + mTextTopPaint.measureText(mTopText) / 2, mColorWheelRectangle.centerY() + bounds.height() / 2 - 50 - mDistance, mTextTopLeftPaint);
        canvas.drawText(mBottomText, mColorWheelRectangle.centerX() - mTextBottomPaint.measureText(mBottomText) / 2, mColorWheelRectangle.centerY() + bounds.height() / 2 - 50, mTextBottomPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square view: use the smaller of the default width and height
        int heightd = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int widthd = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // Taking the smaller side keeps the view square, e.g. 800 × 600 available gives 600 × 600.
        heightd = Math.min(widthd, heightd);
        widthd = heightd;

        setMeasuredDimension(widthd, heightd);

        // At density 3 the inset is 30 + 6 = 36 px, so a 600 px view gets an arc rectangle from 36
        // to 564 on both axes.
        mColorWheelRadius = widthd - circleStrokeWidth - pressExtraStrokeWidth;

        mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth, circleStrokeWidth + pressExtraStrokeWidth, mColorWheelRadius, mColorWheelRadius);
    }

    public void startCustomAnimation() {
        startAnimation(anim);
    }


    /**
     * Changing either text restarts the animation, so the arc grows again from zero each time.
     */
    public void setBottomText(String BottomText) {
        this.mBottomText = BottomText;
        startAnimation(anim);
    }

    public void setTopText(String topText) {
        this.mTopText = topText;
        startAnimation(anim);
    }

    /**
     * Only the caption paint changes; the top texts keep their colours.
     */
    public void setTextColor(int textColor) {
        this.mTextBottomColor = textColor;
        mTextBottomPaint.setColor(mTextBottomColor);
    }

    /**
     * Only stores the target; nothing is redrawn until the animation next runs. Values from 0 to
     * 180 keep the arc within the track.
     */
    public void setSweepAngle(float sweepAngle) {
        this.mSweepAngle = sweepAngle;
    }


    /**
     * Left empty, so calls to setPressed do not change the view's pressed state.
     */
    @Override
    public void setPressed(boolean pressed) {
    }

    /**
     * Each frame scales the drawn sweep by the interpolated time, e.g. a 90° target at time 0.5
     * draws 45°, and the last frame snaps to the exact target.
     */
    public class BarAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {
                mSweepAnglePer = mSweepAngle * interpolatedTime;
                // Float.parseFloat here and Integer.parseInt at the last frame both need a numeric
                // top text; a decimal such as 12.5 passes here but throws NumberFormatException at
                // the end.
                mCount = (int) (interpolatedTime * Float.parseFloat(mTopText));
            } else {
                mSweepAnglePer = mSweepAngle;
                mCount = Integer.parseInt(mTopText);
            }
            // Schedules onDraw with the new sweep.
            postInvalidate();
        }
    }

    /**
     * Rounds to the nearest pixel for positive values, e.g. 10 dp at density 1.75 gives (int)(17.5
     * + 0.5) = 18.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Changes only the progress arc colour, not the track; with no invalidate here it shows on the
     * next redraw.
     */
    public void setWheelColor(int color) {
        mColorWheelPaint.setColor(color);
    }

}
