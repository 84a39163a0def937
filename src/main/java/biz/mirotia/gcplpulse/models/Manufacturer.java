/*
 * Holds a manufacturer filter entry: its title and whether it is selected.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

public class Manufacturer implements Serializable {
    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    /**
     * Named getSelected, not isSelected. Callers and bean-style tools must use this name.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
