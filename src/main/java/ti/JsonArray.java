package ti;

import org.json.JSONArray;

/** A JSON array of a chat message's structured (CUX) data. */
public class JsonArray extends AttributeValue {
    public JsonArray() {
        this(new JSONArray());
    }

    JsonArray(JSONArray array) {
        super(array);
    }

    public int count() {
        return size();
    }

    public AttributeValue get(int index) {
        return of(array().opt(index));
    }

    public AttributeValue getValue(int index) {
        return get(index);
    }

    public JsonArray toJsonArray() {
        return this;
    }

    /** A copy that can be changed without changing this array. */
    public JsonArray copy() {
        return (JsonArray) AttributeParser.parse(toString());
    }
}
