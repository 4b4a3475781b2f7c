package kotlin.time;

/** R8 outline of the app's code: Kotlin's {@code error(prefix + value)}. */
public final class b {
    public static void a(String prefix, Object value) {
        throw new IllegalStateException(prefix + value);
    }
}
