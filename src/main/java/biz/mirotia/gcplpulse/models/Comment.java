package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

/**
 * One comment on an item, as Gson fills it from the server's JSON. Only the message can change
 * afterwards, and that happens once an edit has succeeded.
 */
public class Comment implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String message;
    private String timeAgo;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
