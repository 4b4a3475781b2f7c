package okio;

/** R8 outline of the app's code: the body of Kotlin's {@code $default} bridge for super calls. */
public final class h {
    public static void a(String message) {
        throw new UnsupportedOperationException(message);
    }
}
