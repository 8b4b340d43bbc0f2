/*
 * Hands control from the splash to MainActivity; finishing after startActivity keeps the splash
 * off the back stack, so back on the main screen does not return to it.
 */
package app.ui;

import android.content.Intent;

import com.dalteria.turboguard.MainActivity;
import com.dalteria.turboguard.SplashScreen;

/**
 * The splash screen's delayed step: starts the main screen, then finishes the splash screen.
 */
public final class MainScreenStarter implements Runnable {
    public final SplashScreen screen;

    public MainScreenStarter(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The intent is stored in the splash's public nextIntent field before use, so the splash
        // keeps a reference to what it launched.
        this.screen.nextIntent = new Intent(this.screen, MainActivity.class);
        this.screen.startActivity(this.screen.nextIntent);
        this.screen.finish();
    }
}
