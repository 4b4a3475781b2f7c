package ti;

/** Reads JSON text; the same as AttributeParser. */
public final class JsonWrapper {
    private JsonWrapper() {
    }

    public static AttributeValue parse(String json) {
        return AttributeParser.parse(json);
    }
}
