/*
 * Row data for the server list: a flag drawable resource id and a display name.
 */
package app.ui;

public final class ServerItem {
    public int flagResId;
    public String name;

    public ServerItem(int flagResId, String name) {
        this.flagResId = flagResId;
        this.name = name;
    }
}
