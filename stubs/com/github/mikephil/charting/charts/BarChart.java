/* Stand-in for MPAndroidChart v3 (not served by the registries here): only what this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A plain bar chart: one slot per data set, side by side, each bar in its set's colour with its
 * value and label; a tap on a slot selects that set's first entry.
 */
public class BarChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener listener;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Zoom, drag and scale are not supported; the chart always stays fixed. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Does nothing here; in MPAndroidChart, fitting bars widens the x range by half a bar on each
     * side so the outer bars are not cut off.
     */
    public void setFitBars(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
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

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    private int setCount() {
        return data == null ? 0 : data.getDataSets().size();
    }

    /**
     * Unlike MPAndroidChart, which places each entry by its x value and draws axes, grid lines and
     * the description, this draws only each set's first entry, in equal slots, rising from zero.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        if (setCount() == 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(14 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float max = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
            }
        }
        float textSize = data.getValueTextSize() * density;
        float top = textSize * 1.5f;
        float bottom = getHeight() - (legend.isEnabled() ? textSize * 1.5f : 0);
        float slot = getWidth() / (float) setCount();
        for (int i = 0; i < setCount(); i++) {
            IBarDataSet set = data.getDataSets().get(i);
            float value = set.getEntries().isEmpty() ? 0 : set.getEntries().get(0).getY();
            float height = max <= 0 ? 0 : (bottom - top) * value / max;
            float left = slot * i + slot * (1 - data.getBarWidth()) / 2;
            paint.setColor(set.getColor());
            canvas.drawRect(left, bottom - height, left + slot * data.getBarWidth(), bottom, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            float valueY = drawValueAboveBar ? bottom - height - textSize / 3 : bottom - height + textSize;
            canvas.drawText(data.formatValue(value), slot * (i + 0.5f), valueY, paint);
            if (legend.isEnabled()) {
                canvas.drawText(String.valueOf(set.getLabel()), slot * (i + 0.5f), getHeight() - textSize / 3, paint);
            }
        }
    }

    /**
     * A tap selects only the first entry of the set under it and draws no highlight, whereas
     * MPAndroidChart highlights the tapped bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getX() / (getWidth() / (float) Math.max(setCount(), 1)));
        if (index < 0 || index >= setCount() || data.getDataSets().get(index).getEntries().isEmpty()
                || !data.getDataSets().get(index).isHighlightEnabled()) {
            listener.onNothingSelected();
        } else {
            BarEntry entry = data.getDataSets().get(index).getEntries().get(0);
            listener.onValueSelected(entry, new Highlight(entry.getX(), entry.getY(), index));
        }
        return true;
    }
}
