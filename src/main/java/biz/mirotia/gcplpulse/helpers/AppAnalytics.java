/*
 * Posts analytics events to the server and only logs the reply. One shared instance builds a form
 * POST with five fields and hands it to the networking library, which sends it without blocking
 * the caller. Nothing is returned. LoggingListener is package-visible so PulseLike can reuse it.
 */
package biz.mirotia.gcplpulse.helpers;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

/**
 * Reports what the user opened or did to the server's analytics.
 */
public class AppAnalytics {
    private static final String TAG = "AppAnalytics";
    /**
     * Eager singleton. The class holds no state, so one instance serves every caller.
     */
    private static final AppAnalytics instance = new AppAnalytics();

    public static AppAnalytics getInstance() {
        return instance;
    }

    public void sendToServer(String title, String page, String section, String type, String userId) {
        // Fire and forget: a failure only reaches the log, and the request is not retried.
        AndroidNetworking.post(Utility.API_URL + "analytics")
                .addBodyParameter("title", title)
                .addBodyParameter("page", page)
                .addBodyParameter("section", section)
                .addBodyParameter("type", type)
                .addBodyParameter("user_id", userId)
                .build()
                .getAsJSONObject(new LoggingListener(TAG));
    }

    /** Logs the answer of a request whose result the screen does not wait for. */
    static class LoggingListener implements JSONObjectRequestListener {
        /**
         * The log tag of the caller, so replies from different features can be told apart in the
         * log.
         */
        private final String tag;

        LoggingListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onResponse(JSONObject response) {
            Log.d(tag, "response : " + response);
        }

        @Override
        public void onError(ANError anError) {
            Log.e(tag, "request failed", anError);
        }
    }
}
