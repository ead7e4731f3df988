/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Pie entries plus slice settings. Only the value position changes what the stand-in draws; the
 * rest is stored.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float sliceSpace;
    private float selectionShift;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private float valueLinePart1OffsetPercentage;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }
}
