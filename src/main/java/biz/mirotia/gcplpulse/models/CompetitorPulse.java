/*
 * A headline that also carries its contributors and the images they sent. The image list starts
 * out empty, so getImagesCount returns 0 when the data brings no images.
 */
package biz.mirotia.gcplpulse.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One competitor pulse headline with the images its contributors sent.
 */
public class CompetitorPulse extends Headline {
    private int contributorCount;
    private String contributorsName;
    private List<CompetitorPulseImage> images = new ArrayList<>();

    public int getContributorCount() {
        return contributorCount;
    }

    public String getContributorsName() {
        return contributorsName;
    }

    public List<CompetitorPulseImage> getImageCompetitorPulseImages() {
        return images;
    }

    public int getImagesCount() {
        return images.size();
    }
}
