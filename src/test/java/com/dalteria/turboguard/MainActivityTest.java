/*
 * Drives MainActivity under Robolectric: start labels, the connect button's checks and consent
 * flow, how connectionState broadcasts set the label, timer and traffic fields, network loss, the
 * disconnect and rating dialogs, the store icon and double-back exit. Static state is reset before
 * each test, and the main looper is idled by hand wherever the activity posts work.
 */
package com.dalteria.turboguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;

import vpn.VpnClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The chosen country and the engine config live in static fields and would leak between tests;
     * a null prepare result means consent is already given.
     */
    @Before
    public void noServerChosenAndConsentGiven() {
        SelectedServer.countryName = "Select country";
        VpnClient.config = null;
        ShadowVpnService.setPrepareResult(null);
    }

    private void start(Intent intent) {
        // setup runs the activity through create, start, resume and visible, so it is live and
        // receiving broadcasts before the test acts.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private void startWithServer(String configFile, String country) {
        // All pick fields are set before start so the new activity sees them.
        SelectedServer.configFile = configFile;
        SelectedServer.countryName = country;
        SelectedServer.flagResId = R.drawable.us_flag;
        start(null);
    }

    private void startConnected() {
        startWithServer("US(Las Vegas).ovpn", "US(Las Vegas)");
        // The first click while disconnected begins connecting; idling lets the posted steps reach
        // Connected.
        activity.vpnStatusAnimation.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(Intent intent) {
        // Broadcasts go through LocalBroadcastManager under the connectionState action; delivery
        // is posted, hence the idle after it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent.setAction("connectionState"));
        idle();
    }

    private View viewWithText(String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first match; get(0) throws if no view shows the text.
        return views.get(0);
    }

    private void noNetwork() {
        // Leaves no active network, the offline case for connectivity checks.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void mainScreenStartsDisconnectedOrConnectedFromTheIntent() {
        // A plain start shows Disconnected with the timer hidden; vpn_connected set to true starts
        // Connected with the timer shown.
        start(null);
        assertEquals("Disconnected", activity.connectText.getText().toString());
        assertEquals("Select country", activity.countryText.getText().toString());
        assertEquals(View.INVISIBLE, activity.connectTime.getVisibility());

        start(new Intent().putExtra("vpn_connected", true));
        assertEquals("Connected", activity.connectText.getText().toString());
        assertEquals(View.VISIBLE, activity.connectTime.getVisibility());
    }

    @Test
    public void connectRunsTheEngineToConnected() {
        startWithServer("US(Las Vegas).ovpn", "US(Las Vegas)");
        activity.vpnStatusAnimation.performClick();
        // The label changes at once, before any posted work runs.
        assertEquals("Connecting...", activity.connectText.getText().toString());

        idle();
        assertEquals("Connected", activity.connectText.getText().toString());
        assertTrue(activity.connected);
        assertEquals(View.VISIBLE, activity.connectTime.getVisibility());
        // The engine gets exactly the config text the activity loaded for the chosen server.
        assertEquals(activity.configContent, VpnClient.config);
    }

    @Test
    public void connectIsRefusedWithoutServerOrNetwork() {
        start(null);
        // With the default country still selected, the click is refused with a toast.
        activity.vpnStatusAnimation.performClick();
        assertEquals("Please select your country", ShadowToast.getTextOfLatestToast());

        startWithServer("Albania.ovpn", "Albania");
        // The network is removed after start, so the check happens at click time and nothing
        // reaches the engine.
        noNetwork();
        activity.vpnStatusAnimation.performClick();
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());
        assertNull(VpnClient.config);
    }

    @Test
    public void consentIsAskedBeforeConnecting() {
        Intent consent = new Intent("consent");
        // A non-null prepare result means consent is still needed, so the activity must launch
        // this intent for a result.
        ShadowVpnService.setPrepareResult(consent);
        start(null);
        // Consent granted with no server chosen does not connect.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Disconnected", activity.connectText.getText().toString());

        startWithServer("Albania.ovpn", "Albania");
        // Starting with a server already picked asks for consent straight away.
        assertEquals("consent", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.vpnStatusAnimation.performClick();
        // Clicking connect before consent asks again instead of connecting.
        assertEquals("consent", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals("Disconnected", activity.connectText.getText().toString());

        // Granting consent now, with a server chosen, completes the connection.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Connected", activity.connectText.getText().toString());
    }

    @Test
    public void aConfigTheEngineCannotUseShowsNoNetwork() {
        // The engine cannot use this config, so the failure comes back as the NO NETWORK state and
        // connected stays false.
        startWithServer("missing.ovpn", "Nowhere");
        activity.vpnStatusAnimation.performClick();
        idle();
        assertEquals("NO NETWORK", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnect", activity.connectText.getText().toString());
        assertFalse(activity.connected);
    }

    @Test
    public void eachStateBroadcastSetsTheLabel() {
        start(null);
        // Each broadcast state with the label it should produce; UNKNOWN shares the NONETWORK
        // text, and after the final DISCONNECTED the connected flag is false.
        String[][] states = {
                {"WAIT", "Wait please..."}, {"AUTH", "Authenticating..."}, {"CONNECTED", "Connected"},
                {"RECONNECTING", "Reconnecting..."}, {"NONETWORK", "NO NETWORK"}, {"UNKNOWN", "NO NETWORK"},
                {"DISCONNECTED", "Disconnect"}};
        for (String[] state : states) {
            send(new Intent().putExtra("state", state[0]));
            // The state name is the failure message, so a failing row names itself.
            assertEquals(state[0], state[1], activity.connectText.getText().toString());
        }
        assertFalse(activity.connected);
    }

    @Test
    public void trafficExtrasAreShownAndMissingOnesFallBack() {
        start(null);
        // duration, byteIn and byteOut arrive as strings and are shown as given.
        send(new Intent().putExtra("state", "CONNECTED").putExtra("duration", "00:01:05").putExtra("byteIn", "1.5 Mb/ps").putExtra("byteOut", "0.2 Mb/ps"));
        assertEquals("00:01:05", activity.connectTime.getText().toString());
        assertEquals("1.5 Mb/ps", activity.downloadText.getText().toString());
        assertEquals("0.2 Mb/ps", activity.uploadText.getText().toString());

        // Without the extras the fields fall back to zero time and zero rate instead of keeping
        // the previous values.
        send(new Intent().putExtra("state", "CONNECTED"));
        assertEquals("00:00:00", activity.connectTime.getText().toString());
        assertEquals("0 Mb/ps", activity.downloadText.getText().toString());
        assertEquals("0 Mb/ps", activity.uploadText.getText().toString());
    }

    @Test
    public void losingTheNetworkStopsTheVpn() {
        startConnected();
        noNetwork();
        // A broadcast carrying only a duration arrives while offline, and the activity stops the
        // VPN, clearing the engine config.
        send(new Intent().putExtra("duration", "00:00:09"));
        assertNull(VpnClient.config);
        assertEquals("Disconnect", activity.connectText.getText().toString());
    }

    @Test
    public void nothingArrivesWhilePaused() {
        start(null);
        // While paused the broadcast has no effect, and after resume the same one is applied, so
        // the receiver follows the resumed state.
        controller.pause();
        send(new Intent().putExtra("state", "CONNECTED"));
        assertEquals("Disconnected", activity.connectText.getText().toString());

        controller.resume();
        send(new Intent().putExtra("state", "CONNECTED"));
        assertEquals("Connected", activity.connectText.getText().toString());
    }

    @Test
    public void disconnectStopsTheEngineAndCancelOnlyCloses() {
        startConnected();

        // Clicking while connected opens a confirm dialog instead of disconnecting at once.
        activity.vpnStatusAnimation.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // lyContact closes the dialog and leaves the connection alone.
        dialog.findViewById(R.id.lyContact).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.connected);
        assertEquals("Connected", activity.connectText.getText().toString());

        activity.vpnStatusAnimation.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // lyOky changes the label at once, while the connected flag and engine config clear only
        // after the looper runs.
        dialog.findViewById(R.id.lyOky).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Disconnect", activity.connectText.getText().toString());
        idle();
        assertFalse(activity.connected);
        assertNull(VpnClient.config);
    }

    @Test
    public void ratingOfFourOpensTheStoreAndLessCloses() {
        start(null);
        viewWithText("Rate").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.submit_button);
        RatingBar bar = dialog.findViewById(R.id.ratting_bar);
        // Submit stays gone until a rating is set.
        assertEquals(View.GONE, submit.getVisibility());

        // Four stars reveal submit, which opens the store page and keeps the dialog open.
        bar.setRating(4f);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.dalteria.turboguard", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());

        // 3.5 is below four, so submit starts nothing, shows a toast and closes the dialog.
        bar.setRating(3.5f);
        submit.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("We solve our Problems soon", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theStoreIconOpensTheStorePage() {
        start(null);
        activity.connectIcon.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.dalteria.turboguard", store.getDataString());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() {
        start(null);
        // The first press only warns with a toast.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The app reads the wall clock: the earlier press is moved 2500 ms back.
        activity.lastBackPressTime = System.currentTimeMillis() - 2500;
        // 2500 ms is outside the two-second window, so this press counts as a new first press and
        // does not exit.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // This press follows the last one at once, inside the window, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
