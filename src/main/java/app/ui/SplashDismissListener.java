/*
 * Click handler for the splash screen's no-internet dialog that closes the dialog and then
 * finishes the SplashScreen activity.
 */
package app.ui;

import android.view.View;

import com.dalteria.turboguard.SplashScreen;

public final class SplashDismissListener implements View.OnClickListener {
    public final SplashScreen screen;

    public SplashDismissListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        this.screen.noInternetDialog.dismiss();
        // The dialog is dismissed first, while its activity is still alive; finish() then ends the
        // splash screen.
        this.screen.finish();
    }
}
