package ti;

import org.json.JSONObject;

/** A JSON object of a chat message's structured (CUX) data. */
public class AttributeSource extends AttributeValue {
    public AttributeSource() {
        this(new JSONObject());
    }

    AttributeSource(JSONObject object) {
        super(object);
    }
}
