/*
 * A reward type record that can be parsed from, and written back to, a flat JSON object with the
 * fields id, name, priority and unit.
 */
package co.vellezo.offerwall.data

import java.util.Objects
import org.json.JSONObject

data class RewardType(
    var id: Int,
    var name: String,
    var priority: Int,
    var unit: String
) {

    companion object {

        /**
         * These key names are shared by fromJson and toJsonString, so output from toJsonString can
         * be parsed back by fromJson.
         */
        const val FIELD_ID = "id"
        const val FIELD_NAME = "name"
        const val FIELD_PRIORITY = "priority"
        const val FIELD_UNIT = "unit"

        /**
         * Returns null when any of the four keys is missing, while a malformed string makes the
         * JSONObject constructor throw instead.
         */
        fun fromJson(jsonStr: String): RewardType? {
            val json = JSONObject(jsonStr)
            return if (json.has(FIELD_ID) && json.has(FIELD_NAME) && json.has(FIELD_PRIORITY) && json.has(
                    FIELD_UNIT
                )
            ) {
                RewardType(
                    id = json.getInt(FIELD_ID),
                    name = Objects.requireNonNull(json.getString(FIELD_NAME)),
                    priority = json.getInt(FIELD_PRIORITY),
                    unit = Objects.requireNonNull(json.getString(FIELD_UNIT))
                )
            } else {
                null
            }
        }
    }

    /**
     * This is true when name and unit hold the same text, for example name "P" with unit "P".
     */
    val isUnitOnly: Boolean
        get() = (name == unit)

    /**
     * json string 으로 변환한다
     */
    fun toJsonString(): String =
        "{\"$FIELD_ID\":$id,\"$FIELD_NAME\":\"$name\",\"$FIELD_PRIORITY\":$priority,\"$FIELD_UNIT\":\"$unit\"}"
}
