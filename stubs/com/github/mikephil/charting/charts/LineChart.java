// Stand-in for MPAndroidChart 2.x's LineChart (no registry serves it): a view that draws the data's
// lines over a value range fitted to them, with points, value labels, the x texts, y labels through
// the axes' formatters and the axis lines; without data it shows the no-data text. Zooming and
// gestures are left out (the app switches them off).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.Locale;

public class LineChart extends View {

    private static final int Y_TICKS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private boolean drawGridBackground = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
        invalidate();
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
        invalidate();
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean doubleTapToZoomEnabled) {
        this.doubleTapToZoomEnabled = doubleTapToZoomEnabled;
    }

    /** Draws the data at once; the stand-in does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    private boolean hasValues() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.dataSets) {
            if (!set.entries.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setStyle(Paint.Style.FILL);
        if (!hasValues()) {
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 16 * density, paint);
            }
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.dataSets) {
            if (!set.entries.isEmpty()) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        float space = max > min ? (max - min) * 0.1f : 1f;
        min -= space;
        max += space;

        float pad = 8 * density;
        float textHeight = paint.getFontSpacing();
        float leftLabels = labelWidth(axisLeft, min, max);
        float rightLabels = labelWidth(axisRight, min, max);
        float left = pad + leftLabels;
        float right = getWidth() - pad - rightLabels;
        float top = pad + (xAxis.position == XAxis.XAxisPosition.TOP ? textHeight : textHeight / 2);
        float bottom = getHeight() - pad - (xAxis.position == XAxis.XAxisPosition.BOTTOM ? textHeight : textHeight / 2);
        if (description != null && !description.isEmpty()) {
            bottom -= textHeight;
        }

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStrokeWidth(density);
        // Five evenly spaced ticks across the padded range, where MPAndroidChart rounds the axis
        // labels to tidy intervals.
        for (int i = 0; i < Y_TICKS; i++) {
            float value = min + (max - min) * i / (Y_TICKS - 1);
            float y = bottom - (bottom - top) * i / (Y_TICKS - 1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            if (axisLeft.drawLabels) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(axisLeft.valueFormatter, value), left - pad / 2, y + textHeight / 3, paint);
            }
            if (axisRight.drawLabels) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label(axisRight.valueFormatter, value), right + pad / 2, y + textHeight / 3, paint);
            }
        }

        int count = Math.max(1, data.xVals.size());
        paint.setTextAlign(Paint.Align.CENTER);
        // Every x text is drawn, where MPAndroidChart skips labels that would overlap.
        for (int i = 0; i < data.xVals.size(); i++) {
            float x = xPosition(i, count, left, right);
            if (xAxis.drawGridLines) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(Color.DKGRAY);
            float y = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom + textHeight : top - textHeight / 3;
            canvas.drawText(data.xVals.get(i), x, y, paint);
        }

        paint.setColor(Color.GRAY);
        if (xAxis.drawAxisLine) {
            paint.setStrokeWidth(xAxis.axisLineWidth * density);
            float y = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axisLeft.drawAxisLine) {
            paint.setStrokeWidth(axisLeft.axisLineWidth * density);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.drawAxisLine) {
            paint.setStrokeWidth(axisRight.axisLineWidth * density);
            canvas.drawLine(right, top, right, bottom, paint);
        }

        for (LineDataSet set : data.dataSets) {
            Path path = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                float x = xPosition(set.getXIndex(i), count, left, right);
                float y = bottom - (set.getValue(i) - min) / (max - min) * (bottom - top);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * density);
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(set.valueTextSize * density);
            for (int i = 0; i < set.entries.size(); i++) {
                float x = xPosition(set.getXIndex(i), count, left, right);
                float y = bottom - (set.getValue(i) - min) / (max - min) * (bottom - top);
                paint.setColor(set.circleColor);
                // A plain filled dot; MPAndroidChart draws circles with a hole by default.
                canvas.drawCircle(x, y, set.circleSize * density, paint);
                if (set.drawValues) {
                    paint.setColor(set.valueTextColor);
                    canvas.drawText(label(set.valueFormatter, set.getValue(i)), x, y - set.circleSize * density - 2 * density, paint);
                }
            }
            paint.setTextSize(12 * density);
        }

        // No legend is drawn, though MPAndroidChart shows the set labels in one by default.
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);
        }
    }

    private float labelWidth(YAxis axis, float min, float max) {
        if (!axis.drawLabels) {
            return 0;
        }
        float width = 0;
        for (int i = 0; i < Y_TICKS; i++) {
            width = Math.max(width, paint.measureText(label(axis.valueFormatter, min + (max - min) * i / (Y_TICKS - 1))));
        }
        return width + 8 * density;
    }

    private static float xPosition(int index, int count, float left, float right) {
        return count == 1 ? (left + right) / 2 : left + (right - left) * index / (count - 1);
    }

    private static String label(ValueFormatter formatter, float value) {
        // Without a formatter this always gives one decimal place; MPAndroidChart's default picks
        // the decimals from the value range.
        return formatter != null ? formatter.getFormattedValue(value) : String.format(Locale.US, "%.1f", value);
    }
}
