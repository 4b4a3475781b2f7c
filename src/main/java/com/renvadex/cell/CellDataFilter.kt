/*
 * Filters a server-provided list of cell JSON objects for display and logging. filter builds one
 * FilterState, and processItems walks the input in order: it drops cells by version, type and
 * VOC-display rules, and stamps each kept cell and its child items with PAGE_ID and PL1/PL2
 * position numbers. Every helper reads and writes that single mutable FilterState, so the position
 * counters, running indexes and anchor positions depend on cells being handled strictly in input
 * order. In voc mode, corner-banner cells are held aside and buildResult splices them in after an
 * anchor cell. Product-grid cells may get an extra invisible_block entry appended after them.
 */
package com.renvadex.cell

import android.text.TextUtils
import com.renvadex.Mobile11stApplication
import com.renvadex.easylogin.DeviceIdUtil
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import com.renvadex.util.DateUtil
import com.renvadex.util.DeviceUtil2
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.StringUtil
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * JSONArray 배열에서 조건에 의하여 데이터 추출
 */
object CellDataFilter {
    /**
     * JSONArray 배열에서 조건에 의하여 데이터 추출
     * @param pageLogData 페이지 로그 데이터 (PL1, PL2 시작 값)
     * @param _ja 추출전 배열
     * @param voc 수집용 추출인경우 true
     * @return  추출된 배열
     */
    fun filter(
        pageId: String?,
        _ja: JSONArray,
        pageLogData: JSONObject?,
        voc: Boolean,
        grouped: Boolean
    ): JSONArray {
        // A fresh state is made per call, so position1 and position2 start at 1 and the anchor
        // indexes start at -1.
        val state = FilterState(pageId, pageLogData, voc, grouped)
        return try {
            processItems(_ja, state)
            buildResult(state)
        } catch (e: Exception) {
            // On any exception the items accepted so far are returned, without the deferred items
            // merged in and possibly with the last item only partly stamped.
            AppLog.e("DataFilter", e)
            state.resultItems
        }
    }

    fun processItems(_ja: JSONArray, state: FilterState) {
        for (i in 0 until _ja.length()) {
            // i still counts skipped entries, so the index passed to assignPosition and
            // insertInvisibleBlock is the raw input index.
            val jo = _ja.optJSONObject(i) ?: continue
            val groupName = jo.optString("groupName")
            val cte = CellTypeEnum.fromGroupName(groupName)

            if (shouldSkip(jo, cte, state)) continue
            // This runs before the voc branch, so deferred corner banners also receive PAGE_ID,
            // but they never get PL1/PL2 or child page info.
            assignIndexes(state, jo, cte)

            if (!state.vocFilter || cte != CellTypeEnum.CORNER_BANNER) {
                // The length is read before put, so index is the position jo will occupy, which
                // buildResult later uses as an insertion anchor.
                val index = state.resultItems.length()
                recordPosition(state, cte, index)
                state.resultItems.put(jo)
                // This must run before assignPageInfo, because the children copy state.position1
                // as updated for this cell.
                assignPosition(state, jo, cte, i)
                assignPageInfo(state, jo)
                // Any invisible block is appended right after this cell and shifts later result
                // indexes by one.
                insertInvisibleBlock(state.resultItems, jo, cte, _ja, i)
            } else {
                state.deferredItems.put(jo)
            }
        }
    }

    fun shouldSkip(jo: JSONObject, cte: CellTypeEnum, state: FilterState): Boolean {
        // A cell whose deprecated value is at or below the app's short version code is removed;
        // for example, deprecated 500 drops it on version 500 and above.
        if (jo.has("deprecated") && jo.getInt("deprecated") <= Mobile11stApplication.shortVersionCode) return true
        if (cte == CellTypeEnum.PUI_INVISIBLE_BLOCK) return true
        if (cte == CellTypeEnum.CUSTOMER_VOICE_COLLECT && shouldSkipVoiceCollect(jo)) return true
        if (cte == CellTypeEnum.SEARCH_CUSTOMER_VOICE_COLLECT && isSearchVocSkipped()) return true
        // In voc mode the isBannerType cells are dropped outright, whereas CORNER_BANNER is
        // deferred in processItems.
        return state.vocFilter && isBannerType(cte)
    }

    fun shouldSkipVoiceCollect(jo: JSONObject): Boolean {
        return try {
            // If Intro.instance is null this throws, and the catch below skips the cell.
            val ctx = Intro.instance!!.applicationContext

            val vocCol = jo.optJSONObject("customerVoiceCollect") ?: return true

            val deviceId = DeviceIdUtil.getDeviceId(ctx)
            var deviceHash = 0f
            if (!deviceId.isNullOrEmpty() && deviceId.length >= 2) {
                // Only the last two characters of the device id count; an empty or one-character
                // id leaves deviceHash at 0, which passes any non-negative dispRate.
                deviceHash = DeviceUtil2.parseHexLong(deviceId.takeLast(2)).toFloat()
            }

            // Scales the suffix value into a percentage: a value of 64 gives 25.0, so the cell is
            // shown only when dispRate is at least 25.
            val hashRate: Float = deviceHash * 100 / 256
            // An unparsable dispRate becomes 0, which hides the cell whenever hashRate is above 0.
            val dispRate = vocCol.optString("dispRate", "0").toFloatOrNull() ?: 0f
            if (hashRate > dispRate) return true

            val saveKey = "VOC_DATE_${vocCol.optString("key")}"
            val dateStr = SharedPreferencesUtil.getString(ctx, saveKey, "") ?: ""
            if (StringUtil.isEmpty(dateStr)) return false
            val resetDate = vocCol.optString("resetDate", "")
            // Once a date is saved under this key, the cell stays hidden unless the config carries
            // a resetDate.
            if (StringUtil.isEmpty(resetDate)) return true

            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val nowDate = sdf.parse(DateUtil.formatDate(Date(), "yyyy-MM-dd HH:mm:ss"))
            val prevDate = sdf.parse(dateStr)
            val resetDateObj = sdf.parse(resetDate)
            // The cell is shown again only when resetDate is strictly after the saved date and
            // before now; clearing the saved date makes later calls return false at the empty-date
            // check.
            if (resetDateObj != null && resetDateObj.after(prevDate) && resetDateObj.before(nowDate)) {
                SharedPreferencesUtil.putString(ctx, saveKey, "")
                return false
            }
            return true
        } catch (e: Exception) {
            AppLog.e("DataFilter", e)
            // Any failure, including unparsable dates, hides the cell.
            true
        }
    }

    fun isBannerType(cte: CellTypeEnum): Boolean {
        return cte == CellTypeEnum.HOT_BANNER_PRODUCT ||
                cte == CellTypeEnum.VIDEO_BANNER ||
                cte == CellTypeEnum.SEARCH_STYLE_FINDER ||
                cte in bannerTypes
    }

    fun recordPosition(state: FilterState, cte: CellTypeEnum, index: Int) {
        when (cte) {
            // A later cell of the same type overwrites the index, so the last occurrence is the
            // anchor.
            CellTypeEnum.CORNER_BANNER_TITLE -> state.cornerTitleIndex = index
            CellTypeEnum.MIDDLE_SERVICE_DEAL_CATEGORY -> state.middleDealIndex = index
            CellTypeEnum.BANNER_PRODUCT -> state.bannerProductIndex = index
            else -> {}
        }
    }

    fun assignIndexes(state: FilterState, jo: JSONObject, cte: CellTypeEnum) {
        when (cte) {
            // Post-increment numbers grids 0, 1, 2…; the three banner product types share one
            // counter, stored as strings "0", "1"….
            CellTypeEnum.CTGR_PRODUCT_GRID -> jo.put("ctgrProductIndex", state.ctgrIndex++)
            CellTypeEnum.BANNER_PRODUCT_TYPE_A, CellTypeEnum.BANNER_PRODUCT_TYPE_B, CellTypeEnum.BANNER_PRODUCT_TYPE_C -> jo.put(
                "accountIndex",
                (state.accountIndex++).toString()
            )

            CellTypeEnum.PUI_CONTENTS_REVIEWCARD_BASIC -> {
                // Only the first basic review card in the whole call is flagged.
                if (!state.firstReviewCard) {
                    state.firstReviewCard = true
                    jo.put("FIRST_REVIEW_CARD_ITEM", true)
                }
            }

            else -> {}
        }
        jo.put("PAGE_ID", state.pageId)
    }

    fun assignPageInfo(state: FilterState, jo: JSONObject) {
        try {
            val groupName = jo.optString("groupName")
            // Children are looked up in a fixed order: list, items and ageGroup at the top level,
            // then the same keys inside the object named by groupName, then an array named by
            // groupName; a cell with none is left unchanged.
            val inArray = jo.optJSONArray("list")
                ?: jo.optJSONArray("items")
                ?: jo.optJSONArray("ageGroup")
                ?: jo.optJSONObject(groupName)?.let {
                    it.optJSONArray("list") ?: it.optJSONArray("items") ?: it.optJSONArray("ageGroup")
                }
                ?: jo.optJSONArray(groupName)
                ?: return

            // A server position applies only when use_server_position_l2 is true and position_l2
            // is present and not -1; then every child gets that same PL2.
            val serverSubPosition = jo.optJSONObject("logData")
                ?.optJSONObject("dataBody")
                ?.takeIf { it.optBoolean("use_server_position_l2") }
                ?.optInt("position_l2", -1)
                ?.takeIf { it != -1 }

            for (i in 0 until inArray.length()) {
                val itemData = inArray.optJSONObject(i) ?: continue
                itemData.put("PAGE_ID", state.pageId)
                itemData.put("PL1", state.position1)
                // Otherwise children are numbered from 1: three children get PL2 1, 2, 3, all
                // sharing the parent's PL1.
                itemData.put("PL2", serverSubPosition ?: (i + 1))
            }
        } catch (e: Exception) {
            AppLog.e("DataFilter", e)
        }
    }

    fun assignPosition(state: FilterState, jo: JSONObject, cte: CellTypeEnum, i: Int) {
        val logData: JSONObject? = if (state.grouped) findLogDataWithArea(jo) else findLogData(jo)
        // Missing logData or area keeps the current area, so the cell continues the current
        // section.
        val newArea = logData?.optString("area", state.area) ?: state.area
        // PL1 counts area sections and PL2 counts positions within one: an area change bumps PL1
        // and restarts PL2 at 1, except on raw item 0.
        if (newArea == state.area || i == 0) {
            // With pageLogData PL1 3 and PL2 5, a same-area first cell gets PL1 3 and PL2 6, and a
            // different-area one gets PL1 4 and PL2 1; without pageLogData both stay 1.
            if (i == 0 && state.pageLogData != null) {
                state.position1 = state.pageLogData.optInt("PL1", 0)
                state.position2 = 1
                if (newArea == state.area) {
                    state.position2 += state.pageLogData.optInt("PL2", 0)
                } else {
                    state.position1++
                }
            }
        } else {
            state.position1++
            state.position2 = 1
        }
        when (cte) {
            // These types take one lower and the increment below restores it, so the next cell
            // shares their PL2; at position2 1 the title writes max(1, 0) = 1, and so does the
            // next cell.
            CellTypeEnum.PUI_CAPTION_CARRIER, CellTypeEnum.PUI_TITLE_OUTLET, CellTypeEnum.PUI_TABS_TEXTBAR_OUTLET_COL5 -> state.position2--
            else -> {}
        }
        jo.put("PL1", state.position1)
        jo.put("PL2", max(1, state.position2))
        // When the flag is set, PL2 becomes position_l2 (0 if absent) and the running counter does
        // not advance.
        val logDataPosition = logData?.optJSONObject("dataBody")
            ?.takeIf { it.optBoolean("use_server_position_l2") }
            ?.optInt("position_l2")
        if (logDataPosition != null) jo.put("PL2", logDataPosition) else state.position2++
        state.area = newArea
    }

    /**
     * area 가 있는 logData 를 우선으로 찾고, 없으면 하위 데이터의 logData 를 찾음
     */
    fun findLogDataWithArea(jo: JSONObject): JSONObject? {
        val groupName = jo.optString("groupName")
        // Top-level logData is taken first only if it has area; nested candidates are not checked
        // for area, and area-less top-level logData is the last resort.
        return jo.optJSONObject("logData")?.takeIf { obj -> obj.has("area") } //영역 동일 여부는 필수 값
            ?: jo.optJSONObject(groupName)?.optJSONObject("logData")
            ?: jo.optJSONArray(groupName)?.optJSONObject(0)?.optJSONObject("logData")
            ?: findLogDataInArray(jo, "list")
            ?: findLogDataInArray(jo, "items")
            ?: jo.optJSONObject(groupName)?.optJSONArray("list")?.optJSONObject(0)?.optJSONObject("logData")
            ?: jo.optJSONObject(groupName)?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("logData")
            ?: jo.optJSONObject("logData")
    }

    fun findLogData(jo: JSONObject): JSONObject? {
        val groupName = jo.optString("groupName")
        // Same order as findLogDataWithArea, but top-level logData wins whether or not it has
        // area.
        return jo.optJSONObject("logData")
            ?: jo.optJSONObject(groupName)?.optJSONObject("logData")
            ?: jo.optJSONArray(groupName)?.optJSONObject(0)?.optJSONObject("logData")
            ?: findLogDataInArray(jo, "list")
            ?: findLogDataInArray(jo, "items")
            ?: jo.optJSONObject(groupName)?.optJSONArray("list")?.optJSONObject(0)?.optJSONObject("logData")
            ?: jo.optJSONObject(groupName)?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("logData")
    }

    fun findLogDataInArray(jo: JSONObject, key: String): JSONObject? {
        val arr = jo.optJSONArray(key) ?: return null
        // Only element 0 is inspected; if it is a row array, its first object's logData is used.
        return when (val first = arr.opt(0)) {
            is JSONArray -> first.optJSONObject(0)?.optJSONObject("logData")
            is JSONObject -> first.optJSONObject("logData")
            else -> null
        }
    }

    fun buildResult(state: FilterState): JSONArray {
        if (!state.vocFilter || state.deferredItems.length() == 0) return state.resultItems

        // Anchor priority is corner-banner title, then middle service deal category, then banner
        // product; with no anchor, the deferred items are left out of the result.
        val insertAfter = when {
            state.cornerTitleIndex > -1 -> state.cornerTitleIndex
            state.middleDealIndex > -1 -> state.middleDealIndex
            state.bannerProductIndex > -1 -> state.bannerProductIndex
            else -> return state.resultItems
        }

        // For example, resultItems [A, T, B] with T at 1 and deferred [C1, C2] gives [A, T, C1,
        // C2, B].
        val merged = JSONArray()
        for (i in 0 until state.resultItems.length()) {
            merged.put(state.resultItems.opt(i))
            if (i == insertAfter) {
                for (j in 0 until state.deferredItems.length()) merged.put(state.deferredItems.opt(j))
            }
        }
        return merged
    }

    fun insertInvisibleBlock(
        array: JSONArray,
        data: JSONObject,
        cte: CellTypeEnum,
        ja: JSONArray,
        index: Int
    ) {
        try {
            if (cte == CellTypeEnum.PUI_PRODUCT_GRID_STANDARD || cte == CellTypeEnum.PUI_PRODUCT_GRID_COMPACT) {
                // The next raw input element decides, even if it is later skipped; the last
                // element never gets a block.
                val nextData = ja.optJSONObject(index + 1) ?: return
                val nextType = CellTypeEnum.fromGroupName(nextData.optString("groupName"))

                // 현재가 광고이거나 광고가 아니더라도 다음 cell type 과 현재 정보가 다를경우 invisible block 추가
                if (nextType == CellTypeEnum.PUI_INVISIBLE_BLOCK) return

                // This reduces to: the current cell has adInfo, and either the next type differs
                // or the next cell lacks adInfo.
                val hasAdCheck = data.has("adInfo") && (cte != nextType || (data.has("adInfo") && !nextData.has("adInfo")))
                // Two cells of the same grid type with different APP_CARRIER_KEY values (a missing
                // key reads as "") are also separated.
                val carrierCheck = cte == nextType && !TextUtils.equals(data.optString("APP_CARRIER_KEY"), nextData.optString("APP_CARRIER_KEY"))

                if (hasAdCheck || carrierCheck) {
                    array.put(JSONObject().put("groupName", "invisible_block"))
                }
            }
        } catch (e: Exception) {
            AppLog.e("DataFilter", e)
        }
    }

    val bannerTypes = listOf(
        CellTypeEnum.BANNER_PRODUCT_TYPE_B, CellTypeEnum.BANNER_PRODUCT_TYPE_C
    )

    const val blockLimit = 8

    // 오늘 날짜로 검색 VOC 건너뛰기가 저장된 경우 true
    fun isSearchVocSkipped(): Boolean {
        val prevSearchVocDate: Long

        val context = Intro.instance ?: return false

        try {
            val currentDate = SimpleDateFormat(
                "yyyyMMdd",
                Locale.getDefault()
            ).format(Date(System.currentTimeMillis()))

            prevSearchVocDate = SharedPreferencesUtil.getLong(
                context,
                "LONG_SEARCH_VOC_SKIP_DATE",
                0L
            )

            // The stored Long is compared with today's yyyyMMdd read as a number, so the skip
            // holds only for the stored day; an absent value (0) means not skipped.
            return prevSearchVocDate == currentDate.toLong()
        } catch (e: Exception) {
            AppLog.e("DataFilter", e)
            return false
        }
    }

    /**
     * Mutable per-call state shared by all helpers; an anchor index of -1 means no such cell has
     * been kept yet.
     */
    class FilterState(
        val pageId: String?,
        val pageLogData: JSONObject?,
        val vocFilter: Boolean,
        val grouped: Boolean
    ) {
        val resultItems: JSONArray = JSONArray()
        var accountIndex: Int = 0
        var ctgrIndex: Int = 0
        var position1: Int = 1
        var position2: Int = 1
        var firstReviewCard: Boolean = false
        /**
         * The starting area comes from pageLogData.logData.area, or "" otherwise; assignPosition
         * compares each cell's area with it to detect section changes.
         */
        var area: String = pageLogData?.optJSONObject("logData")?.optString("area") ?: ""
        // voc 데이터 추출용
        val deferredItems: JSONArray = JSONArray()
        var cornerTitleIndex: Int = -1
        var middleDealIndex: Int = -1
        var bannerProductIndex: Int = -1
    }
}
