/*
 * Static fields share the pick across activities, so tests reset countryName to its default before
 * each run.
 */
package com.dalteria.turboguard;

/**
 * The chosen server, written by server.setVpnConfig and read by MainActivity.
 */
public final class SelectedServer {
    public static String configFile;
    public static String username;
    public static String countryName = "Select country";
    public static String password;
    public static int flagResId;
}
