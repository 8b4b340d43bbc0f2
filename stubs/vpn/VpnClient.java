package vpn;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the VPN engine's client; the engine and its tunnel are not rebuilt. It keeps the
 * running session and reports its states as "connectionState" local broadcasts.
 */
public class VpnClient {
    /**
     * The running session's config and the context that started it; config is null when none
     * runs.
     */
    public static String config;
    public static Context context;
    public static final Connection connection = new Connection();
    public static final Worker thread = new Worker();

    static void broadcast(String state) {
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final class Connection {
        /**
         * Stops the running session's traffic and reports DISCONNECTED.
         */
        public void stop() {
            if (config != null) {
                broadcast("DISCONNECTED");
            }
        }
    }

    public static final class Worker {
        /**
         * Ends the running session.
         */
        public void destroy() {
            config = null;
        }
    }
}
