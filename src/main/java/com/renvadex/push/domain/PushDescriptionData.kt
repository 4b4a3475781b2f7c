/*
 * Holds four lists of description text entries parsed from a JSON object, one per key originDesc,
 * expandedDesc, logoffDesc and autoLoginDesc, and serialises them back with toJson.
 */
package com.renvadex.push.domain

import com.renvadex.util.Logger
import org.json.JSONArray
import org.json.JSONObject
import unnamed.toJSONObjectList

data class PushDescriptionData(
        val originDesc: List<PushDescriptionTextData>,
        val expandedDesc: List<PushDescriptionTextData>,
        val logoffDesc: List<PushDescriptionTextData>,
        val autoLoginDesc: List<PushDescriptionTextData>,
) {
    /**
     * A null object, or a key that is absent or not an array, yields an empty list for that key;
     * each array element goes through the text data's JSONObject constructor.
     */
    constructor(data: JSONObject?)
            : this(
            originDesc = data?.optJSONArray("originDesc")?.toJSONObjectList()?.map { PushDescriptionTextData(it) } ?: emptyList(),
            expandedDesc = data?.optJSONArray("expandedDesc")?.toJSONObjectList()?.map { PushDescriptionTextData(it) } ?: emptyList(),
            logoffDesc = data?.optJSONArray("logoffDesc")?.toJSONObjectList()?.map { PushDescriptionTextData(it) } ?: emptyList(),
            autoLoginDesc = data?.optJSONArray("autoLoginDesc")?.toJSONObjectList()?.map { PushDescriptionTextData(it) } ?: emptyList()
    )

    /**
     * Empty lists are left out of the output rather than written as [], and any exception is
     * logged while the partly filled object is still returned; parsing that output gives empty
     * lists again.
     */
    fun toJson():JSONObject {
        val json = JSONObject()
        try {
            if(originDesc.isNotEmpty()) {
                json.put("originDesc", JSONArray(originDesc.map { it.toJson() }))
            }

            if(expandedDesc.isNotEmpty()) {
                json.put("expandedDesc", JSONArray(expandedDesc.map { it.toJson() }))
            }

            if(logoffDesc.isNotEmpty()) {
                json.put("logoffDesc", JSONArray(logoffDesc.map { it.toJson() }))
            }

            if(autoLoginDesc.isNotEmpty()) {
                json.put("autoLoginDesc", JSONArray(autoLoginDesc.map { it.toJson() }))
            }
        } catch (e:Exception) {
            Logger.logger.logException("PushDescriptionData", e)
        }

        return json
    }
}
