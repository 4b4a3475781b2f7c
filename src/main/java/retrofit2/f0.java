package retrofit2;

/** R8 outline of the app's code: {@code throw IllegalArgumentException(a + b + c + d)}. */
public final class f0 {
    public static void a(String first, Object second, String third, Object fourth) {
        throw new IllegalArgumentException(first + second + third + fourth);
    }
}
