/*
 * Posts a user's like or dislike of a headline to the server through one shared instance. Both
 * actions build the same request and differ only in the endpoint path. The reply is only logged,
 * through the listener of AppAnalytics.
 */
package biz.mirotia.gcplpulse.helpers;

import com.androidnetworking.AndroidNetworking;

/**
 * Sends a user's like or dislike of a headline to the server.
 */
public class PulseLike {
    private static final String TAG = "PulseLike";
    private static final PulseLike instance = new PulseLike();

    public static PulseLike getInstance() {
        return instance;
    }

    public void like(String headlineId, String userId) {
        send("like", headlineId, userId);
    }

    public void dislike(String headlineId, String userId) {
        send("dislike", headlineId, userId);
    }

    private void send(String action, String headlineId, String userId) {
        // The action word is the path after the base URL; for example, like posts to API_URL
        // followed by "like".
        AndroidNetworking.post(Utility.API_URL + action)
                .addBodyParameter("headline_id", headlineId)
                .addBodyParameter("user_id", userId)
                .build()
                .getAsJSONObject(new AppAnalytics.LoggingListener(TAG));
    }
}
