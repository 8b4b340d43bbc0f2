package android.support.v4.media;

public final class d_2 {
    public static StringBuilder e(String text) {
        return new StringBuilder(text);
    }
}
