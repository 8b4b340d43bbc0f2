package g;

import android.app.Activity;
import android.widget.Toolbar;

/**
 * Stand-in for the AppCompat activity base: a plain framework Activity whose toolbar becomes the
 * framework action bar.
 */
public class g_2 extends Activity {
    /**
     * The delegate that v(Toolbar) is called on.
     */
    public g_2 r() {
        return this;
    }

    public void v(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * The action bar, or null when the activity has none.
     */
    public a_2 s() {
        return getActionBar() == null ? null : new a_2(getActionBar());
    }
}
