/*
 * Holds a country the user can pick, with its ISO code and flag image URL. The selection flag is
 * the only field that can change after deserialization.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

public class Country implements Serializable {
    private String title;
    private String isoCode;
    private String flagUrl;
    /**
     * Defaults to false. setSelected is the only way to change it, since there is no constructor.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
