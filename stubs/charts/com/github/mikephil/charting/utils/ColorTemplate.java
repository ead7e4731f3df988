/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    private ColorTemplate() {
    }

    /**
     * Turns a hex colour such as "#6EC9E3" into an opaque colour int.
     */
    public static int rgb(String hex) {
        int rgb = Integer.parseInt(hex.replace("#", ""), 16);
        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }
}
