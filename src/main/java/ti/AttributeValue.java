/*
 * Wraps one org.json value and reads it by type. get and the typed getters look up an object's
 * member, turning JSON null or a missing key into null or the given default. put and add convert
 * wrappers and Lists back to raw JSON through raw. Wrappers made by asSource, getObject and
 * getArray share the underlying JSONObject or JSONArray, so writes through one show in the others.
 */
package ti;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One value of a chat message's structured (CUX) JSON: an object (AttributeSource), an array
 * (JsonArray, AttributeList) or a plain value. Object members read as null when they are missing.
 */
public class AttributeValue {
    final Object value;

    AttributeValue(Object value) {
        this.value = value;
    }

    /** The value for a parsed JSON value (JSONObject, JSONArray, String, Number, Boolean) or null. */
    static AttributeValue of(Object raw) {
        // Java null and JSON null both become null, which is how a missing or null member reads;
        // an existing wrapper is returned as is.
        if (raw == null || raw == JSONObject.NULL) return null;
        if (raw instanceof AttributeValue) return (AttributeValue) raw;
        if (raw instanceof JSONObject) return new AttributeSource((JSONObject) raw);
        // Arrays become a plain JsonArray here; getList is the way to get an AttributeList.
        if (raw instanceof JSONArray) return new JsonArray((JSONArray) raw);
        return new AttributeValue(raw);
    }

    /** The raw value to store in a JSONObject or JSONArray. */
    static Object raw(Object value) {
        // Wrappers are unwrapped, and a List becomes a JSONArray item by item, recursively, so
        // nested lists become nested arrays.
        if (value instanceof AttributeValue) return ((AttributeValue) value).value;
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) array.put(raw(item));
            return array;
        }
        // Null is stored as JSONObject.NULL because org.json removes a key that is put with null.
        return value == null ? JSONObject.NULL : value;
    }

    JSONObject object() {
        if (value instanceof JSONObject) return (JSONObject) value;
        // Object-only methods throw IllegalStateException on an array or plain value rather than
        // returning null.
        throw new IllegalStateException("Not a JSON object: " + this);
    }

    JSONArray array() {
        if (value instanceof JSONArray) return (JSONArray) value;
        throw new IllegalStateException("Not a JSON array: " + this);
    }

    public AttributeSource asSource() {
        return new AttributeSource(object());
    }

    public AttributeSource asObject() {
        return asSource();
    }

    public AttributeSource toAttributes() {
        return asSource();
    }

    public AttributeSource toAttributeSource() {
        return asSource();
    }

    public AttributeSource getAsJsonObject() {
        return asSource();
    }

    public JsonArray getAsArray() {
        return new JsonArray(array());
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public boolean isPrimitive() {
        return value instanceof String || value instanceof Number || value instanceof Boolean;
    }

    public String asString() {
        // A plain string gives its text unquoted, unlike toString: abc reads as abc here and as
        // "abc" there.
        return String.valueOf(value);
    }

    public int asInt() {
        // Numbers are cut to int. Other values are trimmed and parsed, so " 42 " gives 42, while
        // "4.5" or true throw NumberFormatException.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(asString().trim());
    }

    public float asFloat() {
        return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(asString().trim());
    }

    /** Members of an object, items of an array, 0 for a plain value. */
    public int size() {
        if (value instanceof JSONObject) return ((JSONObject) value).length();
        if (value instanceof JSONArray) return ((JSONArray) value).length();
        return 0;
    }

    public boolean has(String key) {
        // A member set to JSON null counts as absent, matching get, which returns null for it.
        return object().has(key) && !object().isNull(key);
    }

    public AttributeValue get(String key) {
        return of(object().opt(key));
    }

    public AttributeValue getValue(String key) {
        return get(key);
    }

    public AttributeValue getElement(String key) {
        return get(key);
    }

    public String getString(String key) {
        AttributeValue member = get(key);
        // Any member type reads as text: a number 3 gives "3", and a nested object gives its JSON
        // text.
        return member == null ? null : member.asString();
    }

    public String getString(String key, String defaultValue) {
        String member = getString(key);
        return member == null ? defaultValue : member;
    }

    public String optString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        AttributeValue member = get(key);
        try {
            // A member that does not parse, such as "abc", gives the default instead of throwing.
            return member == null ? defaultValue : member.asInt();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        AttributeValue member = get(key);
        // Only text equal to true, ignoring case, is true. A present member of 1 or "yes" gives
        // false, not the default.
        return member == null ? defaultValue : Boolean.parseBoolean(member.asString());
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public AttributeSource getObject(String key) {
        // Unlike get, a member of another type gives null rather than a wrapper.
        Object member = object().opt(key);
        return member instanceof JSONObject ? new AttributeSource((JSONObject) member) : null;
    }

    public AttributeSource getObject(String key, AttributeSource defaultValue) {
        AttributeSource member = getObject(key);
        return member == null ? defaultValue : member;
    }

    public AttributeSource getSource(String key) {
        return getObject(key);
    }

    public JsonArray getArray(String key) {
        Object member = object().opt(key);
        return member instanceof JSONArray ? new JsonArray((JSONArray) member) : null;
    }

    public AttributeList getList(String key) {
        Object member = object().opt(key);
        return member instanceof JSONArray ? new AttributeList((JSONArray) member) : null;
    }

    public void put(String key, Object member) {
        try {
            // A JSONException from put, such as for a non-finite number, is rethrown as an
            // unchecked exception.
            object().put(key, raw(member));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void putList(String key, Object list) {
        put(key, list);
    }

    /** An object's member; the same as put. */
    public void add(String key, Object member) {
        put(key, member);
    }

    public void addProperty(String key, Object member) {
        put(key, member);
    }

    /** Appends an item to an array. */
    public void add(Object item) {
        // Throws IllegalStateException when this wraps an object or plain value rather than an
        // array.
        array().put(raw(item));
    }

    public Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<>();
        // The keys are copied, so changing the set does not touch the object.
        for (Iterator<String> it = object().keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }

    public List keys() {
        return new ArrayList<>(keySet());
    }

    public List getKeys() {
        return keys();
    }

    /** The JSON text of the value. */
    @Override
    public String toString() {
        // Strings are quoted and escaped as JSON; objects and arrays give their JSON text, and
        // other values give String.valueOf.
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }
}
