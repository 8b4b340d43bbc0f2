package compat;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Stand-in for the support library's theme wrapper: a ContextThemeWrapper that remembers the
 * overlay style it was made with.
 */
public class ThemeWrapper extends ContextThemeWrapper {
    public final int overlayResId;

    public ThemeWrapper(Context base, int overlayResId) {
        super(base, overlayResId);
        this.overlayResId = overlayResId;
    }
}
