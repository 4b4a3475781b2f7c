/*
 * Sends an achieve-mission completion to the mission's completeUrl and decodes the reply as
 * AchieveInfo. The body is the caller's detail with the mission type added, so the caller's
 * JSONObject is changed as well. On success the result goes to onSuccess, and on failure it is
 * only logged. The busy flag is cleared either way.
 */
package com.renvadex.game.manager

import com.renvadex.game.model.AchieveInfo
import com.renvadex.game.util.TraceHolder
import org.json.JSONObject

/**
 * Achieve 미션 완료요청
 */
internal suspend inline fun GameMissionManager.callAchieveMissionComplete(
    detail: JSONObject,
    crossinline onSuccess: (AchieveInfo) -> Unit,
) {
    postMissionBridge(
        mission?.completeUrl,
        detail.put("type", mission?.type).toString(),
        AchieveInfo.serializer(),
    ).onSuccess {
        onSuccess(it)
    }.onFailure {
        TraceHolder.trace.logThrowable(it)
    }

    // 요청이 끝나면 busy 상태를 해제한다.
    mission?.busy = false
}
