package okhttp3;

/** R8 outline of the app's code: {@code throw IllegalArgumentException(prefix + value)}. */
public final class e {
    public static void a(String prefix, Object value) {
        throw new IllegalArgumentException(prefix + value);
    }
}
