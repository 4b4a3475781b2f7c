/*
 * Converts org.json JSONObject values to and from kotlinx.serialization JSON by way of their text
 * form. Decoding reads a JsonElement from a JsonDecoder and parses its string with JSONObject.
 * Encoding parses the object's string with the encoder's own Json instance and writes the
 * resulting element. Both directions accept only JSON decoders and encoders, and they log failures
 * through Logger instead of throwing.
 */
package com.renvadex.productDetail.core.data.serializer;

import com.renvadex.util.Logger;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonEncoder;

import org.json.JSONObject;

public final class JsonObjectSerializer implements KSerializer<JSONObject> {

    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();

    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("JSONObject", PrimitiveKind.STRING.INSTANCE);

    public static final int $stable = 8;

    @Override
    public JSONObject deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        try {
            // A decoder that is not a JSON decoder is rejected here, but the catch below turns
            // that into an empty object for the caller.
            if (!(decoder instanceof kotlinx.serialization.json.JsonDecoder)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            return new JSONObject(((kotlinx.serialization.json.JsonDecoder) decoder).decodeJsonElement().toString());
        } catch (Exception ex) {
            Logger.Companion.e(ex);
            // Any failure, malformed text included, gives an empty JSONObject and never null.
            return new JSONObject();
        }
    }

    public void encodeJson(kotlinx.serialization.encoding.Encoder encoder, JSONObject value) {
        try {
            if (!(encoder instanceof JsonEncoder)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            JsonEncoder pVar = (JsonEncoder) encoder;
            kotlinx.serialization.json.Json jsonObject = pVar.getJson();
            String string = value.toString();
            pVar.encodeJsonElement(jsonObject.parseToJsonElement(string));
        } catch (Exception ex) {
            // On failure nothing is written for this value. A null value also ends up here,
            // because toString throws before any write.
            Logger.Companion.e(ex);
        }
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(kotlinx.serialization.encoding.Encoder encoder, JSONObject value) {
        // The cast (in the generic bridge) runs outside encodeJson's try, so a value that is not a
        // JSONObject throws ClassCastException to the caller.
        encodeJson(encoder, value);
    }
}
