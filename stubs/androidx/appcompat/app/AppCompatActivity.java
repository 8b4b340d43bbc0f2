package androidx.appcompat.app;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the AppCompat activity base: a plain framework Activity whose toolbar becomes the
 * framework action bar.
 */
public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * The action bar, or null when the activity has none.
     */
    public ActionBar getSupportActionBar() {
        // New wrapper each call; AppCompat keeps one.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
