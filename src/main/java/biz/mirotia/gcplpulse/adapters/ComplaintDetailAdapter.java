/*
 * Feeds a list of Complaint items into a RecyclerView and hands each ComplaintDetailViewHolder the
 * optional selection listener, so tapping a row reports its complaint. The list is kept by
 * reference and its size is the row count.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.OnComplaintSelectionListener;
import biz.mirotia.gcplpulse.models.Complaint;

import java.util.List;

public class ComplaintDetailAdapter extends RecyclerView.Adapter<ComplaintDetailViewHolder> {
    private List<Complaint> complaintList;

    /**
     * Optional; holders check for null. Because the value is passed at bind time, a listener set
     * later applies only to rows bound after it.
     */
    private OnComplaintSelectionListener onComplaintSelectionListener;
    public ComplaintDetailAdapter(List<Complaint> complaintList) {
        this.complaintList = complaintList;
    }

    public void setOnComplaintSelectionListener(OnComplaintSelectionListener onComplaintSelectionListener) {
        this.onComplaintSelectionListener = onComplaintSelectionListener;
    }

    @NonNull
    @Override
    public ComplaintDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View complaintItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_complaint_details, parent, false);
        return new ComplaintDetailViewHolder(complaintItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintDetailViewHolder holder, int position) {
        // The position comes from RecyclerView and lies between 0 and getItemCount() minus one.
        Complaint complaint = complaintList.get(position);
        holder.bind(complaint, onComplaintSelectionListener);
    }

    @Override
    public int getItemCount() {
        return complaintList.size();
    }
}
