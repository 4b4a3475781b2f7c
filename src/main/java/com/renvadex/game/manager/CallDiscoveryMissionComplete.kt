/*
 * Sends a discovery-mission completion whose body holds only the mission type and decodes the
 * reply as DiscoveryInfo. A decoded result goes to onSuccess, and a failure is only logged, so the
 * caller gets no callback.
 */
package com.renvadex.game.manager

import com.renvadex.game.model.DiscoveryInfo
import com.renvadex.game.util.TraceHolder
import org.json.JSONObject

/**
 * Discovery 미션 완료요청
 */
internal suspend inline fun GameMissionManager.callDiscoveryMissionComplete(
    crossinline onSuccess: (DiscoveryInfo) -> Unit,
) {
    postMissionBridge(
        mission?.completeUrl,
        JSONObject().put("type", mission?.type).toString(),
        DiscoveryInfo.serializer(),
    ).onSuccess {
        onSuccess(it)
    }.onFailure {
        TraceHolder.trace.logThrowable(it)
    }
}
