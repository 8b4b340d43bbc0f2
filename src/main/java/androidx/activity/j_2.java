package androidx.activity;

/**
 * The chosen server, written by server.setVpnConfig and read by MainActivity: e0 the config asset
 * file, f0 the user, g0 the country label, h0 the password, i0 the flag drawable.
 */
public final class j_2 {
    public static String e0;
    public static String f0;
    public static String g0 = "Select country";
    public static String h0;
    public static int i0;
}
