package okio.internal;

/** R8 outline of the app's code: {@code throw IllegalArgumentException(prefix + value)}. */
public final class a {
    public static void a(String prefix, Object value) {
        throw new IllegalArgumentException(prefix + value);
    }
}
