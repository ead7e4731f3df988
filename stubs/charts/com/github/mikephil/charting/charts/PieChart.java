/*
 * Stand-in written for this project from the app's own calls, because the real MPAndroidChart
 * library is not served by any package registry here. It is not the library: it keeps only the
 * members the app uses, in the shapes the app calls them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws the data set's entries as slices of a full circle, each proportional to its value
 * (values at or below 0 get no slice), clockwise from the top in the set's colours. Each slice's
 * value text goes inside it, or just outside the circle for ValuePosition.OUTSIDE_SLICE.
 * The hole, percent and transparent-circle settings are not used.
 */
public class PieChart extends Chart<PieData> {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored: with true the library shows each slice as a percent of the total, but here the
     * values are drawn as given.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = getData().getDataSet();
        float total = 0f;
        for (PieEntry entry : set.getValues()) {
            if (entry.getY() > 0f) {
                total += entry.getY();
            }
        }
        if (total <= 0f) {
            return;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float textSize = set.isDrawValuesEnabled() ? dp(set.getValueTextSize()) : 0f;
        float radius = Math.min(area.width(), area.height()) / 2f - (outside ? textSize * 1.5f : 0f);
        if (radius <= 0f) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            if (!(entry.getY() > 0f)) {
                continue;
            }
            float sweep = entry.getY() / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            if (set.isDrawValuesEnabled()) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float r = outside ? radius + textSize * 0.9f : radius * 0.6f;
                drawValueText(canvas, formatValue(set, entry, 0), cx + r * (float) Math.cos(middle),
                        cy + r * (float) Math.sin(middle) + textSize / 3f, set);
            }
            angle += sweep;
        }
    }
}
