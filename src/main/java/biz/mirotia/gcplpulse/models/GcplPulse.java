/*
 * Holds one GCPL pulse report entry as the service lists it: its title, brand, country id and
 * where its file lives. It has getters only.
 */
package biz.mirotia.gcplpulse.models;

/**
 * A product or promo feedback report, a PDF file.
 */
public class GcplPulse {
    private String title;
    private String brandName;
    private String countryId;
    /**
     * The location and the file name are kept apart. Whoever opens the file must combine them.
     */
    private String filePath;
    private String filename;

    public String getTitle() {
        return title;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFilename() {
        return filename;
    }
}
