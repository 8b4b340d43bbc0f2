/*
 * Drives the main VPN screen: it shows the chosen server, starts the VPN or opens a stop dialog
 * from taps on the status animation, and shows connection state and traffic figures sent by local
 * broadcasts. The server picked on the server screen arrives through SelectedServer static fields,
 * and onResume loads that server's config asset into configContent. startVpn passes configContent
 * and the credentials to VpnController.start. Broadcasts with action connectionState reach
 * stateReceiver while it is registered (onResume or onRestart until onPause); it passes state to
 * handleState and counters to updateStats. The connected flag, set from the launch intent and then
 * by handleState, decides what a tap does.
 */
package com.dalteria.turboguard;

import stats.StatsTracker;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import app.ui.DismissClickListener;
import app.ui.VpnConnectListener;
import utils.AppHelper;
import vpn.VpnClient;
import vpn.VpnController;

public class MainActivity extends AppCompatActivity {

    // View references
    public TextView connectText, connectTime, countryText, downloadText, uploadText;
    public ImageView connectIcon, countryFlag;
    public LottieAnimationView vpnStatusAnimation;
    /**
     * Created in onCreate; updateStats requires it to be non-null, so it must not run before
     * onCreate.
     */
    public StatsTracker stats;

    // VPN state
    public VpnClient vpnClient = new VpnClient();
    /**
     * Holds the consent intent from VpnService.prepare; null means this app already holds VPN
     * consent and no system dialog is needed.
     */
    public Intent vpnPrepareIntent;
    /**
     * True after a CONNECTED broadcast or a true vpn_connected launch extra, false after
     * DISCONNECTED; a tap on the status animation branches on it.
     */
    public boolean connected;

    // Config variables
    public String configContent = "";
    public Dialog alertDialog;
    /**
     * Last state extra received by stateReceiver; it is kept after handleState has used it.
     */
    public String state;

    /**
     * Time in ms of the previous back press; starting at 0 means the first press always shows the
     * hint, because 0 + 2000 is already in the past.
     */
    public long lastBackPressTime = 0;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize Firebase
        FirebaseAnalytics.getInstance(this);

        // Initialize views
        connectText = findViewById(R.id.connect_text);
        connectTime = findViewById(R.id.connect_time);
        countryText = findViewById(R.id.contry_text);
        downloadText = findViewById(R.id.dowmload_text);
        uploadText = findViewById(R.id.upload_text);
        connectIcon = findViewById(R.id.imageView3);
        vpnStatusAnimation = findViewById(R.id.status_vpn);
        countryFlag = findViewById(R.id.contry_flag);

        // Prepare VPN
        vpnPrepareIntent = VpnService.prepare(this);
        Log.v("CHECKSTATE", "start");
        if (vpnPrepareIntent != null) {
            startActivityForResult(vpnPrepareIntent, 1);
        }

        stats = new StatsTracker();

        // Connect/disconnect toggle
        vpnStatusAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Select country" is the countryName value that means no server was chosen yet;
                // equals is called on the static field, so countryName must not be null here.
                if (SelectedServer.countryName.equals("Select country")) {
                    Toast.makeText(MainActivity.this, "Please select your country", Toast.LENGTH_SHORT).show();
                } else {
                    if (connected) {
                        // While connected, a tap does not disconnect at once: it builds a dialog,
                        // kept in the public alertDialog field, whose two rows get
                        // VpnConnectListener and DismissClickListener, both given this activity.
                        alertDialog = new Dialog(MainActivity.this);
                        alertDialog.setContentView(R.layout.alart_dialog);
                        // A transparent window background with MATCH_PARENT width makes the dialog
                        // span the screen width and show only its layout's own background.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog.setCancelable(true);
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                        LinearLayout kill = alertDialog.findViewById(R.id.lyOky);
                        LinearLayout dismiss = alertDialog.findViewById(R.id.lyContact);

                        kill.setOnClickListener(new VpnConnectListener(MainActivity.this));
                        dismiss.setOnClickListener(new DismissClickListener(MainActivity.this));

                        alertDialog.show();
                    } else {
                        // Disconnected path: with no network only a toast appears. Consent is
                        // checked again because prepare returns an intent whenever consent is
                        // missing, for example if it was refused at launch; in that case the VPN
                        // starts only once onActivityResult reports RESULT_OK.
                        if (AppHelper.isNetworkAvailable(MainActivity.this)) {
                            vpnPrepareIntent = VpnService.prepare(MainActivity.this);
                            if (vpnPrepareIntent != null) {
                                startActivityForResult(vpnPrepareIntent, 1);
                            } else {
                                // The connecting look is shown before startVpn, which puts back
                                // the disconnected look if it catches RemoteException.
                                connectText.setText("Connecting...");
                                playRawAnimation(R.raw.vpn_connecting);
                                startVpn();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Set initial VPN state
        connected = getIntent().getBooleanExtra("vpn_connected", false);
        if (connected) {
            connectText.setText("Connected");
            connectTime.setVisibility(View.VISIBLE);
            playRawAnimation(R.raw.vpn_connected);
        } else {
            connectText.setText("Disconnected");
            playRawAnimation(R.raw.vpn_connect);
        }

        connectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.openStore(MainActivity.this);
            }
        });
    }

    /**
     * Opens the server list with the same fade animations that server uses when it closes; the
     * single View parameter fits the signature of an XML onClick handler.
     */
    public void SeleteServer(View view) {
        Intent intent = new Intent(MainActivity.this, server.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_sp, R.anim.fade_out_sp);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The consent asked in onCreate comes back here too; without a chosen server nothing starts.
        if (resultCode == RESULT_OK && !SelectedServer.countryName.equals("Select country")) {
            startVpn();
        }
    }

    @Override
    public final void onBackPressed() {
        // Exits only if this press comes within 2000 ms of the previous one. For presses at 10000
        // and 11500, 12000 > 11500, so the second press exits; a press at 13000 instead shows the
        // hint again. The time is updated on every press, so each hint restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        // Runs only once a server is chosen: the label, flag and config all follow SelectedServer,
        // which the server screen sets before it returns.
        if (!SelectedServer.countryName.equals("Select country")) {
            countryText.setText(SelectedServer.countryName);
            countryFlag.setImageResource(SelectedServer.flagResId);
            // Reset before reading so repeated resumes do not add the file twice. Each line gets a
            // trailing newline, so lines "a" and "b" become "a\nb\n". On an exception the stack
            // trace is printed and configContent keeps what was read so far, possibly nothing.
            configContent = "";
            try {
                InputStream is = getAssets().open(SelectedServer.configFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    configContent += line + "\n";
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registered before super.onResume so state broadcasts arrive while the screen is visible;
        // onPause removes it. After onRestart it is registered already, and a second record would
        // deliver each broadcast twice.
        if (!LocalBroadcastManager.getInstance(this).mReceivers.containsKey(stateReceiver)) {
            LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, new IntentFilter("connectionState"));
        }
        super.onResume();
    }

    @Override
    public final void onRestart() {
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, new IntentFilter("connectionState"));
        super.onRestart();
    }

    @Override
    public final void onPause() {
        // Unregister the state receiver from the local broadcast manager
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregisters by editing LocalBroadcastManager's maps directly: mReceivers maps a receiver
        // to its records, and mActions maps each action to the records listening for it.
        BroadcastReceiver receiver = stateReceiver;
        // Both maps, mReceivers and mActions, are edited while holding the lock on mReceivers.
        synchronized (broadcastManager.mReceivers) {
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = broadcastManager.mReceivers.remove(receiver);
            // Null means this receiver has no records, so neither map is changed.
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcastManager.ReceiverRecord record = records.get(i);
                    // Each removed record is flagged through dead, whether it is found by receiver
                    // or by action.
                    record.dead = true;
                    // Every action of each record's filter is visited; the filters registered here
                    // hold only connectionState, so one mActions list is cleaned per record.
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = broadcastManager.mActions.get(action);
                        if (actionRecords != null) {
                            // Walks from the end so remove(k) does not shift entries not yet
                            // visited. With [A, B] both matching, index 1 is removed first and A
                            // stays at index 0 for the next step.
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(k);
                                // Matched by identity, so only records for this exact receiver
                                // object are dropped and other receivers on the same action stay.
                                if (actionRecord.receiver == receiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            // Action keys with no records left are dropped, so mActions only holds
                            // actions that still have receivers.
                            if (actionRecords.size() <= 0) {
                                broadcastManager.mActions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        // super.onPause runs only after the receiver is removed, so no state broadcast reaches it
        // after this point.
        super.onPause();
    }

    public void star(View view) {
        Dialog dia = new Dialog(MainActivity.this);
        dia.setContentView(R.layout.rating_dialouge);
        dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar ratingBar = dia.findViewById(R.id.ratting_bar);
        MaterialButton submit = dia.findViewById(R.id.submit_button);

        // A one-element array, so the anonymous click listener, which may capture only effectively
        // final locals, can read the value that RatingBarListener writes; it starts at 0.
        final int[] rating = new int[1];
        ratingBar.setOnRatingBarChangeListener(new RatingBarListener(submit, rating));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rating holds the truncated star count. Four or more stars opens the store page
                // for this package name and leaves the dialog open; 3.5 stars becomes 3 and takes
                // the toast path, which also dismisses the dialog.
                if (rating[0] >= 4.0) {
                    final String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                } else {
                    Toast.makeText(MainActivity.this, "We solve our Problems soon", Toast.LENGTH_SHORT).show();
                    dia.dismiss();
                }
            }
        });
        dia.show();
    }

    public final void playRawAnimation(int rawResId) {
        try {
            InputStream inputStream = getResources().openRawResource(rawResId);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined with no separator and passed as JSON to Lottie; if reading fails,
            // the stack trace is printed and the previous animation keeps running.
            StringBuilder jsonString = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                jsonString.append(line);
            }
            bufferedReader.close();
            vpnStatusAnimation.setAnimationFromJson(jsonString.toString());
            vpnStatusAnimation.playAnimation();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void handleState(String state) {
        // A broadcast without a state extra gives null and returns here; names not listed in the
        // switch change nothing.
        if (state == null) return;
        // Only CONNECTED and DISCONNECTED change connected, so RECONNECTING, NONETWORK, AUTH and
        // WAIT keep whatever a tap did before.
        switch (state) {
            case "CONNECTED":
                connected = true;
                connectText.setText("Connected");
                // The timer row becomes visible here; updateStats fills in its text.
                connectTime.setVisibility(View.VISIBLE);
                playRawAnimation(R.raw.vpn_connected);
                break;
            case "RECONNECTING":
                connectText.setText("Reconnecting...");
                break;
            case "NONETWORK":
                connectText.setText("NO NETWORK");
                playRawAnimation(R.raw.vpn_no_internet);
                break;
            case "AUTH":
                connectText.setText("Authenticating...");
                break;
            case "WAIT":
                connectText.setText("Wait please...");
                playRawAnimation(R.raw.vpn_connecting);
                break;
            case "DISCONNECTED":
                connected = false;
                connectText.setText("Disconnect");
                playRawAnimation(R.raw.vpn_connect);
                break;
        }
    }

    public final void startVpn() {
        try {
            // configContent is what the last onResume loaded, and countryName, username and
            // password are as the server screen set them.
            VpnController.start(this, configContent, SelectedServer.countryName, SelectedServer.username, SelectedServer.password);
        } catch (RemoteException e) {
            // On RemoteException only the UI goes back to the disconnected look; connected is not
            // changed.
            e.printStackTrace();
            Toast.makeText(this, "NO NETWORK", Toast.LENGTH_SHORT).show();
            connectText.setText("Disconnect");
            playRawAnimation(R.raw.vpn_connect);
        }
    }

    public final void updateStats(String duration, String byteIn, String byteOut) {
        connectTime.setText(duration);
        downloadText.setText(byteIn);
        uploadText.setText(byteOut);

        // Called by stateReceiver for every broadcast, with placeholder strings when counters are
        // missing.
        Objects.requireNonNull(stats);
        // getActiveNetworkInfo returns null when there is no active network;
        // isConnectedOrConnecting also counts a network that is still connecting as present.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        // Stop the VPN when the device has lost its network
        if (!isConnected) {
            // Tears down through VpnClient's static connection and thread fields, then shows the
            // disconnected look; connected is not changed here.
            VpnClient.connection.stop();
            VpnClient.thread.destroy();
            connectText.setText("Disconnect");
            playRawAnimation(R.raw.vpn_connect);
        }
    }

    /**
     * Registered for action connectionState; it reads both state and counter extras from the same
     * intent.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Two separate try blocks, so an exception while handling state still lets the
            // counters update, and the other way round.
            try {
                state = intent.getStringExtra("state");
                handleState(state);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String duration = intent.getStringExtra("duration");
                intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras become placeholders, so a broadcast with state only shows
                // 00:00:00 and 0 Mb/ps in both counters, and it still triggers the network check
                // in updateStats.
                if (duration == null) duration = "00:00:00";
                if (byteIn == null) byteIn = "0 Mb/ps";
                if (byteOut == null) byteOut = "0 Mb/ps";

                updateStats(duration, byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
