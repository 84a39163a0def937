/*
 * Callback for a tap on the more-details action of one complaint ticket.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.ComplaintTicket;

public interface TicketListener {
    void onMoreDetailClick(ComplaintTicket complaintTicket);
}
