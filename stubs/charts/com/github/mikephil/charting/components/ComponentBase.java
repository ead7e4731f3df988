/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.components;

/**
 * Common base of the axes, the legend and the description: only the enabled flag.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
