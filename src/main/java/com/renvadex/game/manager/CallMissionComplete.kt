/*
 * Completes a mission and routes the raw server reply. The URL and type come from the manager's
 * own mission, while the branch choice uses the mission parameter's gameType. For OPENDEAL or
 * MARTPLUS, the reply is decoded as OpenDealResponse and its status is passed to onOk or onError
 * along with a retry flag. Any other game type goes on to the timer and completion-tracking
 * bridges. A failed request is reported as retryable.
 */
package com.renvadex.game.manager

import android.app.Activity
import com.renvadex.game.model.OpenDealResponse
import com.renvadex.game.model.OpenDealStatus
import com.renvadex.game.model.SchemeMission
import com.renvadex.game.util.TraceHolder
import org.json.JSONObject

internal suspend inline fun GameMissionManager.callMissionComplete(
    mission: SchemeMission,
    crossinline onOk: (rewards: OpenDealResponse) -> Unit,
    crossinline onError: (message: String, tryAgain: Boolean) -> Unit,
    activity: Activity,
) {
    val response  = postMissionRawBridge(
        url = this.mission?.completeUrl,
        detail = JSONObject().put("type", this.mission?.type).toString()
    )

    response.onSuccess {
        when {
            // 오픈딜 참여인 경우, gameType이 MARTPLUS인 경우도 OPENDEAL처럼 처리한다.
            mission.gameType == "OPENDEAL" || mission.gameType == "MARTPLUS" -> {
                try {
                    TraceHolder.trace.debug("GameMissionManager", "reward response = $it")
                    val json = RenvadexGameManager.installer.getInstance().json
                    val decoded = json.decodeFromString<OpenDealResponse>(it)
                    // Member-type and already-applied statuses are final, so tryAgain is false.
                    // Only INTERNAL_SERVER_ERROR asks the user to retry.
                    when (decoded.statusCode) {
                        OpenDealStatus.OK -> {
                            onOk(decoded)
                        }
                        OpenDealStatus.UNSATISFIED_MEMBER_TYPE,
                        OpenDealStatus.ALREADY_APPLIED_TODAY,
                -> {
                            onError(decoded.statusCode.message, false)
                        }
                        OpenDealStatus.INTERNAL_SERVER_ERROR -> {
                            onError(decoded.statusCode.message, true)
                        }
                    }
                } catch (ignore: Exception) {
                    TraceHolder.trace.logWarning("GameMissionManager", ignore)
                    // A reply that cannot be decoded is reported as non-retryable, unlike a failed
                    // request.
                    onError("오류가 발생했습니다. 다시 시도해주세요", false)
                }
            }
            // 이외의 경우 미션 완료 처리를 진행한다.
            else -> {
                // The timer-click binding runs before completion tracking, and both receive the
                // parameter mission.
                bindTimerClickBridge(activity, mission)
                trackMissionCompleteBridge(mission)
            }
        }
    }
    response.onFailure {
        onError("오류가 발생했습니다. 다시 시도해주세요", true)
    }
}
