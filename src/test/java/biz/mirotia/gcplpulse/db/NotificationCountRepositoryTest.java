/*
 * Exercises NotificationCountRepository on Robolectric's application, with a new repository built
 * before each test. Counts are written through upsert, which asks isNotificationCountExists for
 * the row id, with 0 meaning no row, and then either updates that row or adds a new one. The tests
 * show that a second write of the same user, country and section adds to the stored count and
 * keeps the row id. They also show that sums and resets touch only the given user, section and
 * countries, and that an empty country list covers all of the user's countries.
 */
package biz.mirotia.gcplpulse.db;

import static org.junit.Assert.assertEquals;

import biz.mirotia.gcplpulse.db.repositories.NotificationCountRepository;
import biz.mirotia.gcplpulse.models.NotificationCount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationCountRepositoryTest {
    private NotificationCountRepository repository;

    @Before
    public void setUp() {
        repository = new NotificationCountRepository(RuntimeEnvironment.getApplication());
    }

    /** Stores a count as the dashboard does: an update of the existing row, else a new row. */
    private void upsert(String userId, String country, String section, int newItems) {
        NotificationCount count = new NotificationCount();
        count.userId = userId;
        count.country = country;
        count.pulseSection = section;
        count.count = newItems;
        // An id above 0 is an existing row. Setting it on the count makes the update hit that row
        // instead of adding a duplicate.
        int id = repository.isNotificationCountExists(userId, country, section);
        if (id > 0) {
            count.id = id;
            repository.updateNotificationCount(count);
        } else {
            repository.addNotificationCount(count);
        }
    }

    @Test
    public void updatesAddNewItemsToTheStoredRow() {
        assertEquals(0, repository.isNotificationCountExists("u1", "IN", "promo_btl"));
        upsert("u1", "IN", "promo_btl", 2);
        int id = repository.isNotificationCountExists("u1", "IN", "promo_btl");
        upsert("u1", "IN", "promo_btl", 3);
        assertEquals(id, repository.isNotificationCountExists("u1", "IN", "promo_btl"));
        // The writes of 2 and then 3 share one row, so the stored count is 2 + 3 = 5, not the last
        // value 3.
        assertEquals(5, repository.getNotificationCounts("u1", Collections.singletonList("IN"), "promo_btl"));
    }

    @Test
    public void sumsAndResetsOnlyTheGivenCountriesSectionAndUser() {
        upsert("u1", "IN", "idea_suggestions", 2);
        upsert("u1", "ID", "idea_suggestions", 3);
        upsert("u1", "BD", "idea_suggestions", 4);
        upsert("u1", "IN", "promo_btl", 1);
        upsert("u2", "IN", "idea_suggestions", 6);

        // IN 2 + ID 3 = 5. BD, the promo_btl row and user u2 are left out.
        assertEquals(5, repository.getNotificationCounts("u1", Arrays.asList("IN", "ID"), "idea_suggestions"));
        // no country chosen stands for all of the user's countries
        assertEquals(9, repository.getNotificationCounts("u1", Collections.emptyList(), "idea_suggestions"));

        repository.resetNotificationCount("u1", Arrays.asList("IN", "ID"), "idea_suggestions");
        // Only BD's 4 is left after IN and ID are reset. The promo_btl row of u1 and the row of u2
        // keep 1 and 6, as the next two lines check.
        assertEquals(4, repository.getNotificationCounts("u1", Collections.emptyList(), "idea_suggestions"));
        assertEquals(1, repository.getNotificationCounts("u1", Collections.emptyList(), "promo_btl"));
        assertEquals(6, repository.getNotificationCounts("u2", Collections.emptyList(), "idea_suggestions"));
    }
}
