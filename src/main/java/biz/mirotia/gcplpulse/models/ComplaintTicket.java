/*
 * Holds one customer complaint ticket as the service describes it. Every field is a plain String
 * with a getter and no setter, so values come only from deserialization. It is Serializable, so a
 * ticket can be passed between screens in a Bundle.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

public class ComplaintTicket implements Serializable {
    private String ticketId;
    private String status;
    private String subject;
    private String customerRemark;
    private String response;
    /**
     * Both dates stay as the text the service sends. Nothing here parses, formats or compares
     * them.
     */
    private String receivedDate;
    private String updatedDate;
    private String platform;
    private String source;
    /**
     * Only some tickets carry a URL, so callers must expect null here.
     */
    private String ticketUrl;

    public String getTicketId() {
        return ticketId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public String getResponse() {
        return response;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSource() {
        return source;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }
}
