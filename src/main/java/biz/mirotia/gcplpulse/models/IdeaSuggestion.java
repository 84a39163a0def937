package biz.mirotia.gcplpulse.models;

import java.util.ArrayList;
import java.util.List;

/**
 * An idea or suggestion: text, or an image when msgType is "image". Only entries with a headline
 * id can be liked and commented.
 */
public class IdeaSuggestion {
    private String headlineId;
    private String headline;
    private String pulseSection;
    private String pulseProcess;
    private String contributorName;
    private String timeAgo;
    private String msgType;
    private String imagePath;
    private String countryId;
    private boolean liked;
    private List<Like> likes = new ArrayList<>();
    private List<Comment> comments = new ArrayList<>();

    public String getHeadlineId() {
        return headlineId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getPulseSection() {
        return pulseSection;
    }

    public String getPulseProcess() {
        return pulseProcess;
    }

    public String getContributorName() {
        return contributorName;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCountryId() {
        return countryId;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
