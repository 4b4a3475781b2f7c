package com.renvadex.cell

import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON 데이터에서 숨겨야 하는 그룹을 분리하는 유틸리티.
 */
object CellDataFilter2 {

    /**
     * returnData keeps the shown groups in source order. hiddenDataMap holds the hidden groups per
     * APP_CARRIER_KEY, in the order they were met.
     */
    data class Result(
        val returnData: JSONArray,
        val hiddenDataMap: Map<String, JSONArray>
    )

    /**
     * 숨김 대상 그룹들을 걸러냅니다.
     *
     * - PuiUtil 그룹 목록에 속하고 visible == "N" 인 그룹: APP_CARRIER_KEY 별로 hiddenDataMap 에 수집
     * - 키별 첫 숨김 그룹은 앞 그룹의 E_PAD 를 자신의 S_PAD 에 합산하고, 앞 그룹의 E_PAD 는 0 으로 리셋
     * - pagingYn == "Y" 인 PUI_FUNCTION_PAGING 그룹 제거
     */
    fun filterHiddenGroups(array: JSONArray): Result {
        return try {
            val hiddenByCarrier = HashMap<String, JSONArray>()
            val filtered = JSONArray()

            var i = 0
            val size = array.length()
            while (i < size) {
                val item = array.optJSONObject(i)
                if (item != null) {
                    val groupName = item.optString("groupName")

                    // Paging removal applies only to groups outside the product card list. Product
                    // groups are never checked for pagingYn.
                    if (containsGroup(groupName, PuiUtil.productCardTypes)) {
                        // This rewrites the input object itself. A boolean true (or the string
                        // "true") becomes "Y", so that group stays in the shown list.
                        if (item.optBoolean("visible", false)) {
                            item.put("visible", "Y")
                        }
                        val visible = item.optString("visible")
                        if ("N" == visible) {
                            // Groups without APP_CARRIER_KEY all share one bucket, because
                            // optString falls back to a default.
                            val carrierKey = item.optString("APP_CARRIER_KEY")
                            val carrierList = hiddenByCarrier[carrierKey]
                            if (carrierList == null) {
                                // Only the first hidden group per key inherits padding. Later
                                // groups in the same bucket keep their own S_PAD.
                                hiddenByCarrier[carrierKey] = JSONArray().put(item)

                                // 전 그룹에서 여백값 상속
                                carryOverPadding(array, i, item)
                            } else {
                                carrierList.put(item)
                            }
                        } else {
                            // visible 만 -> 추가
                            filtered.put(item)
                        }
                    } else if (!isPagingGroup(groupName, item)) {
                        // 기타 모두 추가
                        filtered.put(item)
                    }
                }
                i++
            }
            Result(filtered, hiddenByCarrier)
        } catch (e: Throwable) {
            AppLog.logger.logThrowableQuietly(e)
            // On any failure the whole input array is returned and nothing is hidden. Visible and
            // padding edits already written to items stay in place.
            Result(array, HashMap())
        }
    }

    private fun containsGroup(groupName: String, groups: List<*>?): Boolean {
        return groups != null && groups.contains(groupName)
    }

    /**
     * 이전 그룹의 E_PAD 를 현재 그룹의 S_PAD 에 합산한 뒤 이전 그룹의 E_PAD 를 0 으로 리셋.
     */
    private fun carryOverPadding(array: JSONArray, currentIndex: Int, item: JSONObject) {
        try {
            // opt at index -1 returns null, so a group at index 0 inherits nothing. The
            // predecessor comes from the raw input, so it may itself be hidden or a dropped paging
            // group.
            val prevItem = array.optJSONObject(currentIndex - 1) ?: return
            // Missing pads read as 0. Example: previous E_PAD 10 and this S_PAD 4 give S_PAD 14,
            // and the previous E_PAD becomes 0.
            val combinedPad = prevItem.optInt("PUI_E_PAD") + item.optInt("PUI_S_PAD")
            item.put("PUI_S_PAD", combinedPad)
            prevItem.put("PUI_E_PAD", 0)
        } catch (ignored: Throwable) {
            // 보정 실패는 무시
        }
    }

    /**
     * PUI_FUNCTION_PAGING 그룹이고 pagingYn 이 "Y" 인지 확인한다.
     */
    private fun isPagingGroup(groupName: String, item: JSONObject): Boolean {
        return CellTypeEnum.PUI_FUNCTION_PAGING.groupName == groupName &&
                "Y" == item.optString("pagingYn")
    }
}
