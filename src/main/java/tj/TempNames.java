package tj;

/** Names for pictures that are kept only for a while before sending. */
public final class TempNames {
    private TempNames() {
    }

    /** A base name unique to this moment, e.g. "talkplus_1765790000000". */
    public static String getBaseName() {
        return "talkplus_" + System.currentTimeMillis();
    }
}
