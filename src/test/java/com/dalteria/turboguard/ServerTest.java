/*
 * Checks the server screen reached from MainActivity's country row: its toolbar, the server list
 * with flags, what a tapped row writes into SelectedServer, and how the main screen shows that
 * pick on return. Each test starts a new MainActivity, follows its started intent into the server
 * screen, and later restarts the main one to see the result.
 */
package com.dalteria.turboguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private ActivityController<MainActivity> main;

    @Before
    public void noServerChosen() {
        // countryName is static, so a pick made by an earlier test would otherwise still show.
        SelectedServer.countryName = "Select country";
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the server screen the way the main screen's country row does. */
    private server openServers() {
        ((View) main.get().findViewById(R.id.contry_text).getParent()).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing and stopping the main screen puts it in the background, so restart and resume
        // later replay its return.
        main.pause().stop();
        server screen = Robolectric.buildActivity(server.class, intent).setup().get();
        // Runs whatever the server screen posted during setup before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void tap(server screen, int position) {
        ListView list = screen.findViewById(R.id.Udplistview);
        // Builds the row view and fires the item click with the position used as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theServerScreenListsEveryServerUnderAToolbar() {
        server screen = openServers();
        // The enter animation is recorded on the main activity, the one that started the server
        // screen.
        assertEquals(R.anim.fade_in_sp, shadowOf(main.get()).getPendingTransitionEnterAnimationResourceId());
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Toolbar toolbar = screen.findViewById(R.id.myToolbar);
        assertEquals("Rate us", toolbar.getMenu().findItem(R.id.rateUs).getTitle().toString());

        ListView list = screen.findViewById(R.id.Udplistview);
        // 56 rows, indexed 0 to 55; the last is US(Phoenix) with the US flag.
        assertEquals(56, list.getAdapter().getCount());
        View row = list.getAdapter().getView(55, null, list);
        assertEquals("US(Phoenix)", ((TextView) row.findViewById(R.id.mytxt)).getText().toString());
        assertEquals(R.drawable.us_flag, shadowOf(((ImageView) row.findViewById(R.id.myimg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickingAServerShowsItOnTheMainScreen() {
        server screen = openServers();
        // Row 50 is US(Las Vegas); picking it finishes the server screen.
        tap(screen, 50);
        assertTrue(screen.isFinishing());

        // Restarting the main screen makes it reread the static pick and load that server's config
        // text.
        main.restart().resume();
        MainActivity activity = main.get();
        assertEquals("US(Las Vegas)", activity.countryText.getText().toString());
        assertEquals(R.drawable.us_flag, shadowOf(activity.countryFlag.getDrawable()).getCreatedFromResId());
        assertEquals("client\ndev tun\nproto udp\nremote 127.0.0.1 1194\n", activity.configContent);
    }

    @Test
    public void backWithoutAPickChangesNothing() {
        server screen = openServers();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back sets the fade-out exit animation on the server screen itself.
        assertEquals(R.anim.fade_out_sp, shadowOf(screen).getPendingTransitionExitAnimationResourceId());

        main.restart().resume();
        assertEquals("Select country", main.get().countryText.getText().toString());
        // With no pick, configContent is empty rather than null.
        assertEquals("", main.get().configContent);
    }

    @Test
    public void rowPositionsMapToTheirServers() {
        // Position, config file, country and flag; the Switzerland row keeps a trailing space in
        // both file and country names, matched exactly.
        Object[][] rows = {
                {0, "Albania.ovpn", "Albania", R.drawable.al_flag},
                {40, "Switzerland .ovpn", "Switzerland ", R.drawable.swizerland_flag},
                {55, "US(Phoenix).ovpn", "US(Phoenix)", R.drawable.us_flag}};
        for (Object[] row : rows) {
            tap(openServers(), (Integer) row[0]);
            assertEquals(row[1], SelectedServer.configFile);
            assertEquals(row[2], SelectedServer.countryName);
            assertEquals(row[3], SelectedServer.flagResId);
            // Every pick also sets username and password to empty strings.
            assertEquals("", SelectedServer.username);
            assertEquals("", SelectedServer.password);
        }
    }

    @Test
    public void theUpArrowGoesBackAndRateUsOpensTheStore() {
        server screen = openServers();
        // Rate us opens the store page and leaves the server screen open.
        shadowOf(screen).clickMenuItem(R.id.rateUs);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.dalteria.turboguard", store.getDataString());
        assertFalse(screen.isFinishing());

        Toolbar toolbar = screen.findViewById(R.id.myToolbar);
        // The up arrow is the toolbar's ImageButton child; clicking it finishes the screen with
        // the fade-in enter transition.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
        assertEquals(R.anim.fade_in_sp, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
    }
}
