package androidx.window.embedding;

public final class v {
    // Joins the message parts and throws them as an IllegalStateException.
    public static void a(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        // A null part is appended as the text null, not skipped.
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).toString());
    }
}
