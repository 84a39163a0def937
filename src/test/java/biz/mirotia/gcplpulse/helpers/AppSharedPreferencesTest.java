/*
 * Checks AppSharedPreferences before and after a user parsed from JSON with Gson is saved, and
 * checks the casing rules of Utility.toTitleCase.
 */
package biz.mirotia.gcplpulse.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import biz.mirotia.gcplpulse.models.User;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSharedPreferencesTest {

    @Test
    public void savedUserIsLoggedInWithCountriesFoundByIsoCode() {
        AppSharedPreferences preferences = new AppSharedPreferences(RuntimeEnvironment.getApplication());
        // Before any save, the user is not logged in, the sync time is 0 and download reads "no".
        assertFalse(preferences.isLoggedIn());
        assertEquals(0, preferences.getNotificationSyncTime());
        assertEquals("no", preferences.userCanDownload());

        preferences.saveUserPreference(new Gson().fromJson("{\"id\":\"u1\",\"name\":\"Asha Rao\",\"download\":\"yes\","
                + "\"countries\":[{\"isoCode\":\"IN\",\"title\":\"India\",\"selected\":true},"
                + "{\"isoCode\":\"ID\",\"title\":\"Indonesia\",\"selected\":false}]}", User.class));
        assertTrue(preferences.isLoggedIn());
        assertEquals("yes", preferences.userCanDownload());
        // Countries are found by isoCode among the saved user's list, with their title and
        // selected flag kept. A code not in the list, as BD here, gives null.
        assertEquals("Indonesia", preferences.getCountryDetailsByIso("ID").getTitle());
        assertFalse(preferences.getCountryDetailsByIso("ID").isSelected());
        assertNull(preferences.getCountryDetailsByIso("BD"));
    }

    @Test
    public void titleCaseCapitalisesEachWord() {
        assertEquals("Hair Care", Utility.toTitleCase("HAIR CARE"));
        // Each word keeps only its first letter upper case. The double space is kept, and the
        // hyphen does not start a new word, so "KIT" becomes "kit".
        assertEquals("Oral  Care-kit", Utility.toTitleCase("oral  care-KIT"));
        assertEquals("", Utility.toTitleCase(""));
        assertNull(Utility.toTitleCase(null));
    }
}
