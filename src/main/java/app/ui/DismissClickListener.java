/*
 * Click handler that dismisses MainActivity's alertDialog, which must already exist when the click
 * arrives.
 */
package app.ui;

import android.view.View;

import com.dalteria.turboguard.MainActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.alertDialog.dismiss();
    }
}
