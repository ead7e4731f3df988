/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries (the label is not kept), the colours they are drawn in and how their value text looks.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> values;
    private final List<Integer> colors = new ArrayList<>();
    private IValueFormatter valueFormatter;
    private float valueTextSize = 12f;
    private int valueTextColor = 0xFF000000;
    private boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        colors.add(0xFF8CEAFF);
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /**
     * One colour for every entry, with the given alpha (0..255) in place of the colour's own.
     */
    public void setColor(int color, int alpha) {
        colors.clear();
        colors.add((alpha << 24) | (color & 0x00FFFFFF));
    }

    /**
     * One colour per entry, in entry order, repeated if there are more entries than colours.
     */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /**
     * The colour entry number index is drawn in.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The formatter for the value text, or null when none was set.
     */
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Value text size in dp.
     */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
