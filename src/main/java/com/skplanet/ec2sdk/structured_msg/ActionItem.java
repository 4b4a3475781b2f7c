package com.skplanet.ec2sdk.structured_msg;

import org.json.JSONObject;

/**
 * One action of a structured-message control: its type ("a-type") and the input and value that
 * its "a-value" object carries.
 */
public class ActionItem {
    public String type;
    public String input;
    public String value;

    /** Reads an "a-value" object: its input and value. */
    public void parseValue(JSONObject actionValue) {
        input = actionValue.optString("input", input);
        value = actionValue.optString("value", value);
    }

    /** Reads an action object: "a-type" and its "a-value" object. */
    public void parse(JSONObject action) {
        type = action.optString("a-type", type);
        JSONObject actionValue = action.optJSONObject("a-value");
        if (actionValue != null) {
            parseValue(actionValue);
        }
    }

    /** Reads a control that is its own action: the action keys of the control itself. */
    public void parseItem(JSONObject item) {
        parse(item);
    }
}
