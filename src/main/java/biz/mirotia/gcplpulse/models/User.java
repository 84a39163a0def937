package biz.mirotia.gcplpulse.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the server describes it. download is the "yes"/"no" download right.
 */
public class User {
    private String id;
    private String name;
    private String email;
    private String download;
    private List<Country> countries = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDownload() {
        return download;
    }

    public List<Country> getCountries() {
        return countries;
    }
}
