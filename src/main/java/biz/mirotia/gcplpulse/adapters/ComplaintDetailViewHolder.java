/*
 * Shows a complaint's type and count in one row and forwards a tap on the row to the selection
 * listener passed to bind.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.OnComplaintSelectionListener;
import biz.mirotia.gcplpulse.models.Complaint;

public class ComplaintDetailViewHolder extends RecyclerView.ViewHolder{
    TextView tvComplaintType, tvComplaintCount;
    public ComplaintDetailViewHolder(@NonNull View complaintItemView) {
        super(complaintItemView);
        tvComplaintType = complaintItemView.findViewById(R.id.tvComplaintType);
        tvComplaintCount = complaintItemView.findViewById(R.id.tvComplaintCount);
    }

    public void bind(final Complaint complaint, final OnComplaintSelectionListener onComplaintSelectionListener){
        tvComplaintType.setText(complaint.getType());
        // String.valueOf matters: an int passed to setText is taken as a string resource id.
        tvComplaintCount.setText(String.valueOf(complaint.getCount()));
        // Replaced on each bind so a reused row reports its current complaint; nothing happens
        // when the listener is null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onComplaintSelectionListener != null){
                    onComplaintSelectionListener.onComplaintSelected(complaint);
                }
            }
        });
    }
}
