/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The formatter given with setValueFormatter, or null.
     */
    public IAxisValueFormatter getValueFormatter() {
        // In the library this never gives null; it gives a default formatter instead.
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }
}
