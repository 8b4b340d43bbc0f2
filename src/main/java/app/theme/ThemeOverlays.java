/*
 * Wraps a view's Context in a ThemeWrapper carrying the materialThemeOverlay style, resolved from
 * the XML attributes or default style. It then reapplies any theme attribute the view declared, so
 * that theme takes precedence over the overlay. The original context is returned when no overlay
 * is set or when the wrapper already carries that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalteria.turboguard.R;

import compat.ThemeWrapper;

public final class ThemeOverlays {
    public static final int[] THEME_OVERLAY_ATTRS = new int[]{
            R.attr.materialThemeOverlay
    };

    public static final int[] THEME_ATTRS = new int[]{
            android.R.attr.theme,
            R.attr.theme
    	};

    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray overlayAttr = context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyle, defStyleRes);
        // 0 means no overlay was resolved, which skips wrapping.
        int themeOverlay = overlayAttr.getResourceId(0, 0);
        overlayAttr.recycle();

        // Only wrap when an overlay is set and the context does not already carry it
        if (themeOverlay != 0 && (!(context instanceof ThemeWrapper) || ((ThemeWrapper) context).overlayResId != themeOverlay)) {
            ThemeWrapper overlayedContext = new ThemeWrapper(context, themeOverlay);
            // Index 0 is android:theme and index 1 is the app's theme attribute, following the
            // order of THEME_ATTRS.
            TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int androidTheme = a.getResourceId(0, 0);
            int appTheme = a.getResourceId(1, 0);
            a.recycle();
            // android:theme wins when both are set. For example, androidTheme 0 with a nonzero
            // appTheme applies appTheme. applyStyle with force true lets its values override the
            // overlay's.
            int theme = androidTheme != 0 ? androidTheme : appTheme;
            if (theme != 0) {
                overlayedContext.getTheme().applyStyle(theme, true);
            }
            return overlayedContext;
        }
        return context;
    }
}
