package coil3;

/** R8 outline of the app's code: Kotlin's {@code throw IllegalArgumentException(message)} / {@code require}. */
public final class j0 {
    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
