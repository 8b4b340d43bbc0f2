/*
 * Runs SplashScreen in simulated time: with a network it hands off to MainActivity after a delay
 * between 2500 and 3000 ms; without one it shows a dialog that cannot be cancelled, whose refresh
 * button closes both the dialog and the splash.
 */
package com.dalteria.turboguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void withNetworkTheSplashMovesOnToTheMainScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // At 2500 ms nothing has started; peek leaves the queue intact for the later check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // 500 ms more, 3000 in total, runs the delayed step, which starts MainActivity and
        // finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkRefreshClosesTheDialogAndTheSplash() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before setup so the splash sees no connection from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // Even 5000 ms of waiting starts nothing while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.btnRefresh).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }
}
