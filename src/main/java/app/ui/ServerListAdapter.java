/*
 * Adapts a list of ServerItem rows to views built from the upd_serverlist layout, showing each
 * item's flag image and name.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteria.turboguard.R;

import java.util.ArrayList;

public final class ServerListAdapter extends ArrayAdapter<ServerItem> {
    public Context context;
    public int layoutResId;

    public ServerListAdapter(Context context, ArrayList<ServerItem> data) {
        super(context, R.layout.upd_serverlist, data);
        // Same layout id as the one given to super; getView inflates it itself.
        this.layoutResId = R.layout.upd_serverlist;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is replaced rather than reused. The
        // layout must hold myimg as an ImageView and mytxt as a TextView, or the casts below fail.
        convertView = LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false);
        ((ImageView) convertView.findViewById(R.id.myimg)).setImageResource(getItem(position).flagResId);
        ((TextView) convertView.findViewById(R.id.mytxt)).setText(getItem(position).name);
        return convertView;
    }
}
