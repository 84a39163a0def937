/*
 * Shows a chart marker with the label, value and colour swatch of the highlighted pie slice,
 * centred above the touched point. The highlight's x value is used as the slice index into both
 * the entry list and the colour array, so the two must be parallel and index-aligned.
 */
package biz.mirotia.gcplpulse.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import biz.mirotia.gcplpulse.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class CustomMarkerView extends MarkerView {

    /**
     * Field initialisers run after super(...) returns, so these lookups search the marker layout
     * that the MarkerView constructor inflated.
     */
    private TextView tvContent = findViewById(R.id.tvContent);
    private View viewColor = findViewById(R.id.viewColor);
    private List<PieEntry> pieEntries;
    private int[] colors;
    private MPPointF mOffset;
    private Context appContext;

    public CustomMarkerView(Context context, int layoutResource, List<PieEntry> pieEntries, int[] colors) {
        super(context, layoutResource);
        this.pieEntries = pieEntries;
        this.colors = colors;
        this.appContext = context;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String title = pieEntries.get((int) highlight.getX()).getLabel();
        int color = colors[(int) highlight.getX()];
        tvContent.setText(title + " : " + e.getY());
        // Each colours item is treated as a colour resource id and resolved here; for label "A"
        // and value 12, the text reads "A : 12.0".
        viewColor.setBackgroundColor(appContext.getResources().getColor(color));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        if(mOffset == null) {
            // Computed once, from the marker size at the first call; minus half the width and
            // minus the full height put the marker centred above the point.
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return mOffset;
    }
}
