/*
 * Robolectric tests for `LoginActivity`: `login` builds a fresh activity, fills email and password
 * and clicks login, so each call starts from an empty screen. Valid credentials save the user in
 * `AppSharedPreferences`, open home, record one analytics event, and keep the password out of
 * request URLs. Empty fields get inline errors without a dialog; refused or unknown users get an
 * alert and a cleared password field. A user already saved by `signIn` is sent straight to
 * `HomeActivity`.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends ServerTestBase {

    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void goodCredentialsSaveTheUserAndOpenHome() {
        LoginActivity activity = login("asha@example.com", "pulse123");
        // The server reply arrives asynchronously; either a started activity or the finishing flag
        // shows the login was handled.
        waitFor("home", () -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        AppSharedPreferences preferences = new AppSharedPreferences(activity);
        assertTrue(preferences.isLoggedIn());
        assertEquals("u1", preferences.getUserId());
        // The saved user keeps two selected countries from the server's record.
        assertEquals(2, preferences.getUserCountries().stream().filter(c -> c.isSelected()).count());
        assertTrue(activity.isFinishing());
        // Login is expected to post exactly one analytics event.
        waitFor("login event", () -> server.data().getAsJsonArray("analytics").size() == 1);
        // the password goes in the request body, never in a URL that logs and proxies keep
        assertFalse(server.requests().toString().contains("pulse123"));
    }

    @Test
    public void emptyFieldsAreMarked() {
        // Validation runs before any request: an empty email is flagged first; with an email but
        // no password, the password field is flagged.
        LoginActivity activity = login("", "");
        assertEquals("Email is required", ((EditText) activity.findViewById(R.id.txtEmail)).getError().toString());
        activity = login("asha@example.com", "");
        assertEquals("Password is required", ((EditText) activity.findViewById(R.id.txtPassword)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordAndUnknownUserShowTheirDialogAndClearThePassword() {
        LoginActivity activity = login("asha@example.com", "wrong");
        waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Login failed. Please try again!", dialogMessage());
        assertEquals("", ((EditText) activity.findViewById(R.id.txtPassword)).getText().toString());

        // Clearing the recorded alert lets the next wait see only the dialog for the unknown user,
        // not the earlier refusal.
        ShadowAlertDialog.reset();
        activity = login("visitor@example.com", "visit789");
        waitFor("unknown user", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("User does not exists in the system,\nplease contact the administrator", dialogMessage());
        assertEquals("", ((EditText) activity.findViewById(R.id.txtPassword)).getText().toString());
        // Neither failed attempt may leave a saved login.
        assertFalse(new AppSharedPreferences(activity).isLoggedIn());
    }

    @Test
    public void savedUserSkipsTheLoginScreen() {
        signIn("u2");
        // Because `signIn` stored "u2", setup alone must start home and finish the login screen.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
