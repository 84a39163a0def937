/*
 * One image in a competitor pulse, with the id and name of the contributor who sent it, its image
 * URL and its time-ago text.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

public class CompetitorPulseImage implements Serializable {
    private String contributorId;
    private String contributorName;
    private String imageUrl;
    private String timeAgo;

    public String getContributorId() {
        return contributorId;
    }

    public String getContributorName() {
        return contributorName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
