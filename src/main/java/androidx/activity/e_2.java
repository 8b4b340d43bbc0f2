package androidx.activity;

import android.content.Intent;

import com.dalteria.turboguard.MainActivity;
import com.dalteria.turboguard.SplashScreen;

/**
 * A delayed step posted by target; kind 4 moves the splash screen on to the main screen.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                SplashScreen splash = (SplashScreen) this.target;
                splash.nextIntent = new Intent(splash, MainActivity.class);
                splash.startActivity(splash.nextIntent);
                splash.finish();
                return;
            default:
                return;
        }
    }
}
