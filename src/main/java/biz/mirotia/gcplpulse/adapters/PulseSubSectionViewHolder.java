/*
 * Shows one sub-section row with its title, a percentage and a notification badge.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.TextView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.PulseSubSection;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class PulseSubSectionViewHolder extends ChildViewHolder {

    private TextView tvPulseSubsection,tvPercentage, tvNotificationCount;

    public PulseSubSectionViewHolder(View itemView) {
        super(itemView);

        tvPulseSubsection = itemView.findViewById(R.id.tvSubsectionTitle);
        tvPercentage = itemView.findViewById(R.id.tvPercentage);
        tvNotificationCount = itemView.findViewById(R.id.tvNotificationCount);
    }

    public void setPulseSubsection(PulseSubSection pulseSubsection) {
        tvPulseSubsection.setText(pulseSubsection.getTitle());
        // A percent sign is appended to the value, so 45 shows as "45%".
        tvPercentage.setText(pulseSubsection.getPercentage()+"%");


        int notificationCount=pulseSubsection.getNotificationCount();
        // A count of zero or less hides the badge with INVISIBLE rather than GONE. The badge keeps
        // its space, so the row's layout stays the same with or without a badge.
        if (notificationCount > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(pulseSubsection.getNotificationCount()));
        } else{
            tvNotificationCount.setVisibility(View.INVISIBLE);

        }

    }

}
