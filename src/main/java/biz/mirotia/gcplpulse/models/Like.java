/*
 * Holds one like on a headline: who liked it and their display name. It is Serializable, and its
 * fields can be set to build a like locally.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

public class Like implements Serializable {
    /**
     * Has a setter but no getter, so only serialization reads this value back.
     */
    private String headlineId;
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setHeadlineId(String headlineId) {
        this.headlineId = headlineId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
