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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of BarChart and PieChart: holds the data and the no-data text. With no data it draws the
 * no-data text in the middle of the view; otherwise the subclass draws the data inside the view's
 * padding and extra offsets. The data is read when drawing, so changes made after setData show
 * on the next draw.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.GRAY;
    private Typeface noDataTypeface;
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final float[] extraOffsets = new float[4];
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the data to draw; null shows the no-data text.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
        invalidate();
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        this.noDataTypeface = typeface;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Extra space in dp inside the view's padding, around what is drawn.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /**
     * Ignored here; in the library this coefficient slows the chart down after a drag is released.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * No animation in the stand-in: the chart is simply redrawn.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTypeface(noDataTypeface);
            textPaint.setTextSize(dp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(noDataText, getWidth() / 2f, baseline, textPaint);
            return;
        }
        contentRect.set(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (contentRect.width() > 0f && contentRect.height() > 0f) {
            drawData(canvas, contentRect);
        }
    }

    /**
     * Draws the (non-null) data inside area.
     */
    protected abstract void drawData(Canvas canvas, RectF area);

    /**
     * The value text of an entry: from the set's value formatter if one is set, else the plain float.
     */
    protected String formatValue(DataSet<?> set, Entry entry, int dataSetIndex) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter == null) {
            return String.valueOf(entry.getY());
        }
        return formatter.getFormattedValue(entry.getY(), entry, dataSetIndex, viewPortHandler);
    }

    /**
     * Draws text centred on x with its baseline at y, in the set's value text colour and size.
     */
    protected void drawValueText(Canvas canvas, String text, float x, float y, DataSet<?> set) {
        drawText(canvas, text, x, y, set.getValueTextColor(), set.getValueTextSize());
    }

    /**
     * Draws text centred on x with its baseline at y; the size is in dp.
     */
    protected void drawText(Canvas canvas, String text, float x, float y, int color, float sizeDp) {
        textPaint.setColor(color);
        textPaint.setTypeface(null);
        textPaint.setTextSize(dp(sizeDp));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, textPaint);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
