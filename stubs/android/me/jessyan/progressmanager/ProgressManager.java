/*
 * Stand-in for ProgressManager (me.jessyan.progressmanager.ProgressManager): upload/download
 * progress listening. The app registers no progress listener, so there is nothing to report and
 * with(..) leaves the client builder as it is.
 */
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        if (builder == null) {
            throw new NullPointerException("builder cannot be null");
        }
        // ProgressManager itself adds a network interceptor here that reports the progress of
        // request and response bodies.
        return builder;
    }
}
