/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves: the few
 * members the app calls, doing real HTTP with HttpURLConnection off the main thread and answering
 * on the main thread. The system property api.server (e.g. http://127.0.0.1:8080) points the
 * app's host https://apps.example at a server on this machine.
 */
package com.androidnetworking;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidNetworking {
    static final String APP_HOST = "https://apps.example";
    private static ExecutorService executor;

    private AndroidNetworking() {
    }

    /** Must run once before the first request, as the application does at start. */
    public static synchronized void initialize(Context context) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "AndroidNetworking");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    static synchronized ExecutorService executor() {
        if (executor == null) {
            throw new IllegalStateException("AndroidNetworking.initialize was not called");
        }
        return executor;
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(url);
    }
}
