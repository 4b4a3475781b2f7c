/*
 * Sends a counter-mission completion whose body holds only the mission type and decodes the reply
 * as CounterInfo. A decoded result goes to onSuccess, and a failure is only logged. Unlike the
 * achieve call, this one does not touch the busy flag.
 */
package com.renvadex.game.manager

import com.renvadex.game.model.CounterInfo
import com.renvadex.game.util.TraceHolder
import org.json.JSONObject

/**
 * 클릭 미션 완료요청
 */
internal suspend inline fun GameMissionManager.callCounterMissionComplete(
    crossinline onSuccess: (CounterInfo) -> Unit,
) {
    postMissionBridge(
        mission?.completeUrl,
        JSONObject().put("type", mission?.type).toString(),
        CounterInfo.serializer(),
    ).onSuccess {
        onSuccess(it)
    }.onFailure {
        TraceHolder.trace.logThrowable(it)
    }
}
