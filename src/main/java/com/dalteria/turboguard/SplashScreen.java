/*
 * Launch screen that checks connectivity once, in onCreate, after AppHelper.initialize. With a
 * network, MainScreenStarter runs after 3000 ms. Without one, a dialog that cannot be cancelled is
 * shown, and its refresh button gets SplashDismissListener with this activity.
 */
package com.dalteria.turboguard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.MainScreenStarter;
import app.ui.SplashDismissListener;
import utils.AppHelper;
import utils.PrefsManager;

public class SplashScreen extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public PrefsManager prefs;
    public Intent nextIntent;
    public Dialog noInternetDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new PrefsManager(this);
        setContentView(R.layout.activity_splash_screen);

        AppHelper.initialize(this);

        if (AppHelper.isNetworkAvailable(this)) {
            // A Handler built with no arguments uses the current thread's looper, which is the
            // main thread in onCreate, so MainScreenStarter runs on the UI thread.
            new Handler().postDelayed(new MainScreenStarter(this), 3000);
        } else {
            showNoInternetDialog();
        }
    }

    private void showNoInternetDialog() {
        noInternetDialog = new Dialog(this);
        noInternetDialog.setContentView(R.layout.no_internet);
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        noInternetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because it cannot be cancelled, back presses and outside touches do not close it, so the
        // refresh button is the only way forward.
        noInternetDialog.setCancelable(false);
        noInternetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button buttonRefresh = noInternetDialog.findViewById(R.id.btnRefresh);
        buttonRefresh.setOnClickListener(new SplashDismissListener(this));

        noInternetDialog.show();
    }
}
