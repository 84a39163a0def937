/*
 * Shows a list of GcplPulse items, leaving the row content and the download action to
 * GcplPulseViewHolder and adding a country flag per row. The flag is looked up through
 * AppSharedPreferences from the pulse's country id and loaded with Glide with rounded corners.
 * Both setters are optional and belong before rows are bound, since each row reads the fields only
 * while it is being bound.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.listeners.OnGcplPulseDownloadListener;
import biz.mirotia.gcplpulse.models.Country;
import biz.mirotia.gcplpulse.models.GcplPulse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class GcplPulseAdapter extends RecyclerView.Adapter<GcplPulseViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<GcplPulse> gcplPulseList = new ArrayList<>();

    private OnGcplPulseDownloadListener gcplPulseDownloadListener;
    private AppSharedPreferences appSharedPreferences;

    public GcplPulseAdapter(List<GcplPulse> gcplPulseList) {
        this.gcplPulseList = gcplPulseList;

    }

    public void setGcplPulseDownloadListener(OnGcplPulseDownloadListener gcplPulseDownloadListener) {
        this.gcplPulseDownloadListener = gcplPulseDownloadListener;
    }
    public void setAppSharedPreferences(AppSharedPreferences appSharedPreferences) {
        this.appSharedPreferences = appSharedPreferences;
    }

    @NonNull
    @Override
    public GcplPulseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gcpl_pulse, parent, false);
        return new GcplPulseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GcplPulseViewHolder holder, int position) {
        GcplPulse pulse = gcplPulseList.get(position);
        holder.bind(pulse, gcplPulseDownloadListener);
        // Without preferences the row gets no flag lookup or load at all.
        if(appSharedPreferences != null) {
            // The pulse's country id is looked up as an ISO code. An unknown country returns null
            // and the row shows no flag.
            Country country = appSharedPreferences.getCountryDetailsByIso(pulse.getCountryId());
            if(country != null) {
                // RoundedCorners takes its radius in pixels.
                Glide.with(holder.itemView.getContext())
                        .load(country.getFlagUrl())
                        .transform(new RoundedCorners(12))
                        .into(holder.countryFlagImage);
            } else {
                // Clearing cancels any pending load and empties the view, so a reused row does not
                // keep the flag of the pulse it showed before.
                Glide.with(holder.itemView.getContext()).clear(holder.countryFlagImage);
            }
        }
    }

    @Override
    public int getItemCount() {
        return gcplPulseList.size();
    }
}
