/*
 * Lists complaint tickets in a RecyclerView with alternating row backgrounds, binding each ticket
 * through ComplaintTicketViewHolder together with an optional TicketListener. The holder uses the
 * listener only for rows that show a details button.
 */
package biz.mirotia.gcplpulse.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.TicketListener;
import biz.mirotia.gcplpulse.models.ComplaintTicket;

import java.util.List;

public class ComplaintTicketAdapter extends RecyclerView.Adapter<ComplaintTicketViewHolder> {
    private List<ComplaintTicket> complaintTickets;
    /**
     * Can stay null; the holder checks it before calling onMoreDetailClick. It is captured per
     * bind, so it must be set before rows are bound for every row to get it.
     */
    private TicketListener ticketListener;

    public ComplaintTicketAdapter(List<ComplaintTicket> complaintTickets) {
        this.complaintTickets = complaintTickets;
    }

    public void setTicketListener(TicketListener ticketListener) {
        this.ticketListener = ticketListener;
    }

    @NonNull
    @Override
    public ComplaintTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View complaintTicketView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ticket, parent, false);
        return new ComplaintTicketViewHolder(complaintTicketView);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintTicketViewHolder holder, int position) {
        // The position comes from RecyclerView and lies between 0 and getItemCount() minus one.
        ComplaintTicket ticket = complaintTickets.get(position);
        holder.bind(ticket, ticketListener);
        // Odd positions (1, 3, 5…) are painted white. Even positions show the list behind them,
        // also when the row was white before it was recycled.
        if(position%2!=0) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return complaintTickets.size();
    }
}
