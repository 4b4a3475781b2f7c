package androidx.core.graphics;

import java.util.Arrays;
import java.util.List;

/** R8 outline of the app's code: Kotlin's {@code listOf(vararg elements)}. */
public final class c {
    public static List a(Object[] elements) {
        return Arrays.asList(elements);
    }
}
