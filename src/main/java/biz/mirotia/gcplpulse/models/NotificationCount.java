package biz.mirotia.gcplpulse.models;

/**
 * New items of one pulse section in one country for one user, as the dashboard reports them and
 * the device stores them.
 */
public class NotificationCount {
    public int id;
    public String userId;
    public String country;
    public String pulseSection;
    public int count;
}
