package okhttp3;

/** R8 outline of the app's code: {@code throw new RuntimeException(cause)}. */
public final class b {
    public static void a(Throwable cause) {
        throw new RuntimeException(cause);
    }
}
