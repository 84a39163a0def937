/*
 * Keeps the signed-in user's profile and the dashboard's last sync time in a private
 * SharedPreferences file. saveUserPreference writes every field in one edit, with the country list
 * turned into JSON by Gson. The getters read the fields back, and getUserCountries parses that
 * JSON again on each call. Being logged in means only that the id key is present.
 */
package biz.mirotia.gcplpulse.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import biz.mirotia.gcplpulse.models.Country;
import biz.mirotia.gcplpulse.models.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the dashboard's last sync time, kept on the device.
 */
public class AppSharedPreferences {
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_DOWNLOAD = "user_download";
    private static final String USER_COUNTRIES = "user_countries";
    private static final String NOTIFICATION_SYNC_TIME = "notification_sync_time";

    private final SharedPreferences preferences;

    public AppSharedPreferences(Context context) {
        // Every instance opens the same named file, so all of them see the same values.
        preferences = context.getSharedPreferences("gcpl_pulse", Context.MODE_PRIVATE);
    }

    public void saveUserPreference(User user) {
        // apply writes to disk in the background, but a read right after already sees the new
        // values.
        preferences.edit()
                .putString(USER_ID, user.getId())
                .putString(USER_NAME, user.getName())
                .putString(USER_EMAIL, user.getEmail())
                .putString(USER_DOWNLOAD, user.getDownload())
                .putString(USER_COUNTRIES, new Gson().toJson(user.getCountries()))
                .apply();
    }

    public boolean isLoggedIn() {
        // Only the id key is checked; the other fields are not required.
        return preferences.contains(USER_ID);
    }

    public String getUserId() {
        return preferences.getString(USER_ID, null);
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, null);
    }

    public String getUserEmail() {
        return preferences.getString(USER_EMAIL, null);
    }

    /** "yes" when the user may download files, else "no". */
    public String userCanDownload() {
        // Defaults to "no" when nothing was saved, so a user with no stored value cannot download.
        return preferences.getString(USER_DOWNLOAD, "no");
    }

    public List<Country> getUserCountries() {
        // A missing key reads as "[]", which gives an empty list. A stored "null" makes Gson
        // return null, and the next line turns that into an empty list too.
        List<Country> countries = new Gson().fromJson(preferences.getString(USER_COUNTRIES, "[]"),
                new TypeToken<List<Country>>() { }.getType());
        return countries == null ? new ArrayList<>() : countries;
    }

    /** The user's country with that ISO code, or null. */
    public Country getCountryDetailsByIso(String isoCode) {
        // Parses the stored JSON afresh on each call and returns the first match in list order.
        for (Country country : getUserCountries()) {
            if (country.getIsoCode().equals(isoCode)) {
                return country;
            }
        }
        return null;
    }

    /** Seconds since the epoch of the last dashboard load; 0 before the first. */
    public long getNotificationSyncTime() {
        return preferences.getLong(NOTIFICATION_SYNC_TIME, 0);
    }

    public void setNotificationSyncTime(long seconds) {
        // Takes seconds, not milliseconds, in the same unit that getNotificationSyncTime returns.
        preferences.edit().putLong(NOTIFICATION_SYNC_TIME, seconds).apply();
    }
}
