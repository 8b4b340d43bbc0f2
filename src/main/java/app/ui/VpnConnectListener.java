/*
 * Click handler that plays the vpn_connect animation and stops VpnClient's static connection and
 * thread. It then sets the activity's connect text to "Disconnect", plays the animation again and
 * dismisses the alert dialog.
 */
package app.ui;

import android.view.View;

import com.dalteria.turboguard.MainActivity;
import com.dalteria.turboguard.R;

import vpn.VpnClient;

public final class VpnConnectListener implements View.OnClickListener {
    public final MainActivity activity;

    public VpnConnectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.playRawAnimation(R.raw.vpn_connect);
        // connection and thread are static fields of VpnClient; if either is null when the click
        // arrives, the call throws NullPointerException.
        VpnClient.connection.stop();
        VpnClient.thread.destroy();
        this.activity.connectText.setText("Disconnect");
        this.activity.playRawAnimation(R.raw.vpn_connect);
        this.activity.alertDialog.dismiss();
    }
}
