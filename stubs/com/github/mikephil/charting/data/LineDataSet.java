// Part of the stand-in for MPAndroidChart 2.x (no registry serves it): one line's entries, label
// and look.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one line's entries, label and look in public fields; the y minimum and maximum are scanned
 * from the entries on each call.
 */
public class LineDataSet {

    public final List<Entry> entries;
    public final String label;
    public int color = Color.rgb(140, 234, 255);
    public int circleColor = Color.rgb(140, 234, 255);
    public float circleSize = 4f;
    public float lineWidth = 1f;
    public boolean drawValues = true;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 9f;
    public ValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : entries) min = Math.min(min, e.val);
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) max = Math.max(max, e.val);
        return max;
    }

    public float getValue(int i) {
        return entries.get(i).val;
    }

    public int getXIndex(int i) {
        return entries.get(i).xIndex;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
