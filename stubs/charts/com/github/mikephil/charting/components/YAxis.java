/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis of a bar chart. The stand-in draws no y labels; setEnabled and setValueFormatter are stored.
 */
public class YAxis extends AxisBase {
}
