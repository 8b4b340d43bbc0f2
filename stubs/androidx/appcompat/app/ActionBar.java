/*
 * Wraps the framework bar; AppCompat's ActionBar is abstract.
 */
package androidx.appcompat.app;

/**
 * Stand-in for the AppCompat action bar, over the framework one.
 */
public final class ActionBar {
    public final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        this.actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /**
     * Its callers do not say what it does; it does nothing here.
     */
    public void o() {
    }
}
