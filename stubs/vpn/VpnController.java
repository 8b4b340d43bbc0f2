package vpn;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the VPN engine's start call; no tunnel is opened. A config without a remote server
 * is refused; any other starts a session in VpnClient that reports WAIT, AUTH, then CONNECTED.
 */
public final class VpnController {
    public static void start(Context context, String config, String country, String user, String password) throws RemoteException {
        if (!config.matches("(?s)(.*\n)?\\s*remote\\s+\\S+.*")) {
            throw new RemoteException("No remote server in the config for " + country);
        }
        VpnClient.context = context.getApplicationContext();
        VpnClient.config = config;
        VpnClient.broadcast("WAIT");
        VpnClient.broadcast("AUTH");
        VpnClient.broadcast("CONNECTED");
    }
}
