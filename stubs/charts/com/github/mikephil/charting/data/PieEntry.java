/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.data;

/**
 * One pie slice. The value is kept as y (x is 0); the label is not kept.
 */
public class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
