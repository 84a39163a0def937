/*
 * Shows one complaint brand as its title and count, and reports a tap on the whole row to the
 * listener given at bind time.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.OnComplaintBrandSelectionListener;
import biz.mirotia.gcplpulse.models.ComplaintBrand;

public class ComplaintBrandViewHolder extends RecyclerView.ViewHolder{
    TextView tvComplaintType, tvComplaintCount;
    public ComplaintBrandViewHolder(@NonNull View complaintItemView) {
        super(complaintItemView);
        tvComplaintType = complaintItemView.findViewById(R.id.tvComplaintType);
        tvComplaintCount = complaintItemView.findViewById(R.id.tvComplaintCount);
    }

    public void bind(final ComplaintBrand complaintBrand, final OnComplaintBrandSelectionListener onComplaintBrandSelectionListener){
        tvComplaintType.setText(complaintBrand.getBrandTitle());
        // String.valueOf is needed here: an int passed straight to setText is read as a string
        // resource id.
        tvComplaintCount.setText(String.valueOf(complaintBrand.getBrandCount()));
        // Set on every bind so a recycled row reports the brand it now shows, not the earlier one;
        // a null listener makes the tap do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onComplaintBrandSelectionListener != null){
                    onComplaintBrandSelectionListener.onSelectBrand(complaintBrand);
                }
            }
        });
    }
}
