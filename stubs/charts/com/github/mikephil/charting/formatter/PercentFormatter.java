/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign, e.g. 42.0 %.
 */
public class PercentFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("#,##0.0");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + " %";
    }
}
