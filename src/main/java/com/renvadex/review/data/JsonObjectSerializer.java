/*
 * Converts between org.json JSONObject values and kotlinx.serialization JSON by going through
 * text. Decoding reads a JsonElement and reparses its string form into a JSONObject. Encoding
 * parses the object's string back into an element and writes that element. Both directions need a
 * JSON-backed decoder or encoder, and any failure is reported to ReviewLogger instead of thrown.
 */
package com.renvadex.review.data;

import com.renvadex.review.ReviewLogger;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonEncoder;

import org.json.JSONObject;

public final class JsonObjectSerializer implements KSerializer {
   public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
   /**
    * Declared as a primitive string kind under the serial name "JSONObject"; the JSON actually
    * written comes from encodeJsonElement, not from this kind.
    */
   public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("JSONObject", PrimitiveKind.STRING.INSTANCE);

   @Override
   public JSONObject deserialize(Decoder decoder) {
      try {
         if (!(decoder instanceof JsonDecoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
         }

         // For input {"a":1} the element prints as {"a":1}, which JSONObject then parses; an
         // element that is not an object, such as an array, makes the JSONObject constructor throw
         // and falls to the catch.
         JsonElement jsonElement = ((JsonDecoder)decoder).decodeJsonElement();
         return new JSONObject(jsonElement.toString());
      } catch (Exception exception) {
         ReviewLogger.INSTANCE.requireError(JsonObjectSerializer.class.getSimpleName(), exception);
         // On any failure callers get an empty object rather than null, so decoding never fails
         // outward.
         return new JSONObject();
      }
   }

   public void serialize(Encoder encoder, JSONObject value) {
      try {
         if (!(encoder instanceof JsonEncoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
         }

         Json json = ((JsonEncoder)encoder).getJson();
         // The text is parsed back into a JsonElement so the encoder writes structured JSON rather
         // than one quoted string.
         String text = value.toString();
         JsonElement jsonElement = json.parseToJsonElement(text);
         ((JsonEncoder)encoder).encodeJsonElement(jsonElement);
      } catch (Exception exception) {
         // A failure is only logged, so the value may be left unwritten.
         ReviewLogger.INSTANCE.requireError(JsonObjectSerializer.class.getSimpleName(), exception);
      }
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Bridge for the raw KSerializer interface; a value that is not a JSONObject throws
      // ClassCastException here, before the typed method's catch.
      serialize(encoder, (JSONObject)value);
   }
}
