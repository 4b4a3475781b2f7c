/*
 * Turns an object into a string map by reflection. If the object's class carries @Params, each
 * declared field annotated with @Key adds its key, mapped to the toString of the field's value.
 * Fields whose value is null are skipped. An object without @Params or without declared fields
 * gives an empty map.
 */
package com.skplanet.lib.paramsbuilder

import com.skplanet.lib.paramsbuilder.annotation.Key
import com.skplanet.lib.paramsbuilder.annotation.Params
import java.lang.reflect.Field

class ParamsBuilder<T : Any> {

    private fun getFieldString(params: T, field: Field): String? {
        return getFieldValue(params, field)?.let { value ->
            return value.toString()
        }
    }

    private fun getFieldValue(params: T, field: Field): Any? {
        // This is needed so that private fields can be read by the get below.
        field.isAccessible = true

        return try {
            field[params]
        } catch (e: IllegalAccessException) {
            null
        }
    }

    private fun getKeyFromAnnotation(field: Field): String? {
        return field.getAnnotation(Key::class.java)?.let { annotation ->
            annotation.value
        }
    }

    private fun isSupportedKeyAnnotation(field: Field): Boolean {
        return field.getAnnotation(Key::class.java) != null
    }

    private fun isValid(params: T?): Boolean {
        return params != null && params.javaClass.getAnnotation(Params::class.java) != null && params.javaClass.declaredFields.isEmpty().not()
    }

    fun build(params: T): Map<String, String> {
        val map: MutableMap<String, String> = hashMapOf()

        if (isValid(params)) {
            // Only the object's own class is scanned, not its superclasses. When fields share a
            // key, the field that comes later in declaredFields overwrites the earlier one.
            params.javaClass.declaredFields.forEach { field ->
                if (isSupportedKeyAnnotation(field)) {
                    val key = getKeyFromAnnotation(field)
                    key?.let {
                        getFieldString(params, field)?.let { fieldString ->
                            map[key] = fieldString
                        }
                    }
                }
            }
        }
        return map
    }
}
