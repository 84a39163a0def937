package biz.mirotia.gcplpulse.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One competitor pulse headline with the images its contributors sent, its likes and comments.
 */
public class CompetitorPulse implements Serializable {
    private String headlineId;
    private String headline;
    private String countryId;
    private String timeAgo;
    private int contributorCount;
    private String contributorsName;
    private boolean liked;
    private List<CompetitorPulseImage> images = new ArrayList<>();
    private List<Like> likes = new ArrayList<>();
    private List<Comment> comments = new ArrayList<>();

    public String getHeadlineId() {
        return headlineId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public int getContributorCount() {
        return contributorCount;
    }

    public String getContributorsName() {
        return contributorsName;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public List<CompetitorPulseImage> getImageCompetitorPulseImages() {
        return images;
    }

    public int getImagesCount() {
        return images.size();
    }

    public List<Like> getLikes() {
        return likes;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
