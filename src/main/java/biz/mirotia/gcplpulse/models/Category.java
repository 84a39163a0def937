/*
 * A category the user can check in a list. Its id and title are only read, while selected changes
 * through select.
 */
package biz.mirotia.gcplpulse.models;

import java.io.Serializable;

public class Category implements Serializable {
    private String id;
    private String title;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select(boolean selected) {
        this.selected = selected;
    }
}
