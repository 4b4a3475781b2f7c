/*
 * Reads and writes a two-step request state as an enum name under one key of an event JSONObject,
 * which is the only place the state is kept; a null object makes every write a no-op.
 */
package com.renvadex.dynamicElement

import org.json.JSONObject

enum class DynamicElementState {
    READY_TO_REQUEST,
    REQUESTED;

    companion object {
        private const val JSON_KEY = "dynamicElementState"

        /**
         * A missing key or an unknown name makes valueOf throw, and the catch turns that into
         * null.
         */
        fun fromJson(eventJO: JSONObject?): DynamicElementState? {
            return try {
                eventJO?.optString(JSON_KEY)?.let {
                    valueOf(it)
                }
            } catch (_: Exception) {
                null
            }
        }

        /**
         * Anything other than READY_TO_REQUEST counts as requested, including a null object or an
         * absent or unreadable value.
         */
        fun isRequested(eventJO: JSONObject?): Boolean {
            return fromJson(eventJO) != READY_TO_REQUEST
        }

        fun markRequested(eventJO: JSONObject?) {
            saveState(REQUESTED, eventJO)
        }

        fun markReadyToRequest(eventJO: JSONObject?) {
            // REQUESTED is sticky here: this call never moves a requested element back.
            if (fromJson(eventJO) == REQUESTED) return
            saveState(READY_TO_REQUEST, eventJO)
        }

        private fun saveState(state: DynamicElementState, eventJO: JSONObject?) {
            eventJO?.put(JSON_KEY, state.name)
        }
    }
}
