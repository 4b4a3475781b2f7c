package okio;

import java.io.IOException;

/** R8 outline of the app's code: {@code throw new IOException(message)}. */
public final class j {
    public static void a(String message) throws IOException {
        throw new IOException(message);
    }
}
