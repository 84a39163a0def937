/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the
 * members the dashboard calls. It draws a plain pie, labels the slices through the value
 * formatter and hands a tapped slice to the marker.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Slices run clockwise from the top. The slice labels are also the view's content description.
 * The marker of a tapped slice is shown as a child view at the tapped point.
 */
public class PieChart extends FrameLayout {
    /**
     * Description and legend are held only for their setters. This stub draws neither, unlike the
     * library, which draws both when they are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private MarkerView marker;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean highlightPerTap = true;
    private int highlighted = -1;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are shown as each slice's percent of the whole. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTap) {
        this.highlightPerTap = highlightPerTap;
    }

    public void setMarker(MarkerView marker) {
        if (this.marker != null) {
            removeView(this.marker);
        }
        this.marker = marker;
    }

    // Look and motion settings that this plain stand-in does not draw.
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    /**
     * Redraws at once. Unlike the library, nothing is animated here, and the duration and easing
     * are ignored.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        setContentDescription(data == null ? null : TextUtils.join(", ", getSliceLabels()));
        invalidate();
    }

    private List<PieEntry> entries() {
        return data == null ? new ArrayList<>() : data.getDataSet().getEntries();
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : entries()) {
            total += entry.getY();
        }
        return total;
    }

    /** Each slice's value as the formatter writes it, in percent when that is on. */
    private List<String> getSliceLabels() {
        List<String> labels = new ArrayList<>();
        float total = total();
        for (PieEntry entry : entries()) {
            float value = usePercentValues ? (total == 0 ? 0 : entry.getY() / total * 100f) : entry.getY();
            labels.add(data.getValueFormatter().getFormattedValue(value));
        }
        return labels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !highlightPerTap || data == null) {
            return true;
        }
        highlighted = sliceAt(event.getX(), event.getY());
        if (marker != null) {
            if (marker.getParent() == null) {
                addView(marker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            marker.setVisibility(highlighted >= 0 ? VISIBLE : GONE);
            if (highlighted >= 0) {
                marker.refreshContent(entries().get(highlighted), new Highlight(highlighted));
                MPPointF offset = marker.getOffset();
                marker.setTranslationX(event.getX() + offset.x);
                marker.setTranslationY(event.getY() + offset.y);
            }
        }
        invalidate();
        return true;
    }

    /** The index of the slice under the point, or -1. */
    private int sliceAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) > radius()) {
            return -1;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;  // 0 at the top, clockwise
        float total = total(), start = 0;
        List<PieEntry> entries = entries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : entries.get(i).getY() / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = entries();
        List<String> labels = getSliceLabels();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = radius(), total = total();
        float start = -90;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : entries.get(i).getY() / total * 360f;
            float shift = i == highlighted ? dataSet.getSelectionShift() : 0;
            RectF oval = new RectF(cx - radius - shift, cy - radius - shift, cx + radius + shift, cy + radius + shift);
            paint.setColor(dataSet.getColor(i));
            // Slice space is taken here as degrees cut from the end of each slice, whereas the
            // library's setSliceSpace takes dp.
            canvas.drawArc(oval, start, Math.max(0, sweep - dataSet.getSliceSpace()), true, paint);
            if (dataSet.isDrawValuesEnabled()) {
                double middle = Math.toRadians(start + sweep / 2);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(labels.get(i), cx + (float) Math.cos(middle) * radius * 0.65f,
                        cy + (float) Math.sin(middle) * radius * 0.65f, paint);
            }
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }
    }
}
