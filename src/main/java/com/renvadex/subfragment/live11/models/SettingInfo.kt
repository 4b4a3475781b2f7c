/*
 * Wraps an optional list of raw org.json objects under the name settings.
 */
package com.renvadex.subfragment.live11.models

import org.json.JSONObject

data class SettingInfo(val settings: List<JSONObject>?)
