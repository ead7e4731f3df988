/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.components;

/**
 * The app only turns the legend off; the stand-in never draws one.
 */
public class Legend extends ComponentBase {
}
