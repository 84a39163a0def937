/*
 * Base class for the Robolectric tests: before each test it starts a `PulseServer` and publishes
 * its URL in the "api.server" system property; after each test it stops the server and clears the
 * property. The qualifiers give every test the same 400×1200 dp screen, which decides how many
 * list rows are laid out as children. `signIn` writes a server user to `AppSharedPreferences`
 * before an activity is built. `rows` and `texts` flatten visible text for assertions, and
 * `waitFor` polls the main looper for asynchronous results.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;


import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.models.User;

import biz.mirotia.gcplpulse.server.PulseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh server stand-in on 127.0.0.1, which the networking library
 * reaches through the api.server setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public abstract class ServerTestBase {
    /**
     * Replaced before each test, so the data and request log start fresh each time.
     */
    protected PulseServer server;

    @Before
    public void startServer() throws Exception {
        server = PulseServer.start();
        // The URL is known only after start. It must be set before any activity makes a request.
        System.setProperty("api.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /** Saves the server's user with that id as LoginActivity does, so HomeActivity starts for them. */
    protected void signIn(String id) {
        // If no user has the id, nothing is saved; if several match, the last one wins.
        for (com.google.gson.JsonElement user : server.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(id)) {
                new AppSharedPreferences(RuntimeEnvironment.getApplication()).saveUserPreference(new Gson().fromJson(user, User.class));
            }
        }
    }

    /** HomeActivity for the signed-in user, once its dashboard has loaded. */
    protected static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rvPulses = home.findViewById(R.id.rvPulses);
        // Both checks are needed: the adapter may hold items before the list has laid out any
        // rows.
        waitFor("dashboard", () -> rvPulses.getAdapter().getItemCount() > 0 && rvPulses.getChildCount() > 0);
        return home;
    }

    protected static NavController navController(HomeActivity home) {
        return Navigation.findNavController(home, R.id.nav_host_fragment);
    }

    /** The texts of the rows a list shows, each row's texts joined by "|". */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows outside the laid-out area are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    protected static String texts(View view) {
        // Any `TextView`, buttons and edit fields included, gives its text when visible and ""
        // otherwise.
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        List<String> texts = new ArrayList<>();
        // A hidden group contributes nothing, and empty texts are skipped, so a row with a visible
        // "GCPL Pulse" and "4" gives "GCPL Pulse|4" with no stray separators.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return String.join("|", texts);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time because server replies come from real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // `idleFor` advances the looper's clock by 50 ms and runs the tasks now due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short real sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and polling continues until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
