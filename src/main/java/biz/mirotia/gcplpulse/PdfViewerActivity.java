/*
 * Shows a PDF fetched from the URL in the launching intent and can save the same file to the
 * public Downloads directory through the system download manager. onCreate reads the URL, file
 * name and title extras, prepares one reusable snackbar, registers a receiver for download
 * completion and starts a background task that opens the URL stream. When that task finishes, the
 * stream is fed to the PDF view, or an error message is shown if the stream never opened. The
 * download menu item is shown only when the stored preference allows it. Choosing it checks the
 * storage permission, asks for it if needed, and starts the download directly or from the
 * permission callback. The id of the enqueued download is kept so the receiver reports only on
 * this activity's download.
 */
package biz.mirotia.gcplpulse;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PdfViewerActivity extends AppCompatActivity {
    PDFView pdfView;
    String pdf_uri;
    String filename;
    AppSharedPreferences appSharedPreferences;
    private Snackbar snackbar;
    private View snackbarView;
    private TextView tvSnackbar;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this storage
     * request.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * One-element array shared by the background task, which writes the opened stream, and
     * onPostExecute, which reads it; the slot stays null if the stream could not be opened.
     */
    InputStream[] input;
    /**
     * Id returned by the download manager for the most recent enqueue; it stays at 0 until
     * startDownload runs, and both the receiver and getDownloadStatus filter by it.
     */
    private long downloadId;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives completions only while
     * this activity exists.
     */
    private BroadcastReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        // Missing extras leave these null; startDownload checks both before it builds a request.
        pdf_uri = getIntent().getStringExtra("pdf_uri");
        filename = getIntent().getStringExtra("filename");
        String title = getIntent().getStringExtra("title");
        pdfView = findViewById(R.id.pdfView);
        appSharedPreferences = new AppSharedPreferences(this);
        setTitle(title);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // One Snackbar is reused for every message; only the text of its view is swapped.
        snackbar = Snackbar.make(pdfView, "Downloading...", Snackbar.LENGTH_LONG);
        snackbarView = snackbar.getView();
        tvSnackbar = snackbarView.findViewById(R.id.snackbar_text);
        tvSnackbar.setTextColor(Color.WHITE);
        input = new InputStream[1];

        // Listener for download completion
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // The completion broadcast is sent for every download in the system, so only the
                // one whose id equals downloadId is reported here.
                if (id == downloadId) {
                    // Check download status
                    int status = getDownloadStatus();
                    // Any status other than successful, including the ERROR_UNKNOWN fallback from
                    // getDownloadStatus, is shown as a failure.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // Download completed successfully
                        tvSnackbar.setText("Download complete.");
                        snackbar.show();
                    } else {
                        // Download failed
                        tvSnackbar.setText("Download failed.");
                        snackbar.show();
                    }
                }
            }
        };
        registerReceiver(downloadReceiver, intentFilter);

        new LoadPdfTask().execute(pdf_uri);
    }

    /**
     * Queries the download manager for the row of downloadId and returns its status column. If no
     * row matches, for example because the entry was removed, it returns ERROR_UNKNOWN instead.
     * The try-with-resources closes the cursor on both paths.
     */
    private int getDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                return cursor.getInt(columnIndex);
            }
        }
        return DownloadManager.ERROR_UNKNOWN;
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; a download that finishes after this point
        // produces no snackbar.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download, menu);

        // The item is hidden by default and shown only when the preference is exactly "yes"; any
        // other value keeps it hidden.
        MenuItem item = menu.findItem(R.id.action_download);
        item.setVisible(false);
        if (appSharedPreferences.userCanDownload().equals("yes")) {
            item.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The parent comes from the manifest's parent declaration; these flags bring an
                // existing parent instance forward instead of stacking a new one, and finish
                // removes this viewer from the back stack.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                return true;

            case R.id.action_download:
                // download current pdf
                downloadFile();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When permission is missing, the download starts later from onRequestPermissionsResult if it
     * is granted; if it is refused, nothing happens and no message is shown.
     */
    private void downloadFile() {
        // Check if the WRITE_EXTERNAL_STORAGE permission is granted
        if (ContextCompat.checkSelfPermission(PdfViewerActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // If permission is not granted, request it
            ActivityCompat.requestPermissions(PdfViewerActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            // If permission is already granted, proceed with the download
            startDownload();
        }
    }

    private void startDownload() {
        // A missing URL or file name reports failure straight away and enqueues nothing.
        if (pdf_uri == null || filename == null) {
            tvSnackbar.setText("Download failed.");
            snackbar.show();
            return;
        }
        // Start the download of the file
        Uri uri = Uri.parse(pdf_uri);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Each enqueue overwrites the stored id, so after repeated taps the receiver reports only
        // on the latest download.
        downloadId = downloadManager.enqueue(request);

        // Show the snackbar
        tvSnackbar.setText("Downloading...");
        snackbar.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handle the result of the permission request
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // If permission is granted, proceed with the download
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            }
        }
    }

    /**
     * Opens the network stream off the UI thread, because Android forbids network access on the
     * main thread, and then hands the stream to the PDF view on the UI thread.
     */
    class LoadPdfTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... urls) {
            try {
                input[0] = new URL(urls[0]).openStream();
            } catch (IOException e) {
                // The failure is only logged, so input[0] stays null and onPostExecute shows the
                // load error.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread after doInBackground has returned, so the slot
            // already holds the stream result, or null when it could not be opened.
            if (input[0] == null) {
                tvSnackbar.setText("The PDF could not be loaded.");
                snackbar.show();
                return;
            }
            // Pages are scaled to the view's width and separated by 10 units of spacing.
            pdfView.fromStream(input[0])
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .spacing(10)
                    .load();
        }
    }

}
