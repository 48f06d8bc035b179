// Part of the stand-in for MPAndroidChart 2.x (no registry serves it): what both axes share.
package com.github.mikephil.charting.components;

public class AxisBase {

    public boolean drawAxisLine = true;
    public float axisLineWidth = 1f;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }
}
