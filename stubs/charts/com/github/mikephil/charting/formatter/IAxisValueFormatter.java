/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Formats an axis label; for the x-axis the value is the x position of the bar.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
