/*
 * Maps a tapped row position to one fixed server entry and passes it to server.setVpnConfig. Each
 * entry pairs a .ovpn file name, a display label and a flag drawable. The server's own userId and
 * password are read back from the same object and forwarded unchanged. Positions 0 to 55 are
 * covered in a fixed order, and any other position does nothing.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalteria.turboguard.R;
import com.dalteria.turboguard.server;

public final class ServerSelectListener implements AdapterView.OnItemClickListener {
    /**
     * Receives every setVpnConfig call, and its userId and password fields are read on each call.
     */
    public final server server;

    public ServerSelectListener(server server) {
        this.server = server;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only position is used; the view and id are ignored. The index counts rows as they appear
        // in the AdapterView, so the list must be filled in exactly this order for a tap to pick
        // the matching entry.
        switch (position) {
            case 0:
                // In most entries the label matches the file's base name, with underscores in the
                // file name where the label has spaces.
                this.server.setVpnConfig("Albania.ovpn", this.server.userId, this.server.password, "Albania", R.drawable.al_flag);
                // This return ends the handler; without it, control would fall into the next case
                // and overwrite the choice with another setVpnConfig call.
                return;
            case 1:
                // Example: position 1 passes "Arab_Emirates.ovpn" with the label "Arab Emirates",
                // following the underscore-for-space rule.
                this.server.setVpnConfig("Arab_Emirates.ovpn", this.server.userId, this.server.password, "Arab Emirates", R.drawable.ae_flag);
                return;
            case 2:
                this.server.setVpnConfig("Argentina.ovpn", this.server.userId, this.server.password, "Argentina", R.drawable.ar_flag);
                return;
            case 3:
                // Positions 3 to 5 share australia_flag and differ only in the city in
                // parentheses, which appears in both file name and label.
                this.server.setVpnConfig("Australia(Melbourne).ovpn", this.server.userId, this.server.password, "Australia(Melbourne)", R.drawable.australia_flag);
                return;
            case 4:
                this.server.setVpnConfig("Australia(Perth).ovpn", this.server.userId, this.server.password, "Australia(Perth)", R.drawable.australia_flag);
                return;
            case 5:
                this.server.setVpnConfig("Australia(Sydney).ovpn", this.server.userId, this.server.password, "Australia(Sydney)", R.drawable.australia_flag);
                return;
            case 6:
                this.server.setVpnConfig("Austria.ovpn", this.server.userId, this.server.password, "Austria", R.drawable.austria_flag);
                return;
            case 7:
                this.server.setVpnConfig("Belgium.ovpn", this.server.userId, this.server.password, "Belgium", R.drawable.be_flag);
                return;
            case 8:
                this.server.setVpnConfig("Brazil.ovpn", this.server.userId, this.server.password, "Brazil", R.drawable.brazil_flag);
                return;
            case 9:
                this.server.setVpnConfig("Bulgaria.ovpn", this.server.userId, this.server.password, "Bulgaria", R.drawable.bg_flag);
                return;
            case 10:
                // Positions 10 to 12 likewise share ca_flag and are told apart by the city in
                // parentheses.
                this.server.setVpnConfig("Canada(Montreal).ovpn", this.server.userId, this.server.password, "Canada(Montreal)", R.drawable.ca_flag);
                return;
            case 11:
                this.server.setVpnConfig("Canada(Toronto).ovpn", this.server.userId, this.server.password, "Canada(Toronto)", R.drawable.ca_flag);
                return;
            case 12:
                this.server.setVpnConfig("Canada(Vancouver).ovpn", this.server.userId, this.server.password, "Canada(Vancouver)", R.drawable.ca_flag);
                return;
            case 13:
                this.server.setVpnConfig("Colombia.ovpn", this.server.userId, this.server.password, "Colombia", R.drawable.colombia_flag);
                return;
            case 14:
                this.server.setVpnConfig("Croatia.ovpn", this.server.userId, this.server.password, "Croatia", R.drawable.crotia_flag);
                return;
            case 15:
                // Czech_Republic.ovpn is labelled "Czech Republic" under the same underscore rule
                // as position 1.
                this.server.setVpnConfig("Czech_Republic.ovpn", this.server.userId, this.server.password, "Czech Republic", R.drawable.cz_flag);
                return;
            case 16:
                this.server.setVpnConfig("Denmark.ovpn", this.server.userId, this.server.password, "Denmark", R.drawable.de_flag);
                return;
            case 17:
                this.server.setVpnConfig("Estonia.ovpn", this.server.userId, this.server.password, "Estonia", R.drawable.estonia_flag);
                return;
            case 18:
                this.server.setVpnConfig("Finland.ovpn", this.server.userId, this.server.password, "Finland", R.drawable.finland_flag);
                return;
            case 19:
                // Positions 19 and 20 both use france_flag, with the city in parentheses telling
                // them apart.
                this.server.setVpnConfig("France(Marseille).ovpn", this.server.userId, this.server.password, "France(Marseille)", R.drawable.france_flag);
                return;
            case 20:
                this.server.setVpnConfig("France(Paris).ovpn", this.server.userId, this.server.password, "France(Paris)", R.drawable.france_flag);
                return;
            case 21:
                this.server.setVpnConfig("Germany.ovpn", this.server.userId, this.server.password, "Germany", R.drawable.germany_flag);
                return;
            case 22:
                this.server.setVpnConfig("Greece.ovpn", this.server.userId, this.server.password, "Greece", R.drawable.greece_flag);
                return;
            case 23:
                // Hong_Kong.ovpn is labelled "Hong Kong", following the underscore rule.
                this.server.setVpnConfig("Hong_Kong.ovpn", this.server.userId, this.server.password, "Hong Kong", R.drawable.hong_kong_flag);
                return;
            case 24:
                this.server.setVpnConfig("Hungary.ovpn", this.server.userId, this.server.password, "Hungary", R.drawable.hungray_flag);
                return;
            case 25:
                this.server.setVpnConfig("India.ovpn", this.server.userId, this.server.password, "India", R.drawable.india_flag);
                return;
            case 26:
                this.server.setVpnConfig("Israel.ovpn", this.server.userId, this.server.password, "Israel", R.drawable.israle_flag);
                return;
            case 27:
                this.server.setVpnConfig("Italy.ovpn", this.server.userId, this.server.password, "Italy", R.drawable.italy_flag);
                return;
            case 28:
                this.server.setVpnConfig("Japan.ovpn", this.server.userId, this.server.password, "Japan", R.drawable.japan_flag);
                return;
            case 29:
                this.server.setVpnConfig("Malaysia.ovpn", this.server.userId, this.server.password, "Malaysia", R.drawable.malaysia_flag);
                return;
            case 30:
                this.server.setVpnConfig("Mexico.ovpn", this.server.userId, this.server.password, "Mexico", R.drawable.mexico_flag);
                return;
            case 31:
                this.server.setVpnConfig("Netherlands.ovpn", this.server.userId, this.server.password, "Netherlands", R.drawable.netherland_flag);
                return;
            case 32:
                // New_Zealand, South_Africa at 36 and South_Korea at 37 follow the same rule, each
                // label swapping the underscore for a space.
                this.server.setVpnConfig("New_Zealand.ovpn", this.server.userId, this.server.password, "New Zealand", R.drawable.nz_flag);
                return;
            case 33:
                this.server.setVpnConfig("Norway.ovpn", this.server.userId, this.server.password, "Norway", R.drawable.norway_flag);
                return;
            case 34:
                this.server.setVpnConfig("Portugal.ovpn", this.server.userId, this.server.password, "Portugal", R.drawable.portugal_flag);
                return;
            case 35:
                this.server.setVpnConfig("Singapore.ovpn", this.server.userId, this.server.password, "Singapore", R.drawable.sg_flag);
                return;
            case 36:
                this.server.setVpnConfig("South_Africa.ovpn", this.server.userId, this.server.password, "South Africa", R.drawable.southafrica_flag);
                return;
            case 37:
                this.server.setVpnConfig("South_Korea.ovpn", this.server.userId, this.server.password, "South Korea", R.drawable.southkorea_flag);
                return;
            case 38:
                // Positions 38 and 39 share spain_flag and differ by city.
                this.server.setVpnConfig("Spain(Madrid).ovpn", this.server.userId, this.server.password, "Spain(Madrid)", R.drawable.spain_flag);
                return;
            case 39:
                this.server.setVpnConfig("Spain(Valencia).ovpn", this.server.userId, this.server.password, "Spain(Valencia)", R.drawable.spain_flag);
                return;
            case 40:
                this.server.setVpnConfig("Switzerland .ovpn", this.server.userId, this.server.password, "Switzerland ", R.drawable.swizerland_flag);
                return;
            case 41:
                // Positions 41 to 43 share uk_flag, with the city in parentheses in both file name
                // and label.
                this.server.setVpnConfig("UK(Birmingham).ovpn", this.server.userId, this.server.password, "UK(Birmingham)", R.drawable.uk_flag);
                return;
            case 42:
                this.server.setVpnConfig("UK(London).ovpn", this.server.userId, this.server.password, "UK(London)", R.drawable.uk_flag);
                return;
            case 43:
                this.server.setVpnConfig("UK(Manchester).ovpn", this.server.userId, this.server.password, "UK(Manchester)", R.drawable.uk_flag);
                return;
            case 44:
                // Positions 44 to 55, twelve entries, all use us_flag and differ only by city.
                this.server.setVpnConfig("US(Atlanta).ovpn", this.server.userId, this.server.password, "US(Atlanta)", R.drawable.us_flag);
                return;
            case 45:
                this.server.setVpnConfig("US(Boston).ovpn", this.server.userId, this.server.password, "US(Boston)", R.drawable.us_flag);
                return;
            case 46:
                this.server.setVpnConfig("US(Charlotte).ovpn", this.server.userId, this.server.password, "US(Charlotte)", R.drawable.us_flag);
                return;
            case 47:
                this.server.setVpnConfig("US(Chicago).ovpn", this.server.userId, this.server.password, "US(Chicago)", R.drawable.us_flag);
                return;
            case 48:
                this.server.setVpnConfig("US(Cincinnati).ovpn", this.server.userId, this.server.password, "US(Cincinnati)", R.drawable.us_flag);
                return;
            case 49:
                this.server.setVpnConfig("US(Dallas).ovpn", this.server.userId, this.server.password, "US(Dallas)", R.drawable.us_flag);
                return;
            case 50:
                // These file names keep the space inside the city name, unlike the underscore
                // entries earlier in the table.
                this.server.setVpnConfig("US(Las Vegas).ovpn", this.server.userId, this.server.password, "US(Las Vegas)", R.drawable.us_flag);
                return;
            case 51:
                this.server.setVpnConfig("US(Los Angeles).ovpn", this.server.userId, this.server.password, "US(Los Angeles)", R.drawable.us_flag);
                return;
            case 52:
                this.server.setVpnConfig("US(Miami).ovpn", this.server.userId, this.server.password, "US(Miami)", R.drawable.us_flag);
                return;
            case 53:
                // Here the file name is "US(NewOrleans).ovpn" while the label is "US(New
                // Orleans)"; each string is written out separately, not derived from the other.
                this.server.setVpnConfig("US(NewOrleans).ovpn", this.server.userId, this.server.password, "US(New Orleans)", R.drawable.us_flag);
                return;
            case 54:
                // "NewYork" has no space in either the file name or the label.
                this.server.setVpnConfig("US(NewYork).ovpn", this.server.userId, this.server.password, "US(NewYork)", R.drawable.us_flag);
                return;
            case 55:
                this.server.setVpnConfig("US(Phoenix).ovpn", this.server.userId, this.server.password, "US(Phoenix)", R.drawable.us_flag);
                return;
            // Positions above 55 or below 0 return without calling setVpnConfig.
            default:
                return;
        }
    }
}
