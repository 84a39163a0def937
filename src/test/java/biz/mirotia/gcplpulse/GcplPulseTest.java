/*
 * Robolectric tests that sign a user in and check how product feedback reports reach the PDF
 * viewer, and how the viewer downloads a report. The first test opens the report list, clicks
 * download on a row, and checks that the viewer is started with the right extras and that a
 * Download-Link analytics event is recorded. `openViewer` builds the viewer and keeps its
 * controller in `viewer`, so a later test can drive the same activity through pause, stop and
 * destroy. The download tests cover the storage permission request, the `DownloadManager` request,
 * both completion broadcasts, a missing file extra, and a user ("u2") for whom the action is
 * hidden.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Collections;

public class GcplPulseTest extends ServerTestBase {

    @Test
    public void productFeedbackListsItsReportsAndDownloadOpensThePdfViewer() {
        signIn("u1");
        HomeActivity home = openHome();
        navController(home).navigate(R.id.nav_product_feedback);
        // The fragment's views appear only after navigation has run on the looper, and its rows
        // arrive later from the server. The null check and the child count both guard the cast and
        // the row read that follow.
        waitFor("reports", () -> home.findViewById(R.id.rvGcplPulse) != null
                && ((RecyclerView) home.findViewById(R.id.rvGcplPulse)).getChildCount() > 0);
        RecyclerView list = home.findViewById(R.id.rvGcplPulse);
        // `rows` joins each row's visible texts with "|". The single row therefore shows the
        // report title, then the product name.
        assertEquals(Collections.singletonList("Hair oil feedback Q3|Glow Hair Oil"), rows(list));
        assertEquals("Product Feedback", texts(home.findViewById(R.id.textView)));

        // The row's download button is expected to open the viewer rather than download anything
        // itself. The started intent carries the title, the server file URL and a file name.
        list.getChildAt(0).findViewById(R.id.ibtnDownload).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Hair oil feedback Q3", viewer.getStringExtra("title"));
        assertEquals(server.url() + "/files/reports/g1.pdf", viewer.getStringExtra("pdf_uri"));
        // The file name is the title with spaces turned into underscores, plus ".pdf": "Hair oil
        // feedback Q3" becomes "Hair_oil_feedback_Q3.pdf".
        assertEquals("Hair_oil_feedback_Q3.pdf", viewer.getStringExtra("filename"));
        // The analytics post reaches the server asynchronously. The condition re-reads the last
        // stored event on each poll until one of type Download-Link appears.
        waitFor("download event", () -> lastEvent().has("type") && lastEvent().get("type").getAsString().equals("Download-Link"));
        assertEquals("Product Feedback", lastEvent().get("section").getAsString());
    }

    /**
     * Returns an empty object when nothing is stored yet. The `has("type")` check in callers then
     * reads false instead of indexing an empty array.
     */
    private JsonObject lastEvent() {
        int size = server.data().getAsJsonArray("analytics").size();
        return size == 0 ? new JsonObject() : server.data().getAsJsonArray("analytics").get(size - 1).getAsJsonObject();
    }

    /**
     * Set by `openViewer`; the download test uses it to run the destroy lifecycle on the activity
     * it checked.
     */
    private ActivityController<PdfViewerActivity> viewer;

    private PdfViewerActivity openViewer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class)
                .putExtra("title", "Soap trial results")
                .putExtra("pdf_uri", server.url() + "/files/reports/g3.pdf")
                .putExtra("filename", "Soap_trial_results.pdf");
        // `setup()` runs create, start and resume. The PDF is fetched from the server afterwards,
        // so `waitFor` polls the view's text until the two-page document is reported.
        viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup();
        PdfViewerActivity activity = viewer.get();
        waitFor("pdf", () -> texts(activity.findViewById(R.id.pdfView)).equals("PDF document, 2 pages"));
        assertEquals("Soap trial results", activity.getTitle().toString());
        return activity;
    }

    @Test
    public void downloadNeedsTheRightAndThePermissionAndReportsItsEnd() {
        signIn("u1");
        PdfViewerActivity activity = openViewer();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(shadow.getOptionsMenu().findItem(R.id.action_download).isVisible());
        // Selecting download before the permission is granted must only request
        // WRITE_EXTERNAL_STORAGE. The request count of zero below shows that nothing was enqueued
        // yet.
        activity.onOptionsItemSelected(shadow.getOptionsMenu().findItem(R.id.action_download));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(0, downloads.getRequestCount());

        // The permission is granted on the application and the result is then delivered by hand
        // with the recorded request code. Only after that should exactly one request for the
        // report URL be enqueued.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request enqueued = downloads.getRequest(0);
        assertEquals(server.url() + "/files/reports/g3.pdf", shadowOf(enqueued).getUri().toString());

        // The same completion broadcast is sent twice, with the shadow request's status changed
        // between them. The viewer must therefore read the status for each broadcast to show
        // "Download complete." and then "Download failed.".
        shadowOf(enqueued).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        waitFor("complete", () -> texts(activity.findViewById(android.R.id.content)).contains("Download complete."));
        shadowOf(enqueued).setStatus(DownloadManager.STATUS_FAILED);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        waitFor("failed", () -> texts(activity.findViewById(android.R.id.content)).contains("Download failed."));

        // once the viewer is gone, its receiver is too
        viewer.pause().stop().destroy();
        // After destroy, no receiver for ACTION_DOWNLOAD_COMPLETE may remain registered on the
        // application.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void aViewerWithoutItsFileDownloadsNothing() {
        signIn("u1");
        // The intent has a title but no pdf_uri, so the viewer has no file to fetch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class).putExtra("title", "Soap trial results");
        PdfViewerActivity activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        // The permission is granted before the menu action, so the action goes straight to the
        // download path. With no URI it must show "Download failed." and enqueue nothing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.action_download));
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("Download failed."));
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void withoutTheRightThereIsNoDownloadAndUpReturnsToHome() {
        // User "u2" is expected to lack the download right, so the action is hidden.
        signIn("u2");
        PdfViewerActivity activity = openViewer();
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_download).isVisible());
        // A `RoboMenuItem` with `android.R.id.home` stands for the Up button. Up must start
        // `HomeActivity` and finish the viewer.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
