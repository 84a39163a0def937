/*
 * Feeds a list of ComplaintBrand items into a RecyclerView, one row per brand, and passes an
 * optional selection listener down to each ComplaintBrandViewHolder so a tap on a row reports its
 * brand. The list is held by reference, so changes the caller makes appear once the adapter is
 * notified.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.OnComplaintBrandSelectionListener;
import biz.mirotia.gcplpulse.models.ComplaintBrand;

import java.util.List;

public class ComplaintBrandAdapter extends RecyclerView.Adapter<ComplaintBrandViewHolder> {
    private List<ComplaintBrand> complaintBrandList;

    /**
     * May stay null; the holder checks it before calling. Because it is handed over at bind time,
     * a listener set later reaches only rows bound afterwards.
     */
    private OnComplaintBrandSelectionListener onComplaintBrandSelectionListener;
    public ComplaintBrandAdapter(List<ComplaintBrand> complaintBrandList) {
        this.complaintBrandList = complaintBrandList;
    }

    public void setOnComplaintBrandSelectionListener(OnComplaintBrandSelectionListener onComplaintBrandSelectionListener) {
        this.onComplaintBrandSelectionListener = onComplaintBrandSelectionListener;
    }

    @NonNull
    @Override
    public ComplaintBrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows reuse the complaint details layout, whose tvComplaintType and tvComplaintCount
        // views the holder fills with brand data.
        View complaintBrandItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_complaint_details, parent, false);
        return new ComplaintBrandViewHolder(complaintBrandItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintBrandViewHolder holder, int position) {
        ComplaintBrand complaintBrand = complaintBrandList.get(position);
        holder.bind(complaintBrand, onComplaintBrandSelectionListener);
    }

    @Override
    public int getItemCount() {
        return complaintBrandList.size();
    }
}
