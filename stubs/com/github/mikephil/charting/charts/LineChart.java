/*
 * Stand-in for the MPAndroidChart chart library, written for this app because no package registry
 * reachable here serves it. It holds only the members Fragment_weight calls or overrides (plus the
 * few read-back getters the stand-in LineChart needs to draw, and getData for the tests), in plain
 * code of its own.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A plain view that draws each data set as a line through its entries, scaled into the view, with
 * x labels from the x axis formatter under it. When a visible x range is set, only that window of
 * x values is drawn, placed around the x given to centerViewTo (or the last x if none was given).
 * Dragging, scaling, animation and highlighting are only stored.
 */
public class LineChart extends View {
    private static final int MAX_LABELS = 8;

    private final XAxis xAxis = new XAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private LineData data;
    private Description description;
    private Highlight highlight;
    private int animateXMillis;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float visibleXRangeMaximum;
    private boolean centered;
    private float centerX;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f * density);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(10f * density);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void animateX(int durationMillis) {
        this.animateXMillis = durationMillis;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
    }

    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        this.centered = true;
        this.centerX = xValue;
    }

    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;

        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return; // no entries

        // Visible x window.
        float fromX = minX, toX = maxX;
        if (visibleXRangeMaximum > 0 && maxX - minX > visibleXRangeMaximum) {
            float center = centered ? centerX : maxX;
            fromX = Math.max(minX, center - visibleXRangeMaximum / 2f);
            toX = fromX + visibleXRangeMaximum;
            if (toX > maxX) {
                toX = maxX;
                fromX = maxX - visibleXRangeMaximum;
            }
        }
        if (toX == fromX) toX = fromX + 1f;
        if (maxY == minY) maxY = minY + 1f;

        float pad = labelPaint.getTextSize();
        float left = getPaddingLeft() + pad;
        float top = getPaddingTop() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float bottom = getHeight() - getPaddingBottom() - 3f * pad; // room for the x labels
        if (right <= left || bottom <= top) return;
        float scaleX = (right - left) / (toX - fromX);
        float scaleY = (bottom - top) / (maxY - minY);

        canvas.save();
        canvas.clipRect(left, top - pad, right, bottom + pad);
        for (ILineDataSet set : data.getDataSets()) {
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (e.getX() - fromX) * scaleX;
                float py = bottom - (e.getY() - minY) * scaleY;
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            linePaint.setColor(set.getColor());
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();

        // X labels at the x values of the first data set's entries inside the window.
        if (data.getDataSets().isEmpty()) return;
        ILineDataSet first = data.getDataSets().get(0);
        int visible = 0;
        for (int i = 0; i < first.getEntryCount(); i++) {
            float x = first.getEntryForIndex(i).getX();
            if (x >= fromX && x <= toX) visible++;
        }
        int step = Math.max(1, (visible + MAX_LABELS - 1) / MAX_LABELS);
        ValueFormatter formatter = xAxis.getValueFormatter();
        float labelY = bottom + 2f * pad;
        int seen = 0;
        for (int i = 0; i < first.getEntryCount(); i++) {
            float x = first.getEntryForIndex(i).getX();
            if (x < fromX || x > toX) continue;
            if (seen++ % step != 0) continue;
            String text = formatter != null
                    ? formatter.getFormattedValue(x, xAxis) : String.valueOf((int) x);
            float px = left + (x - fromX) * scaleX - labelPaint.measureText(text) / 2f;
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), px, labelY);
            canvas.drawText(text, px, labelY, labelPaint);
            canvas.restore();
        }
    }
}
