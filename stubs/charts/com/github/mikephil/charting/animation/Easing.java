/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.animation;

/**
 * Holds the easing options the app passes to animateY. The stand-in charts do not animate.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuart,
        EaseInOutCubic
    }
}
