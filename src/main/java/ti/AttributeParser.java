package ti;

import org.json.JSONException;
import org.json.JSONTokener;

/** Reads the JSON text of a chat message's structured (CUX) data. */
public final class AttributeParser {
    private AttributeParser() {
    }

    public static AttributeValue parse(String json) {
        try {
            return AttributeValue.of(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
