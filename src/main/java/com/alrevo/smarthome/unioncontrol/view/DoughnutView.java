/*
 * Draws a progress ring: a light grey full-circle track, then an arc of currentValue degrees that
 * starts at the top, then the sweep as a percentage in the centre. setValue animates currentValue
 * from its present value toward the target with a cubic ease-out. Each frame invalidates, so
 * onDraw repaints from the shared fields. When the animation ends, the optional finish listener is
 * called. Each axis measures to 240 px unless the parent fixes or caps it.
 */
package com.alrevo.smarthome.unioncontrol.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.alrevo.smarthome.R;

public class DoughnutView extends View {

    /**
     * Holds color resource ids, not color ints; a single entry is resolved through
     * getResources().getColor in onDraw.
     */
    private int[] doughnutColors = new int[]{R.color.lu_dark};
    /**
     * Sweep angle in degrees. The label shows it as a share of 360, so 180 shows 50%.
     */
    private float currentValue = 0;
    private float totalValue = 0;
    private int width, height;
    private Paint paint = new Paint();
    private static final int DEFAULT_MIN_WIDTH = 240; // 默认的最小宽度

    public DoughnutView(Context context) {
        this(context, null);
    }

    public DoughnutView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DoughnutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化宽高
     */
    private void resetParams() {
        width = getWidth();
        height = getHeight();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true); // 抗锯齿
    }

    /**
     * value is the target sweep in degrees; for example, 270 ends at 75%. The animation starts
     * from the current sweep, so a second call continues from where the ring stands now.
     */
    public void setValue(float value) {
        this.totalValue = value;
        ValueAnimator animator = ValueAnimator.ofFloat(this.currentValue, totalValue);
        animator.setDuration(14000);
        animator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // Cubic ease-out: at v=0.5 it gives 1-0.125=0.875, so most of the sweep happens
                // early in the 14-second run.
                return 1 - (1 - v) * (1 - v) * (1 - v);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Stores the eased value and schedules a redraw, and onDraw reads currentValue.
                currentValue = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        // Fires once, when the animation ends. The eased fraction already rounds to 1 on the last
        // few frames, so a per-frame check would fire more than once.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnFinishListener != null){
                    mOnFinishListener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read again on every draw, so the ring follows layout changes without
        // onSizeChanged.
        resetParams();
        initPaint();
        // The stroke is 12% of half the shorter side, halved with integer division first. For
        // example, 240x240 gives 120*0.12=14.4 px.
        float strokewidth = (float) (Math.min(width, height) / 2) * 0.12f;
        paint.setStrokeWidth(strokewidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.color_gray_light));
        paint.setAntiAlias(true);
        // Insetting the rect by half the stroke keeps the whole stroke inside the view.
        float space = strokewidth / 2;
        float circleP = space;
        // The rect is a centred square: the longer side is trimmed by half the difference at each
        // end. For example, 300x240 with a 14.4 stroke gives left 7.2+30 and right 300-7.2-30.
        RectF circleRectF = new RectF(circleP + (width > height ? Math.abs(width - height) / 2 : 0),
                circleP + (height > width ? Math.abs(height - width) / 2 : 0),
                width - circleP - (width > height ? Math.abs(width - height) / 2 : 0),
                height - circleP - (height > width ? Math.abs(height - width) / 2 : 0));
        canvas.drawArc(circleRectF, 0, 360, false, paint);

        initPaint();
        // Rotating by -90 moves drawArc's 0 degrees from three o'clock to twelve o'clock, so the
        // sweep starts at the top. The later rotate(90) undoes this before the text is drawn.
        canvas.rotate(-90, width / 2, height / 2);
        paint.setStrokeWidth(strokewidth);
        paint.setStyle(Paint.Style.STROKE);
        if (doughnutColors.length > 1) {
            paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        } else {
            paint.setColor(getResources().getColor(doughnutColors[0]));
        }
        canvas.drawArc(circleRectF, 0, currentValue, false, paint);

        initPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(width / 2, height / 2, 100, paint);

        canvas.rotate(90, width / 2, height / 2);
        initPaint();
        paint.setColor(getResources().getColor(R.color.lu_dark));
        paint.setTextSize(50);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so half of descent+ascent is the offset from the baseline to the
        // middle of the glyphs. Subtracting it centres the text on height/2.
        float fontH = (fontMetrics.descent + fontMetrics.ascent) / 2;
        float y = height / 2 - fontH;
        // The cast truncates, so 359 degrees shows 99% and only 360 shows 100%.
        canvas.drawText(((int) ((currentValue / 360) * 100)) + "%", width / 2, y, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes use the same rule, so an unconstrained view is 240x240. If the axes differ,
        // the ring still fits the shorter side.
        int width = measure(widthMeasureSpec); //宽
        int height = measure(heightMeasureSpec);//高
        setMeasuredDimension(width, height);
    }

    /**
     * 根据测量规格计算尺寸，未限定时使用默认最小宽度
     */
    private int measure(int origin) {
        int result = DEFAULT_MIN_WIDTH;
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);

        // AT_MOST caps 240 at the parent limit: a limit of 200 gives 200, and a limit of 500 gives
        // 240.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED://不指定大小，父布局没给子view任何限制，子view可以任意大，一般系统内部用
                result = DEFAULT_MIN_WIDTH;
                break;
            case MeasureSpec.AT_MOST://子布局可以根据自己的实际大小来设置自己的宽高，但不能大于父布局，相当于wrap_content
                result = DEFAULT_MIN_WIDTH > specSize ? specSize : DEFAULT_MIN_WIDTH; //如果自定义的宽高比父布局限制的大，则view只能大小是和父一样，
                break;
            case View.MeasureSpec.EXACTLY: //父类已经确定了子view的大小，子view宽高设置为该值，对应于match_parent或者精确值，比如100dp
                result = specSize;
                break;
        }
        return result;
    }

    public interface OnFinishListener{
        void onFinish();
    }

    /**
     * Optional; when it is null, the end of an animation notifies no one.
     */
    private OnFinishListener mOnFinishListener;

    public void setOnFinishListener(OnFinishListener mOnFinishListener) {
        this.mOnFinishListener = mOnFinishListener;
    }
}
