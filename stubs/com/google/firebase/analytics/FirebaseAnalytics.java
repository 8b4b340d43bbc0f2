package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics: one instance that records and sends nothing.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /**
     * Ignores the context, unlike Firebase.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
