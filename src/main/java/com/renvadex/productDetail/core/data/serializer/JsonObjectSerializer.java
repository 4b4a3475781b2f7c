package com.renvadex.productDetail.core.data.serializer;

import com.renvadex.util.Logger;

import kotlinx.serialization.b;
import kotlinx.serialization.descriptors.e;
import kotlinx.serialization.descriptors.f;
import kotlinx.serialization.descriptors.l;
import kotlinx.serialization.json.p;

import org.json.JSONObject;

public final class JsonObjectSerializer implements b {

    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();

    public static final f descriptor = l.c("JSONObject", e.i.a);

    public static final int $stable = 8;

    /**
     * Never throws. A decoder of another type, or text that is not a JSON object, is logged and
     * yields an empty JSONObject.
     */
    @Override
    public JSONObject deserialize(kotlinx.serialization.encoding.e decoder) {
        try {
            if (!(decoder instanceof kotlinx.serialization.json.f)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // The decoded element is re-parsed from its string form. Parse errors land in the
            // catch below.
            return new JSONObject(((kotlinx.serialization.json.f) decoder).c().toString());
        } catch (Exception ex) {
            Logger.Companion.e(ex);
            return new JSONObject();
        }
    }

    /**
     * Failures are logged and swallowed, so nothing is written for that value.
     */
    public void encodeJson(kotlinx.serialization.encoding.f encoder, JSONObject value) {
        try {
            if (!(encoder instanceof p)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            p pVar = (p) encoder;
            kotlinx.serialization.json.a jsonObject = pVar.a();
            String string = value.toString();
            pVar.b(jsonObject.f(string));
        } catch (Exception ex) {
            Logger.Companion.e(ex);
        }
    }

    @Override
    public f getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(kotlinx.serialization.encoding.f encoder, Object value) {
        // The cast runs outside encodeJson's try, so a value that is not a JSONObject throws
        // ClassCastException to the caller.
        encodeJson(encoder, (JSONObject) value);
    }
}
