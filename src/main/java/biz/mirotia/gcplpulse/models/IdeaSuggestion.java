package biz.mirotia.gcplpulse.models;

/**
 * An idea or suggestion: text, or an image when msgType is "image". Only entries with a headline
 * id can be liked and commented.
 */
public class IdeaSuggestion extends Headline {
    private String pulseSection;
    private String pulseProcess;
    private String contributorName;
    private String msgType;
    private String imagePath;

    public String getPulseSection() {
        return pulseSection;
    }

    public String getPulseProcess() {
        return pulseProcess;
    }

    public String getContributorName() {
        return contributorName;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getImagePath() {
        return imagePath;
    }
}
