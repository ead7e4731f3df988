/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.components;

/**
 * The bar charts draw the x labels under the bars; the position is not used.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Ignored; the library puts x labels on top unless told otherwise.
     */
    public void setPosition(XAxisPosition position) {
    }
}
