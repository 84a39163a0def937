/*
 * Fills one ticket row in one of two forms. Every bind first restores the full form, with remark,
 * response and dates shown and the source and details button hidden, because holders are reused.
 * Tickets from the freshdesk platform with a non-empty ticket URL then switch to a short form.
 * That form shows the source and a details button whose tap goes to the TicketListener. All other
 * tickets keep the full form with no button, and the status label is coloured by its text.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.TicketListener;
import biz.mirotia.gcplpulse.models.ComplaintTicket;

public class ComplaintTicketViewHolder extends RecyclerView.ViewHolder{
    TextView tvTicketId, tvTicketStatus, tvSubject, tvReceivedDate, tvRemark, tvUpdatedDate, tvResponse,tvCustomerRemarkLable, tvResponseLable, tvSourceLabel, tvSource;
    Button btnTicketDetails;

    public ComplaintTicketViewHolder(@NonNull View ticketItemView) {
        super(ticketItemView);
        tvTicketId = ticketItemView.findViewById(R.id.tvTicketId);
        tvTicketStatus = ticketItemView.findViewById(R.id.tvTicketStatus);
        tvSubject = ticketItemView.findViewById(R.id.tvSubject);
        tvReceivedDate = ticketItemView.findViewById(R.id.tvReceivedDate);
        tvRemark = ticketItemView.findViewById(R.id.tvRemark);
        tvUpdatedDate = ticketItemView.findViewById(R.id.tvUpdatedDate);
        tvResponse = ticketItemView.findViewById(R.id.tvResponse);
        btnTicketDetails = ticketItemView.findViewById(R.id.btnTicketDetails);
        tvCustomerRemarkLable = ticketItemView.findViewById(R.id.tvCustomerRemarkLable);
        tvResponseLable = ticketItemView.findViewById(R.id.tvResponseLable);
        tvSourceLabel = ticketItemView.findViewById(R.id.tvSourceLabel);
        tvSource = ticketItemView.findViewById(R.id.tvSource);
    }

    public void bind(final ComplaintTicket complaintTicket, final TicketListener ticketListener){
        // Id and dates get a fixed label prefix; subject, remark and response are trimmed so
        // leading or trailing spaces don't show.
        tvTicketId.setText("Ticket ID: " + complaintTicket.getTicketId());
        tvTicketStatus.setText(complaintTicket.getStatus());
        tvSubject.setText(complaintTicket.getSubject().trim());
        tvRemark.setText(complaintTicket.getCustomerRemark().trim());
        tvResponse.setText(complaintTicket.getResponse().trim());
        tvReceivedDate.setText("Received: " + complaintTicket.getReceivedDate());
        tvUpdatedDate.setText("Updated: " + complaintTicket.getUpdatedDate());
        // The status text is matched exactly and case-sensitively against four values, each with
        // its own colour resource; "open" would not match "Open".
        switch (complaintTicket.getStatus()){
            case "Open":
                tvTicketStatus.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.colorTicketOpen));
                break;
            case "Close":
                tvTicketStatus.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.colorTicketClose));
                break;
            case "Forwarded":
                tvTicketStatus.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.colorTicketForwarded));
                break;
            case "No Response":
                tvTicketStatus.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.colorTicketNoResponse));
                break;
        }
        // Defaults for the full form, set every time so a row last bound to a freshdesk ticket
        // does not keep its short form.
        btnTicketDetails.setVisibility(View.GONE);
        tvResponseLable.setVisibility(View.VISIBLE);
        tvResponse.setVisibility(View.VISIBLE);
        tvCustomerRemarkLable.setVisibility(View.VISIBLE);
        tvRemark.setVisibility(View.VISIBLE);
        tvUpdatedDate.setVisibility(View.VISIBLE);
        tvReceivedDate.setVisibility(View.VISIBLE);
        tvSource.setVisibility(View.GONE);
        tvSourceLabel.setVisibility(View.GONE);
        String ticketUrl = complaintTicket.getTicketUrl();
        // Both tests must pass. For example, platform "freshdesk" with an empty URL keeps the full
        // form, as does a non-empty URL on any other platform. The platform comparison is exact,
        // so "Freshdesk" does not match.
        if(complaintTicket.getPlatform().equals("freshdesk") && !ticketUrl.isEmpty()) {
            tvSource.setVisibility(View.VISIBLE);
            tvSourceLabel.setVisibility(View.VISIBLE);
            tvSource.setText(complaintTicket.getSource());
            tvResponseLable.setVisibility(View.GONE);
            tvResponse.setVisibility(View.GONE);
            tvCustomerRemarkLable.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
            tvUpdatedDate.setVisibility(View.GONE);
            tvReceivedDate.setVisibility(View.GONE);
            btnTicketDetails.setVisibility(View.VISIBLE);
            // The listener is set only here; in the full form the button is hidden, so a listener
            // left over from an earlier bind cannot be tapped.
            btnTicketDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the tap do nothing.
                    if(ticketListener != null) {
                        ticketListener.onMoreDetailClick(complaintTicket);
                    }
                }
            });
        }
    }
}
