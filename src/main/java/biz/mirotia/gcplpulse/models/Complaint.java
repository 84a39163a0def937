package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

/**
 * A nature of complaint with its number of tickets.
 */
public class Complaint implements Serializable {
    private String type;
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
