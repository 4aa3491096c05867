package unnamed;

/** The app's string decoder: here every call answers its argument as it is; it decodes nothing. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String a(String s) {
        return s;
    }
}
