/*
 * Builds LoginActivity under Robolectric while the server from ServerTestBase runs, prints that
 * server's URL, then walks the activity's content view and prints one line per visible view, with
 * nested views indented further.
 */
package biz.mirotia.gcplpulse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start, not a test (left out of the test run): the server stand-in, then
 * LoginActivity in Robolectric, then what the screen shows.
 */
public class StartApp extends ServerTestBase {

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Server stand-in at " + server.url() + "; the login screen shows:");
        print(login.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    /**
     * Prints the view's class, "#" with its resource entry name when it has an id, and for a
     * TextView its quoted text and any hint, then recurses into children with two more spaces of
     * indent.
     */
    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, even children that
        // are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hint);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
