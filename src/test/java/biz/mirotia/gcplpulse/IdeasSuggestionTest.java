/*
 * Robolectric tests for the ideas and suggestions list: image ideas show a card, an image viewer
 * and like/comment controls, while text ideas hide them. `openIdeas` signs "u1" in, opens home,
 * navigates to the list with optional arguments and waits for an exact row count. `storedIdea`
 * reads the first idea back from the server's data, so likes and comments are checked both on
 * screen and as stored. A headlineId argument limits the list to that headline's idea.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class IdeasSuggestionTest extends ServerTestBase {

    /**
     * Kept in a field rather than a local so the `waitFor` lambda in `openIdeas` can read it after
     * the assignment.
     */
    private HomeActivity home;

    private RecyclerView openIdeas(Bundle arguments, int count) {
        signIn("u1");
        home = openHome();
        navController(home).navigate(R.id.nav_idea_suggestions, arguments);
        // The null check covers the moment before the fragment's view exists. Waiting for an exact
        // count keeps tests from reading a half-filled list.
        waitFor("ideas", () -> home.findViewById(R.id.rvIdeasSuggestion) != null
                && ((RecyclerView) home.findViewById(R.id.rvIdeasSuggestion)).getChildCount() == count);
        return home.findViewById(R.id.rvIdeasSuggestion);
    }

    private JsonObject storedIdea() {
        return server.data().getAsJsonArray("ideas").get(0).getAsJsonObject();
    }

    @Test
    public void imageIdeasShowTheirCardAndViewerAndHeadlinesTakeLikesAndComments() {
        RecyclerView list = openIdeas(null, 2);
        // The first row is the idea with an image; the second has text only.
        View image = list.getChildAt(0), text = list.getChildAt(1);
        assertEquals("Refill packs for hand wash", ((TextView) image.findViewById(R.id.tvHeading)).getText().toString());
        assertEquals(View.VISIBLE, image.findViewById(R.id.cardView).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.cardView).getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.layout_likecomment).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.layout_likecomment).getVisibility());

        image.findViewById(R.id.ivPulse).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The page counter is found by content description. "1 / 1" means one image, so the next
        // button must be gone.
        viewer.getWindow().getDecorView().findViewsWithText(found, "1 / 1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        assertEquals(View.GONE, viewer.findViewById(R.id.btnNext).getVisibility());
        viewer.findViewById(R.id.btnClose).performClick();
        assertFalse(viewer.isShowing());

        image.findViewById(R.id.btnLike).performClick();
        // A like must update both the row's count and the server's stored likes. The condition
        // polls both.
        waitFor("liked", () -> ((TextView) list.getChildAt(0).findViewById(R.id.tvLikesCount)).getText().toString().equals("1")
                && storedIdea().getAsJsonArray("likes").size() == 1);

        list.getChildAt(0).findViewById(R.id.tvCommentsCount).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView rvComments = comments.findViewById(R.id.rvComments);
        // The idea starts with one comment; sending one more must give two on screen and two on
        // the server.
        waitFor("comments", () -> rvComments.getChildCount() == 1);
        ((EditText) comments.findViewById(R.id.txtComment)).setText("Try a 500 ml pouch");
        comments.findViewById(R.id.btnSend).performClick();
        waitFor("comment added", () -> rvComments.getChildCount() == 2 && storedIdea().getAsJsonArray("comments").size() == 2);
        comments.dismiss();
        // Dismissing the comments dialog is expected to refresh the row's comment count to 2.
        waitFor("count", () -> ((TextView) list.getChildAt(0).findViewById(R.id.tvCommentsCount)).getText().toString().equals("2"));
    }

    @Test
    public void oneHeadlineShowsOnlyItsIdea() {
        Bundle arguments = new Bundle();
        arguments.putString("headlineId", "h-i1");
        // With headlineId "h-i1" only one idea is loaded; the adapter count confirms that no
        // others are merely off-screen.
        RecyclerView list = openIdeas(arguments, 1);
        assertTrue(texts(list.getChildAt(0)).startsWith("Refill packs for hand wash"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
