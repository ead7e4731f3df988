/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;
import java.util.TreeSet;

/**
 * Draws each bar as a plain rectangle at its x, barWidth x units wide, its height scaled to the
 * largest value (values at or below 0 get no height), in its data set's colour. Each bar's value
 * text goes above it. When the x-axis is enabled and has a value formatter, the label of every x
 * that has a bar goes under the bars.
 */
public class BarChart extends Chart<BarData> {

    private static final float X_LABEL_TEXT_SIZE_DP = 10f;

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        BarData data = getData();
        List<BarDataSet> sets = data.getDataSets();
        float barWidth = data.getBarWidth();
        float maxY = 0f;
        float valueTextSize = 0f;
        TreeSet<Float> xs = new TreeSet<>();
        for (BarDataSet set : sets) {
            for (BarEntry entry : set.getValues()) {
                if (entry.getY() > maxY) {
                    maxY = entry.getY();
                }
                xs.add(entry.getX());
            }
            if (set.isDrawValuesEnabled()) {
                valueTextSize = Math.max(valueTextSize, dp(set.getValueTextSize()));
            }
        }
        if (xs.isEmpty()) {
            return;
        }
        float minX = xs.first();
        float maxX = xs.last();
        if (maxY <= 0f) {
            maxY = 1f;
        }
        XAxis xAxis = getXAxis();
        IAxisValueFormatter labelFormatter = xAxis.isEnabled() ? xAxis.getValueFormatter() : null;
        float labelTextSize = dp(X_LABEL_TEXT_SIZE_DP);
        float top = area.top + valueTextSize * 1.5f;
        float bottom = area.bottom - (labelFormatter != null ? labelTextSize * 1.5f : 0f);
        if (bottom <= top) {
            return;
        }
        // the x range runs from half a bar left of the first bar to half a bar right of the last
        float xScale = area.width() / (maxX - minX + barWidth);

        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float left = area.left + (entry.getX() - minX) * xScale;
                float right = left + barWidth * xScale;
                float height = entry.getY() > 0f ? entry.getY() / maxY * (bottom - top) : 0f;
                barPaint.setColor(set.getColor(j));
                canvas.drawRect(left, bottom - height, right, bottom, barPaint);
                if (set.isDrawValuesEnabled()) {
                    drawValueText(canvas, formatValue(set, entry, i), (left + right) / 2f,
                            bottom - height - dp(set.getValueTextSize()) * 0.3f, set);
                }
            }
        }

        if (labelFormatter != null) {
            for (float x : xs) {
                drawText(canvas, labelFormatter.getFormattedValue(x, xAxis),
                        area.left + (x - minX + barWidth / 2f) * xScale, area.bottom - labelTextSize * 0.3f,
                        Color.BLACK, X_LABEL_TEXT_SIZE_DP);
            }
        }
    }
}
