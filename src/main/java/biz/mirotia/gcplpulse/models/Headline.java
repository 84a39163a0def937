/*
 * Holds the data shared by commentable items: an id, the headline text, its country, a
 * display-ready age string and the viewer's like state. Subclasses add their own fields.
 * Serializable lets a headline travel in a Bundle.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What competitor pulses and ideas share: a headline in a country that users like and comment.
 */
public class Headline implements Serializable {
    private String headlineId;
    private String headline;
    private String countryId;
    private String timeAgo;
    /**
     * The only mutable state besides the two lists. It lets the screen flip the like state before
     * or without reloading.
     */
    private boolean liked;
    /**
     * Both lists start empty rather than null, so an instance made without them still gives empty
     * lists to iterate.
     */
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
