// Part of the stand-in for MPAndroidChart 2.x (no registry serves it): turns a value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
