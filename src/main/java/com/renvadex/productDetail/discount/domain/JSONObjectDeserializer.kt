/*
 * Gson deserializer that turns a JSON element into an org.json JSONObject, placing the parsed
 * object under the key "logData" in a new wrapper; an empty JSONObject is returned if building the
 * wrapper fails.
 */
package com.renvadex.productDetail.discount.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.json.JSONObject

class JSONObjectDeserializer : JsonDeserializer<JSONObject?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): JSONObject? {
        // A null or non-object element throws inside runCatching, so getOrNull passes null into
        // put.
        return runCatching<JSONObject> { JSONObject(json?.asJsonObject.toString()) }.let {
            runCatching<JSONObject> { JSONObject().put("logData",it.getOrNull()) }.getOrElse { JSONObject() }
        }
    }
}
