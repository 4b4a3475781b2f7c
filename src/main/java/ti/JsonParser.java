package ti;

/** Reads JSON text; the same as AttributeParser. */
public final class JsonParser {
    private JsonParser() {
    }

    public static AttributeValue parse(String json) {
        return AttributeParser.parse(json);
    }
}
