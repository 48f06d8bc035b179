/*
 * Plots up to two temperature series as smoothed curves on one shared scale, with value labels,
 * tick marks and X-axis captions. Callers pass lists through the setters. Each onDraw then
 * recomputes the point count and X positions from the view width, and maps every temperature to a
 * Y between fixed top and bottom margins. It draws the axes, then the day curve with labels above
 * its points and the night curve with labels below. The X list and both Y lists are rebuilt on
 * each draw and reach the drawing helpers through fields.
 */
package com.alrevo.smarthome.aircleaner.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alrevo.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws day and night temperature curves over one set of X positions. The point count LENGTH comes
 * from the day list, or from the night list when there are no day temperatures.
 */
public class WeatherChartView extends View {
    /**
     * Label and caption size in pixels, read from attribute index 3 with a default of 14 scaled
     * pixels; it also sizes the top and bottom margins in computeYAxisValues.
     */
    private float mTextSize;
    private float mDensity;
    /**
     * 画笔
     */
    private Paint mLinePaint, mPointPaint, mTextPaint, bgLinePaint, mXTextPaint;
    /**
     * 点的半径
     */
    private float mRadius;
    private float mRadiusToday;
    /**
     * 线与点的间距
     */
    private float mSpace;
    /**
     * 字体与点的间距
     */
    private float mTextSpace;
    /**
     * X轴文字的Y坐标
     */
    private float mXTextSpace;
    /**
     * 折线的颜色
     */
    private int mColorDay;
    private int mColorNight;
    /**
     * X coordinate of each point, shared by both series, so day and night points line up
     * vertically.
     */
    private List<Float> mXAxislist = new ArrayList<Float>();
    /**
     * Y coordinates of the day points, rebuilt by computeYAxisValues on every draw with the same
     * indexes as the X list.
     */
    private List<Float> mYAxisDaylist = new ArrayList<Float>();
    private List<Float> mYAxisNightlist = new ArrayList<Float>();

    private List<Integer> pointX, pointY;
    /**
     * Point count for the current draw; it keeps its previous value when both temperature lists
     * are empty.
     */
    private int LENGTH = 0;
    private int mHeight, mwidth;
    private List<Integer> mTempDaylist = new ArrayList<Integer>();
    private List<Integer> mTempNightlist = new ArrayList<Integer>();

    private List<String> mXStringslist = new ArrayList<>();

    /**
     * Suffix appended to every drawn temperature value; set through setValueEnd.
     */
    private String valueEndString = "";

    public WeatherChartView(Context context) {
        super(context);
        init(context, null);
        initData();
        pointX = new ArrayList<Integer>();
        pointY = new ArrayList<Integer>();
    }

    public WeatherChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initData();
        pointX = new ArrayList<Integer>();
        pointY = new ArrayList<Integer>();
    }

    private void init(Context mContext, AttributeSet attrs) {
        // Attributes are read by position in the WeatherChartView styleable: 3 is the text size, 0
        // the day color and 1 the night color.
        TypedArray array = mContext.obtainStyledAttributes(attrs,
                R.styleable.WeatherChartView);
        mTextSize = array.getDimensionPixelSize(3,
                (int) (getResources().getDisplayMetrics().scaledDensity * 14));
        mColorDay = array.getColor(0,
                Color.rgb(193, 106, 106));
        mColorNight = array.getColor(1,
                Color.rgb(53, 84, 136));
        array.getColor(2, Color.WHITE);
        array.recycle();
        // The radius, spacing and stroke values below are multiples of the display density, so
        // they keep the same physical size on every screen.
        mDensity = getResources().getDisplayMetrics().density;
        mRadius = 3 * mDensity;
        mRadiusToday = 5 * mDensity;
        mSpace = 3 * mDensity;
        mTextSpace = 10 * mDensity;// text和点的距离
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Starts as a copy of the curve paint, then gets a thinner 1 dp grey stroke for the axes
        // and ticks.
        bgLinePaint = new Paint(mLinePaint);
        bgLinePaint.setAntiAlias(true);
        bgLinePaint.setStrokeWidth(mDensity);
        bgLinePaint.setStyle(Paint.Style.STROKE);
        bgLinePaint.setColor(getResources().getColor(R.color.grey));
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(R.color.blue_600));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Copies the value label settings (size, centred alignment) but draws the captions in
        // grey.
        mXTextPaint = new Paint(mTextPaint);
        mXTextPaint.setColor(getResources().getColor(R.color.grey));

        // One Path is reused for both series; drawChartCurve resets it before building each curve.
        curvePath = new Path();
    }

    private void initData() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("onDraw", "onDraw");
        // setHeightAndXAxis must run first because it sets LENGTH and mHeight, which
        // computeYAxisValues needs to fill the Y lists that the drawing calls then index.
        setHeightAndXAxis();
        computeYAxisValues();
        drawBackGround(canvas);
        // Each series is drawn only when it has temperatures, since drawChartCurve reads index 0
        // without checking.
        if (mTempDaylist.size() != 0) {
            drawChartCurve(canvas, mColorDay, mTempDaylist, mYAxisDaylist, 0);
        }
        if (mTempNightlist.size() != 0) {
            drawChartCurve(canvas, mColorNight, mTempNightlist, mYAxisNightlist, 1);
        }

    }

    /**
     * 获取坐标轴的长度以及每个点的X轴坐标，无任何温度值时，需要管X轴坐标
     */
    private void setHeightAndXAxis() {
        if (mTempDaylist.size() != 0) {
            // A non-empty night list must have at least LENGTH entries, since it is indexed up to
            // LENGTH. Night temperatures alone give the count themselves.
            LENGTH = mTempDaylist.size();
        } else if (mTempNightlist.size() != 0) {
            LENGTH = mTempNightlist.size();
        }
        // X positions are recomputed on every draw once the view has a size.
        if (mHeight == 0 || getHeight() != 0) {
            mHeight = getHeight();
            mwidth = getWidth();
            // 设置每个点的X坐标
            float speed = mwidth / (LENGTH * 2 + 1);
            // With no points the divisor is 1, so one value of half the width is appended without
            // clearing; the non-empty list lets drawBackGround still draw the axes.
            if (LENGTH == 0) {
                mXAxislist.add(speed / 2);
            } else {
                mXAxislist.clear();
            }
            for (int i = 0; i < LENGTH; i++) {
                mXAxislist.add(i, speed * 2 * (i + 1));
            }
        }
    }

    /**
     * 计算最大值和最小值，以便算出每个点的Y坐标
     */
    private void computeYAxisValues() {
        int maxDayTemp = 0, minDayTemp = 0;// 最大值，最小值
        if (mTempDaylist.size() != 0) {
            minDayTemp = mTempDaylist.get(0);
            maxDayTemp = mTempDaylist.get(0);
            for (Integer temp : mTempDaylist) {
                if (temp < minDayTemp) {
                    minDayTemp = temp;
                }
                if (temp > maxDayTemp) {
                    maxDayTemp = temp;
                }
            }
        }
        int maxNightTemp = 0, minNightTemp = 0;// 最大值，最小值
        if (mTempNightlist.size() != 0) {
            minNightTemp = mTempNightlist.get(0);
            maxNightTemp = mTempNightlist.get(0);
            for (Integer temp : mTempNightlist) {
                if (temp < minNightTemp) {
                    minNightTemp = temp;
                }
                if (temp > maxNightTemp) {
                    maxNightTemp = temp;
                }
            }
        }

        // Merges both ranges into one scale: minDayTemp becomes the lower of the two minimums and
        // maxNightTemp the higher of the two maximums. Example: day 30, 25, 28 and night 20, 18,
        // 22 give a minimum of 18, a maximum of 30 and a range of 12.
        if (mTempDaylist.size() == 0 || (mTempNightlist.size() != 0 && minNightTemp < minDayTemp)) {
            minDayTemp = minNightTemp;
        }
        if (mTempNightlist.size() == 0 || (mTempDaylist.size() != 0 && maxDayTemp > maxNightTemp)) {
            maxNightTemp = maxDayTemp;
        }
        float range = maxNightTemp - minDayTemp;
        // The same margin is kept at top and bottom. It leaves room for a label above the highest
        // point and below the lowest, plus the label gap and point radius, so no label leaves the
        // view.
        float startY = mSpace + mTextSize + mTextSpace + mRadius + mTextSize + mSpace;// 图形上下边界的留白

        float availableHeight = mHeight - startY * 2;// 减去边界上下的显示内容
        // Baseline for the X-axis captions, one mSpace above the bottom edge.
        mXTextSpace = mHeight - mSpace;
        mYAxisDaylist.clear();
        mYAxisNightlist.clear();
        // When every temperature is the same, all points go to mid-height, and both Y lists get
        // LENGTH entries even if one series is empty.
        if (range == 0) {
            // 如果最大值与最小值相等，即温度一样，都设为一半的位置
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDaylist.add(i, startY + availableHeight / 2);
                mYAxisNightlist.add(i, startY + availableHeight / 2);
            }
        } else {
            float rate = (availableHeight / range);// 比例
            // 设置每个点的Y坐标
            for (int i = 0; i < LENGTH; i++) {
                if (mTempDaylist.size() != 0) {
                    // The lowest temperature lands at mHeight - startY and the highest at startY.
                    // Example: height 400, startY 80 and range 12 give rate 20, so 30 maps to 80
                    // and 18 to 320.
                    mYAxisDaylist.add(i, mHeight - (mTempDaylist.get(i) - minDayTemp) * rate - startY);
                }
                if (mTempNightlist.size() != 0) {
                    mYAxisNightlist.add(i, mHeight - (mTempNightlist.get(i) - minDayTemp) * rate - startY);
                }
            }
        }
    }

    /**
     * 绘制其他内容，边界等 参考Y轴坐标内容
     */
    private void drawBackGround(Canvas canvas) {
        if (mXAxislist.size() != 0) {
            // The horizontal axis lies one mSpace plus one text height above the caption baseline
            // and starts at x = mHeight / 30 (integer division). The vertical axis runs from the
            // top down to it at that same x.
            canvas.drawLine(mHeight / 30, mHeight - mSpace * 2 - mTextSize, mwidth, mHeight - mSpace * 2 - mTextSize, bgLinePaint);
            // 垂直线
            canvas.drawLine(mHeight / 30, 0, mHeight / 30, mHeight - mSpace * 2 - mTextSize, bgLinePaint);
        }

    }

    /**
     * 矩形折线，绘制折线上的点
     *
     * @param canvas
     */
    private void drawChart(Canvas canvas, int color, List<Integer> mTempList, List<Float> mYAxisList, int type) {
        // Straight-line variant: joins neighbouring points with plain segments and draws points,
        // labels, ticks and captions as drawChartCurve does.
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);
        for (int i = 0; i < LENGTH; i++) {
            if (i < LENGTH - 1) {
                mLinePaint.setAlpha(255);
                mLinePaint.setPathEffect(null);
                // 横向线
                canvas.drawLine(mXAxislist.get(i), mYAxisList.get(i), mXAxislist.get(i + 1), mYAxisList.get(i + 1), mLinePaint);

            }
            mPointPaint.setAlpha(255);
            canvas.drawCircle(mXAxislist.get(i), mYAxisList.get(i), mRadius, mPointPaint);
            mTextPaint.setAlpha(255);
            drawText(canvas, color, i, mTempList, mYAxisList, type);
            // 小竖线
            canvas.drawLine(mXAxislist.get(i), mHeight - mSpace * 3 - mTextSize, mXAxislist.get(i), mHeight - mSpace * 2 - mTextSize, bgLinePaint);
            // 画x轴文字

            if (mXStringslist.size() != 0 && i < mXStringslist.size()) {
                canvas.drawText(mXStringslist.get(i), mXAxislist.get(i), mXTextSpace, mXTextPaint);  //绘制字体
            }
        }

    }

    /**
     * 曲线折线，绘制曲线区域，外加点画点操作
     */
    Path curvePath;

    private void drawChartCurve(Canvas canvas, int color, List<Integer> mTempList, List<Float> mYAxisList, int type) {
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);
        // 绘制曲线
        curvePath.reset();
        // onDraw calls this only for a non-empty series, so both the X list and this Y list have
        // an entry at index 0.
        curvePath.moveTo(mXAxislist.get(0).intValue(), mYAxisList.get(0).intValue());//此点为多边形的起点
        for (int i = 0; i < LENGTH; i++) {

            if (i < LENGTH - 1) {
                mLinePaint.setAlpha(255);
                mLinePaint.setPathEffect(null);

                int startX = mXAxislist.get(i).intValue(), endX = mXAxislist.get(i + 1).intValue();
                int startY = mYAxisList.get(i).intValue(), endY = mYAxisList.get(i + 1).intValue();

                // Both control points sit at the segment's middle X, the first at the start height
                // and the second at the end height. This gives a flat tangent at every point and
                // an S-shaped step between points. Example: from (200, 80) to (400, 320) the
                // controls are (300, 80) and (300, 320).
                curvePath.cubicTo((startX + endX) / 2, startY, (startX + endX) / 2, endY, endX, endY);

            }


            mPointPaint.setAlpha(255);
            // Points, labels and a tick of length mSpace down to the horizontal axis are drawn
            // inside the loop, while the path is stroked after it, so the curve lies on top of the
            // points.
            canvas.drawCircle(mXAxislist.get(i), mYAxisList.get(i), mRadius, mPointPaint);
            mTextPaint.setAlpha(255);
            drawText(canvas, color, i, mTempList, mYAxisList, type);
            // 小竖线

            canvas.drawLine(mXAxislist.get(i), mHeight - mSpace * 3 - mTextSize, mXAxislist.get(i), mHeight - mSpace * 2 - mTextSize, bgLinePaint);
            // 画x轴文字
            if (mXStringslist.size() != 0 && i < mXStringslist.size()) {
                // Captions are matched to points by index; a shorter caption list leaves the
                // remaining points without one.
                canvas.drawText(mXStringslist.get(i), mXAxislist.get(i), mXTextSpace, mXTextPaint);  //绘制字体
            }
        }

        // Sets a fixed 2 px stroke, which replaces the 2 * density width from init for this and
        // every later draw.
        mLinePaint.setStrokeWidth(2.0f);
        mLinePaint.setStrokeWidth(2.0f);
        canvas.drawPath(curvePath, mLinePaint);
    }

    /**
     * 显示具体数值，加一个判断params：type，大小区分
     */
    private void drawText(Canvas canvas, int color, int i, List<Integer> mTempList, List<Float> mYAxisList, int type) {
        mTextPaint.setColor(color);
        switch (type) {
            case 0:
                //显示在点的上方
                canvas.drawText(String.valueOf(mTempList.get(i)) + valueEndString, mXAxislist.get(i), mYAxisList.get(i) - mRadius - mTextSpace, mTextPaint);
                break;
            case 1:
                //显示在点的下方
                canvas.drawText(String.valueOf(mTempList.get(i)) + valueEndString, mXAxislist.get(i), mYAxisList.get(i) + mTextSpace + mTextSize, mTextPaint);
                break;
            // Any other type draws no value label.
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.e("onWindowFocusChanged", "onWindowFocusChanged");
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * setters
     */
    public void setTempDay(List<Integer> mTemp) {
        // Stores the caller's list itself and requests no redraw: the values appear on the next
        // onDraw, and so do later changes the caller makes to the list.
        this.mTempDaylist = mTemp;
    }

    public void setTempNight(List<Integer> mTemp) {
        // An empty list here hides the night curve; night values alone set the point count only
        // when the day list is empty.
        this.mTempNightlist = mTemp;
    }

    public void setXStrings(List<String> mStringList) {
        // Captions are drawn under the points with the same index.
        this.mXStringslist = mStringList;
    }

    public void setColorDay(int mcolorday){
        this.mColorDay = mcolorday;
    }

    public void setValueEnd(String endString) {
        this.valueEndString = endString;
    }

}
