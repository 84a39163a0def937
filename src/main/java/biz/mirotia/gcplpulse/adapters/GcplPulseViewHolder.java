/*
 * Shows one pulse row with its title and brand name, and passes taps on the row's download button
 * to a listener. The constructor looks up the row's views once, so that bind can run again each
 * time RecyclerView reuses the row for another item.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.OnGcplPulseDownloadListener;
import biz.mirotia.gcplpulse.models.GcplPulse;

public class GcplPulseViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;
    private TextView tvPulseLabel;
    private ImageButton ibtnDownload;
    ImageView countryFlagImage;

    public GcplPulseViewHolder(View pulseItemView) {
        super(pulseItemView);

        tvTitle = pulseItemView.findViewById(R.id.tvTitle);
        tvPulseLabel = pulseItemView.findViewById(R.id.tvPulseLabel);
        ibtnDownload = pulseItemView.findViewById(R.id.ibtnDownload);
        countryFlagImage=pulseItemView.findViewById(R.id.countryFlagImage);
    }

    /**
     * Each call replaces the button's click listener, so a reused row reports the item it was
     * bound to last. With a null listener, the tap does nothing.
     */
    public void bind(final GcplPulse gcplPulse, final OnGcplPulseDownloadListener gcplPulseDownloadListener){
        tvTitle.setText(gcplPulse.getTitle());
        tvPulseLabel.setText(gcplPulse.getBrandName());

        ibtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gcplPulseDownloadListener != null) {
                    gcplPulseDownloadListener.onDownload(gcplPulse);
                }
            }
        });

    }


}
