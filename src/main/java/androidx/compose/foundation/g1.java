package androidx.compose.foundation;

/** R8 outline of the app's code: {@code throw IllegalArgumentException(prefix + value)}. */
public final class g1 {
    public static void a(String prefix, int value) {
        throw new IllegalArgumentException(prefix + value);
    }
}
