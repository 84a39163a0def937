/*
 * Holds the views of one expandable group row: a title, an unread badge and an arrow. Callers fill
 * the title, colour and count when binding. The expandable list library calls expand and collapse
 * as the group opens or closes, and those only turn the arrow.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import biz.mirotia.gcplpulse.R;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * A dashboard group row: title, badge of unread items and an arrow that turns when expanded.
 */
public class PulseViewHolder extends GroupViewHolder {

    private TextView tvPulseTitle, tvNotificationCount;
    private ImageView ivArrow;

    public PulseViewHolder(View itemView) {
        super(itemView);
        tvPulseTitle = itemView.findViewById(R.id.tvPulseTitle);
        tvNotificationCount = itemView.findViewById(R.id.tvNotificationCount);
        ivArrow = itemView.findViewById(R.id.ivArrow);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the row's context.
     */
    public void setBackgroundColor(int colorRes) {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    public void setNotificationCount(int notificationCount) {
        // INVISIBLE rather than GONE keeps the badge's space, so the title does not shift when the
        // count drops to 0. The text is set in both cases, for example "0" while hidden.
        tvNotificationCount.setVisibility(notificationCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvNotificationCount.setText(String.valueOf(notificationCount));
    }

    public void setPulseTitle(ExpandableGroup group) {
        tvPulseTitle.setText(group.getTitle());
    }

    @Override
    public void expand() {
        // A 180-degree turn points the arrow the other way. collapse returns it to 0.
        ivArrow.setRotation(180);
    }

    @Override
    public void collapse() {
        ivArrow.setRotation(0);
    }
}
