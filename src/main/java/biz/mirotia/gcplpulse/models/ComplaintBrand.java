/*
 * Holds one brand returned for a complaint filter: its title, its ticket count and the tickets
 * themselves. Fields have getters only, and the class is Serializable so instances can be put into
 * a Bundle or Intent.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;
import java.util.List;

public class ComplaintBrand implements Serializable {
    private String brandTitle;
    /**
     * Kept separately from complaintTickets and never recomputed here, so it can differ from that
     * list's size.
     */
    private int brandCount;
    private List<ComplaintTicket> complaintTickets;

    public String getBrandTitle() {
        return brandTitle;
    }

    public int getBrandCount() {
        return brandCount;
    }

    public List<ComplaintTicket> getComplaintTickets() {
        return complaintTickets;
    }
}
