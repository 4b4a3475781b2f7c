/*
 * Gson deserializer that maps a JSON string to the enum constant whose @SerializedName value
 * equals it exactly. It returns the subclass-supplied fallback for null JSON, a non-enum target
 * type or any unmatched value.
 */
package co.vellezo.offerwall.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

abstract class CustomEnumDeserializer<T : Enum<T>>(
    private val fallbackEnumValue: T
) : JsonDeserializer<T> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T {
        val value = json?.asString
        if (typeOfT is Class<*> && typeOfT.isEnum) {
            @Suppress("UNCHECKED_CAST")
            val enumConstants = typeOfT.enumConstants as Array<out Enum<*>>?
            enumConstants?.forEach { enum ->
                val enumField = enum::class.java.getField(enum.name)
                val serializedName = enumField.getAnnotation(SerializedName::class.java)
                val serializedValue = serializedName?.value
                if (serializedValue != null && value != null && serializedValue == value) {
                    @Suppress("UNCHECKED_CAST")
                    return enum as T
                }
            }
        }
        return fallbackEnumValue
    }

}
