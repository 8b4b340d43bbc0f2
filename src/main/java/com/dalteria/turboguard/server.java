/*
 * Server picker: onCreate builds a fixed list of 56 flag and location entries, shows them through
 * ServerListAdapter and hands item clicks to ServerSelectListener, built with this activity.
 * setVpnConfig writes the SelectedServer static fields that MainActivity reads on resume, then
 * closes this screen with the same fade transition used when it opened. The toolbar serves as the
 * action bar with an up arrow, and its menu offers a store link. userId and password are loaded
 * from PrefsManager during creation.
 */
package com.dalteria.turboguard;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.ServerItem;
import app.ui.ServerListAdapter;
import app.ui.ServerSelectListener;
import utils.AppHelper;
import utils.PrefsManager;

public class server extends AppCompatActivity {
    public String userId;
    /**
     * setVpnConfig has a parameter of the same name that shadows this field, so that method stores
     * its parameter, not this value.
     */
    public String password;
    public PrefsManager prefs;

    @Override
    public final void onBackPressed() {
        // The fade override comes after super.onBackPressed so it replaces the default closing
        // transition; both the up arrow and setVpnConfig leave through here.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_sp, R.anim.fade_out_sp);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);

        prefs = new PrefsManager(this); // Initialize PrefsManager

        AppHelper.initialize(this);

        // Retrieve userId and password
        userId = prefs.get("userId");
        password = prefs.get("password");

        Toolbar toolbar = findViewById(R.id.myToolbar);
        // Makes the layout toolbar the action bar, so getSupportActionBar returns it below.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException right away if there is no action bar.
        Objects.requireNonNull(actionBar);
        actionBar.o();
        // The up arrow sends android.R.id.home to onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ArrayList to hold server items
        ListView listView = findViewById(R.id.Udplistview);
        // Insertion order is display order. Several locations share one flag drawable; for
        // example, every US entry uses us_flag.
        ArrayList<ServerItem> serverList = new ArrayList<>();

        // Adding server items to the list
        serverList.add(new ServerItem(R.drawable.al_flag, "Albania"));
        serverList.add(new ServerItem(R.drawable.ae_flag, "Arab Emirates"));
        serverList.add(new ServerItem(R.drawable.ar_flag, "Argentina"));
        serverList.add(new ServerItem(R.drawable.australia_flag, "Australia(Melbourne)"));
        serverList.add(new ServerItem(R.drawable.australia_flag, "Australia(Perth)"));
        serverList.add(new ServerItem(R.drawable.australia_flag, "Australia(Sydney)"));
        serverList.add(new ServerItem(R.drawable.austria_flag, "Austria"));
        serverList.add(new ServerItem(R.drawable.be_flag, "Belgium"));
        serverList.add(new ServerItem(R.drawable.brazil_flag, "Brazil"));
        serverList.add(new ServerItem(R.drawable.bg_flag, "Bulgaria"));
        serverList.add(new ServerItem(R.drawable.ca_flag, "Canada(Montreal)"));
        serverList.add(new ServerItem(R.drawable.ca_flag, "Canada(Toronto)"));
        serverList.add(new ServerItem(R.drawable.ca_flag, "Canada(Vancouver)"));
        serverList.add(new ServerItem(R.drawable.colombia_flag, "Colombia"));
        serverList.add(new ServerItem(R.drawable.crotia_flag, "Croatia"));
        serverList.add(new ServerItem(R.drawable.cz_flag, "Czech Republic"));
        serverList.add(new ServerItem(R.drawable.de_flag, "Denmark"));
        serverList.add(new ServerItem(R.drawable.estonia_flag, "Estonia"));
        serverList.add(new ServerItem(R.drawable.finland_flag, "Finland"));
        serverList.add(new ServerItem(R.drawable.france_flag, "France(Marseille)"));
        serverList.add(new ServerItem(R.drawable.france_flag, "France(Paris)"));
        serverList.add(new ServerItem(R.drawable.germany_flag, "Germany"));
        serverList.add(new ServerItem(R.drawable.greece_flag, "Greece"));
        serverList.add(new ServerItem(R.drawable.hong_kong_flag, "Hong Kong"));
        serverList.add(new ServerItem(R.drawable.hungray_flag, "Hungary"));
        serverList.add(new ServerItem(R.drawable.india_flag, "India"));
        serverList.add(new ServerItem(R.drawable.israle_flag, "Israel"));
        serverList.add(new ServerItem(R.drawable.italy_flag, "Italy"));
        serverList.add(new ServerItem(R.drawable.japan_flag, "Japan"));
        serverList.add(new ServerItem(R.drawable.malaysia_flag, "Malaysia"));
        serverList.add(new ServerItem(R.drawable.mexico_flag, "Mexico"));
        serverList.add(new ServerItem(R.drawable.netherland_flag, "Netherlands"));
        serverList.add(new ServerItem(R.drawable.nz_flag, "New Zealand"));
        serverList.add(new ServerItem(R.drawable.norway_flag, "Norway"));
        serverList.add(new ServerItem(R.drawable.portugal_flag, "Portugal"));
        serverList.add(new ServerItem(R.drawable.sg_flag, "Singapore"));
        serverList.add(new ServerItem(R.drawable.southafrica_flag, "South Africa"));
        serverList.add(new ServerItem(R.drawable.southkorea_flag, "South_Korea"));
        serverList.add(new ServerItem(R.drawable.spain_flag, "Spain(Madrid)"));
        serverList.add(new ServerItem(R.drawable.spain_flag, "Spain(Valencia)"));
        serverList.add(new ServerItem(R.drawable.swizerland_flag, "Switzerland "));
        serverList.add(new ServerItem(R.drawable.uk_flag, "UK(Birmingham)"));
        serverList.add(new ServerItem(R.drawable.uk_flag, "UK(London)"));
        serverList.add(new ServerItem(R.drawable.uk_flag, "UK(Manchester)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Atlanta)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Boston)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Charlotte)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Chicago)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Cincinnati)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Dallas)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Las Vegas)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Los Angeles)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Miami)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(NewOrleans)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(NewYork)"));
        serverList.add(new ServerItem(R.drawable.us_flag, "US(Phoenix)"));

        // Create adapter using ServerListAdapter for custom item layout
        ServerListAdapter adapter = new ServerListAdapter(this, serverList);
        listView.setAdapter(adapter);

        // Set item click listener
        listView.setOnItemClickListener(new ServerSelectListener(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated random_menu show.
        getMenuInflater().inflate(R.menu.random_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The two checks are separate ifs, and the return value always comes from super, even for
        // the items handled here.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.rateUs) {
            AppHelper.openStore(server.this);
        }

        return super.onOptionsItemSelected(item);
    }

    // Stores the selected server's configuration and returns to the previous screen
    public final void setVpnConfig(String configFile, String username, String password, String countryName, int countryFlag) {
        // MainActivity reads these in onResume and startVpn: configFile as the asset file name,
        // countryName as the label, flagResId as the flag, and countryName, username and password
        // as VpnController.start arguments. They are set before onBackPressed so the resumed
        // MainActivity sees them. countryName must differ from "Select country", or MainActivity
        // ignores the selection.
        SelectedServer.configFile = configFile;
        SelectedServer.countryName = countryName;
        SelectedServer.username = username;
        SelectedServer.password = password;
        // countryFlag is a drawable resource id; MainActivity passes flagResId to
        // setImageResource.
        SelectedServer.flagResId = countryFlag;
        onBackPressed();
    }
}
