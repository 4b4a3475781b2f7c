package ti;

import org.json.JSONArray;

/** A list of structured (CUX) values, such as the actions of a button. */
public class AttributeList extends JsonArray {
    public AttributeList() {
        this(new JSONArray());
    }

    AttributeList(JSONArray array) {
        super(array);
    }
}
