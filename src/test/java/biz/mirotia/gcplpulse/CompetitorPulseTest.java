/*
 * Drives the competitor pulse screens end to end against the server object of ServerTestBase. Each
 * test signs in, opens the home activity, navigates to the new product launch list, then clicks
 * views in the rows and dialogs. It checks both what the screen shows and what the server's stored
 * data holds afterwards. Since responses arrive asynchronously, each check that follows a request
 * is made through waitFor with a condition rather than asserted at once.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class CompetitorPulseTest extends ServerTestBase {

    /**
     * Set by openLaunches, and read later by tests and by the lambdas passed to waitFor.
     */
    private HomeActivity home;

    /** The new product launches of India and Indonesia, opened from the drawer. */
    private RecyclerView openLaunches() {
        // Signing in has to come before openHome so the home screen loads for user u1.
        signIn("u1");
        home = openHome();
        navController(home).navigate(R.id.nav_new_product_launch);
        // Checks both that the list view exists and that exactly two rows are bound, since the
        // view can appear before its rows. Two is the number of launches the stored data gives
        // this user.
        waitFor("pulses", () -> home.findViewById(R.id.rvCompetitorPulse) != null
                && ((RecyclerView) home.findViewById(R.id.rvCompetitorPulse)).getChildCount() == 2);
        return home.findViewById(R.id.rvCompetitorPulse);
    }

    /**
     * Indexes the server's competitorPulses array directly. The tests compare stored entry 0 with
     * row 0, so they rely on the list keeping the stored order.
     */
    private JsonObject storedPulse(int index) {
        return server.data().getAsJsonArray("competitorPulses").get(index).getAsJsonObject();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheSectionWithContributorsTooltipAndImageViewer() {
        RecyclerView list = openLaunches();
        View first = list.getChildAt(0);
        // Searches from the root view, so the section title is found wherever it sits in the
        // window rather than inside a row.
        assertEquals("New Product Launch", text(home.findViewById(R.id.textView).getRootView(), R.id.textView));
        assertEquals("Herbal shampoo sachets launched", text(first, R.id.tvHeading));
        assertEquals("Floor cleaner in a new scent", text(list.getChildAt(1), R.id.tvHeading));
        // The row's counters, in order: contributors 2, likes 1, comments 2. The later like test
        // starts from this one like.
        assertEquals(Arrays.asList("2", "1", "2"), Arrays.asList(text(first, R.id.tvCount), text(first, R.id.tvLikesCount), text(first, R.id.tvCommentsCount)));

        // The first click shows the contributors as a tooltip, one name per line. The second click
        // on the same view must hide that same popup.
        first.findViewById(R.id.tvCount).performClick();
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        assertEquals("Ben Okafor\nChen Li", ((TextView) tooltip.getContentView()).getText().toString());
        first.findViewById(R.id.tvCount).performClick();
        assertFalse(tooltip.isShowing());

        ViewPager pager = first.findViewById(R.id.imagePager);
        assertEquals(3, pager.getAdapter().getCount());
        // false turns off smooth scrolling, so the current item changes at once and can be
        // asserted right away.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make a tap. The 500 ms idle below lets
        // the main looper run the delayed handling that opens the viewer.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // Page index 1 is the second image, so the viewer shows "2 / 3". The next clicks show that
        // Next stops at "3 / 3" instead of wrapping around.
        assertTrue(shows(viewer, "2 / 3"));
        viewer.findViewById(R.id.btnNext).performClick();
        assertTrue(shows(viewer, "3 / 3"));
        viewer.findViewById(R.id.btnNext).performClick();
        assertTrue(shows(viewer, "3 / 3"));
        viewer.findViewById(R.id.btnPrev).performClick();
        assertTrue(shows(viewer, "2 / 3"));
        viewer.findViewById(R.id.btnClose).performClick();
        assertFalse(viewer.isShowing());
    }

    /**
     * Matches content descriptions, not visible text, and requires exactly one match. Zero or
     * duplicate views both count as not showing.
     */
    private static boolean shows(Dialog viewer, String position) {
        ArrayList<View> found = new ArrayList<>();
        viewer.getWindow().getDecorView().findViewsWithText(found, position, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.size() == 1;
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndReachTheServer() {
        RecyclerView list = openLaunches();
        // The like moves the count from 1 to 2. The second wait confirms the server's likes array
        // grew to match.
        list.getChildAt(0).findViewById(R.id.btnLike).performClick();
        waitFor("count", () -> text(list.getChildAt(0), R.id.tvLikesCount).equals("2"));
        waitFor("like stored", () -> storedPulse(0).getAsJsonArray("likes").size() == 2);

        // Clicking the like count opens a dialog listing the likers in the order the list binds
        // them, under the pulse headline.
        list.getChildAt(0).findViewById(R.id.tvLikesCount).performClick();
        Dialog likers = ShadowDialog.getLatestDialog();
        RecyclerView names = likers.findViewById(R.id.rvList);
        waitFor("likers", () -> names.getChildCount() == 2);
        assertEquals(Arrays.asList("Ben Okafor", "Asha Rao"), rows(names));
        assertEquals("Herbal shampoo sachets launched", ((TextView) likers.findViewById(R.id.tvTitle)).getText().toString());
        likers.dismiss();

        // Waits for the list to have its two rows again after the dialog closes, before the row is
        // clicked a second time.
        waitFor("rebound", () -> list.getChildCount() == 2);
        // A second tap on the same row removes the like, so both the count and the stored array
        // drop back to 1.
        list.getChildAt(0).findViewById(R.id.btnLike).performClick();
        waitFor("count", () -> text(list.getChildAt(0), R.id.tvLikesCount).equals("1"));
        waitFor("like removed", () -> storedPulse(0).getAsJsonArray("likes").size() == 1);
    }

    /** The comments dialog of a pulse row, once its two comments show. */
    private static Dialog openComments(View row) {
        row.findViewById(R.id.btnComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView comments = dialog.findViewById(R.id.rvComments);
        waitFor("comments", () -> comments.getChildCount() == 2);
        return dialog;
    }

    @Test
    public void commentsAreAddedEditedAndDeletedOnlyForTheirAuthor() {
        RecyclerView list = openLaunches();
        Dialog dialog = openComments(list.getChildAt(0));
        RecyclerView comments = dialog.findViewById(R.id.rvComments);
        // Ben's comment offers no edit or delete to Asha; her own does
        assertEquals(View.GONE, comments.getChildAt(0).findViewById(R.id.btnEdit).getVisibility());
        assertEquals(View.VISIBLE, comments.getChildAt(1).findViewById(R.id.btnDelete).getVisibility());

        // The same input serves both new comments and edits. Send adds a comment unless an edit
        // was started.
        EditText txtComment = dialog.findViewById(R.id.txtComment);
        txtComment.setText("Shelf photos attached");
        dialog.findViewById(R.id.btnSend).performClick();
        waitFor("comment added", () -> comments.getChildCount() == 3);
        // stored is read again below without calling storedPulse, so those checks pass only if the
        // server changes this same array object in place.
        JsonArray stored = storedPulse(0).getAsJsonArray("comments");
        assertEquals("Shelf photos attached", stored.get(2).getAsJsonObject().get("message").getAsString());

        // Edit copies the comment's current text into the input. The following send then replaces
        // comment 1 instead of adding a fourth.
        comments.getChildAt(1).findViewById(R.id.btnEdit).performClick();
        assertEquals("Priced below ours.", txtComment.getText().toString());
        txtComment.setText("Priced well below ours.");
        dialog.findViewById(R.id.btnSend).performClick();
        waitFor("comment edited", () -> text(comments.getChildAt(1), R.id.tvComment).equals("Priced well below ours."));
        assertEquals("Priced well below ours.", stored.get(1).getAsJsonObject().get("message").getAsString());

        // Deletes the comment added above, which sits at index 2, leaving two on screen and on the
        // server.
        comments.getChildAt(2).findViewById(R.id.btnDelete).performClick();
        waitFor("comment deleted", () -> comments.getChildCount() == 2 && stored.size() == 2);

        txtComment.setText("One more");
        dialog.findViewById(R.id.btnSend).performClick();
        waitFor("comment added", () -> comments.getChildCount() == 3);
        // After closing the dialog, the row's comment counter must show the new total of 3 without
        // a reload.
        dialog.findViewById(R.id.ibtnCancel).performClick();
        waitFor("count", () -> text(list.getChildAt(0), R.id.tvCommentsCount).equals("3"));
    }

    @Test
    public void ownCommentOnARowThatShowedAnothersCommentOffersEditAndDelete() {
        // Uses the second row, whose first comment belongs to the signed-in user and whose second
        // belongs to another contributor.
        Dialog dialog = openComments(openLaunches().getChildAt(1));
        RecyclerView comments = dialog.findViewById(R.id.rvComments);
        // Asha deletes her comment above Ben's, then writes a new one below it
        comments.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        waitFor("comment deleted", () -> comments.getChildCount() == 1);
        ((EditText) dialog.findViewById(R.id.txtComment)).setText("Now in Surabaya too");
        dialog.findViewById(R.id.btnSend).performClick();
        waitFor("comment added", () -> comments.getChildCount() == 2);
        // The other contributor's comment has moved up to position 0 and still offers no edit. The
        // new comment at position 1 offers both buttons, showing that the buttons follow the
        // author and not the position.
        assertEquals(View.GONE, comments.getChildAt(0).findViewById(R.id.btnEdit).getVisibility());
        assertEquals("Now in Surabaya too", text(comments.getChildAt(1), R.id.tvComment));
        assertEquals(View.VISIBLE, comments.getChildAt(1).findViewById(R.id.btnEdit).getVisibility());
        assertEquals(View.VISIBLE, comments.getChildAt(1).findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void moreOpensTheDetailGroupedByContributorAndAHeadlineIdIsFetched() {
        RecyclerView list = openLaunches();
        // More opens the detail destination. The wait needs the right destination and two
        // contributor groups bound, since the old list id is reused there.
        list.getChildAt(0).findViewById(R.id.ibtnMore).performClick();
        waitFor("detail", () -> navController(home).getCurrentDestination().getId() == R.id.competitorPulseDetailFragment
                && home.findViewById(R.id.rvCompetitorPulse) != null
                && ((RecyclerView) home.findViewById(R.id.rvCompetitorPulse)).getChildCount() == 2);
        RecyclerView groups = home.findViewById(R.id.rvCompetitorPulse);
        assertEquals("Herbal shampoo sachets launched", text(home.findViewById(R.id.tvHeading).getRootView(), R.id.tvHeading));
        // The test does not rely on group order, so it finds which index holds the first
        // contributor by name before checking the other.
        int ben = text(groups.getChildAt(0), R.id.tvContributor).equals("Ben Okafor") ? 0 : 1;
        assertEquals("Chen Li", text(groups.getChildAt(1 - ben), R.id.tvContributor));
        // That contributor's group holds two of the row's three images, so images are split
        // between contributors.
        assertEquals(2, ((ViewPager) groups.getChildAt(ben).findViewById(R.id.imagePager)).getAdapter().getCount());

        // Navigates straight to the detail with only a headline id and pulse title. The screen
        // must then fetch cp2 itself, shown by the second launch's heading.
        Bundle arguments = new Bundle();
        arguments.putString("headlineId", "cp2");
        arguments.putString("pulseTitle", "New Product Launch");
        navController(home).navigate(R.id.competitorPulseDetailFragment, arguments);
        waitFor("fetched detail", () -> home.findViewById(R.id.tvHeading) != null
                && text(home.findViewById(R.id.tvHeading).getRootView(), R.id.tvHeading).equals("Floor cleaner in a new scent"));
    }
}
