/*
 * Checks ThemeOverlays.wrapWithOverlay under Robolectric: given an AttributeSet with an overlay
 * attribute and maybe a theme attribute, it either returns a ThemeWrapper whose resolved
 * colorForeground shows which theme ended up on top, or hands back the original context.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalteria.turboguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import compat.ThemeWrapper;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlaysTest {
    private static final String DARK = "@android:style/ThemeOverlay.Material.Dark";
    private static final String LIGHT = "@android:style/ThemeOverlay.Material.Light";

    /**
     * The dark overlay resolves colorForeground to opaque white and the light one to opaque black,
     * so the color shows which one won.
     */
    private static final int WHITE = 0xffffffff;
    private static final int BLACK = 0xff000000;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A null value or theme leaves that attribute out of the set, so a case can omit either.
     */
    private static AttributeSet attrs(int attr, String value, int themeAttr, String theme) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        if (value != null) {
            builder.addAttribute(attr, value);
        }
        if (theme != null) {
            builder.addAttribute(themeAttr, theme);
        }
        return builder.build();
    }

    /**
     * Resolves colorForeground through the context's theme with 0 as the fallback, and recycles
     * the TypedArray after reading.
     */
    private static int foreground(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorForeground});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    @Test
    public void theOverlayWrapsTheContextWithTheViewThemeOnTop() {
        // An overlay attribute alone gives a ThemeWrapper holding the overlay's style id, and the
        // white foreground shows it was applied.
        Context dark = ThemeOverlays.wrapWithOverlay(activity, attrs(R.attr.materialThemeOverlay, DARK, 0, null), 0, 0);
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((ThemeWrapper) dark).overlayResId);
        assertEquals(WHITE, foreground(dark));

        // A theme attribute, the framework's or the app's own, goes on top of the overlay: LIGHT
        // over DARK yields black.
        Context themed = ThemeOverlays.wrapWithOverlay(activity, attrs(R.attr.materialThemeOverlay, DARK, android.R.attr.theme, LIGHT), 0, 0);
        assertEquals(BLACK, foreground(themed));

        Context appThemed = ThemeOverlays.wrapWithOverlay(activity, attrs(R.attr.materialThemeOverlay, DARK, R.attr.theme, LIGHT), 0, 0);
        assertEquals(BLACK, foreground(appThemed));
    }

    @Test
    public void noOverlayOrTheSameOverlayKeepsTheContext() {
        // No overlay attribute means nothing to apply, so the very same activity comes back.
        assertSame(activity, ThemeOverlays.wrapWithOverlay(activity, attrs(0, null, android.R.attr.theme, LIGHT), 0, 0));

        // A context already wrapped with the same overlay resource is returned as it is instead of
        // being wrapped twice.
        Context wrapped = new ThemeWrapper(activity, android.R.style.ThemeOverlay_Material_Dark);
        assertSame(wrapped, ThemeOverlays.wrapWithOverlay(wrapped, attrs(R.attr.materialThemeOverlay, DARK, 0, null), 0, 0));
    }
}
