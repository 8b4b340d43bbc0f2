package g;

import android.app.ActionBar;

/**
 * Stand-in for the AppCompat action bar, over the framework one.
 */
public final class a_2 {
    public final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void m(boolean showHomeAsUp) {
        this.actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /**
     * Its callers do not say what it does; it does nothing here.
     */
    public void o() {
    }
}
