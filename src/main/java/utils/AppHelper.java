/*
 * Static Android helpers: a connectivity check that reads the active network, and a store launcher
 * whose page address is built from the running app's own package name.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public final class AppHelper {
    /**
     * Nothing the callers read depends on it.
     */
    public static void initialize(Context context) {
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active; that null counts as offline
        // instead of throwing.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void openStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }
}
