/*
 * Holds the URL-rewrite and list-cell rules for A/B experiments and works out, for a URL or a
 * product list, which variation group applies. initialize and initWithJson set up the
 * ABTestManager singleton. loadRules then reads the first variation's meta of each running or
 * winning experiment and files it by its "type" into planRules ("lego"), urlRules ("plan") or
 * wildCardRules ("wildcard"). matchUrl, matchAbResult and getWildCardResult scan those maps and
 * call resolveGroup, which also reports impressions and visits to AnalyticsTracker. getGroupsJson
 * fills experimentIds and abListJson through recordExperiment; reset empties both, while the rule
 * maps are cleared only by the next loadRules.
 */
package com.cysanix.abtest

import android.content.Context
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellTypeEnum
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.test.TestActivity
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.TrackerManager
import com.cysanix.abtest.model.Experiment
import com.cysanix.abtest.model.Variation
import com.cysanix.abtest.util.AbTestUtils
import com.cysanix.abtest.util.ApiClient
import org.json.JSONArray
import org.json.JSONObject

object AbTestManager {

    /**
     * Only applyPlan checks this flag; the URL and wildcard matchers ignore it.
     */
    var disabled: Boolean = false
    /**
     * Experiment ids already written to abListJson; its size supplies each entry's "no" value.
     */
    private var experimentIds: MutableList<Int> = mutableListOf()
    /**
     * Keyed by a trigger-URL substring from "lego" plans; filled by addLegoPlan and read by
     * matchUrlByStatus.
     */
    private val planRules: MutableMap<String, UrlReplaceRule> = HashMap()
    /**
     * Keyed by a trigger-URL substring from "plan" plans; filled by addPlan and read by matchPlan.
     */
    private val urlRules: MutableMap<String, PlanRule> = HashMap()
    /**
     * Keyed by the target "list" name of "wildcard" plans; read by matchWildCard.
     */
    private val wildCardRules: MutableMap<String, WildCardRule> = HashMap()
    /**
     * Container cell types whose nested "list" or "items" entries applyWildCard searches for the
     * target cell type.
     */
    private val listCellTypes = listOf(CellTypeEnum.PUI_HORIZONTAL, CellTypeEnum.PUI_GRID_2, CellTypeEnum.PUI_GRID_3,
            CellTypeEnum.PUI_GRID_4, CellTypeEnum.PUI_GRID_5, CellTypeEnum.PUI_GRID_6, CellTypeEnum.PUI_GRID_8, CellTypeEnum.PUI_GRID_16)

    /**
     * Grows as {"ab_list":[{no,id,group},...]} in recordExperiment order; getAbListJson returns
     * this same instance.
     */
    private var abListJson: JSONObject = JSONObject()

    /**
     * After a reset, the next getGroupsJson calls record experiments again, with "no" starting
     * over at 1; the loaded rules stay.
     */
    fun reset() {
        experimentIds.clear()
        abListJson = JSONObject()
    }

    fun getAbListJson(): JSONObject {
        return abListJson
    }

    @JvmStatic
    fun getVariationName(name: String?): String? {
        // Returns the experiment summary for name, not a variation.
        return ABTestManager.getInstance().experimentQuery.getExperimentSummary(name)
    }

    @JvmStatic
    fun getKey(name: String?, groupName: String?): String {
        // Builds "<summary>_<groupName>", the same key format that resolveGroup's listener sends
        // to analytics.
        return ABTestManager.getInstance().experimentQuery.getExperimentSummary(name) + "_" + groupName
    }

    @JvmStatic
    fun applyPlan(url: String?, variations: List<String>?, meta: JSONObject?): Boolean {
        // When disabled, returns false without calling trackEvent.
        return if (disabled) {
            false
        } else ABTestManager.getInstance().trackEvent(url, variations, meta)
    }

    fun refresh() {
        // Skips the flush if getInstance returns null.
        ABTestManager.getInstance()?.flushEvents()
    }

    @JvmStatic
    fun matchUrl(url: String): UrlMatch? {
        return matchUrlByStatus(url,false)
    }

    /**
     * Returns on the first planRules key that is a substring of url, so HashMap iteration order
     * decides between several matching keys.
     */
    fun matchUrlByStatus(url: String, test: Boolean): UrlMatch? {
        try {
            for (key in planRules.keys) {
                if (url.contains(key)) {
                    val rule = planRules[key] ?: return null
                    val match = UrlMatch().apply {
                        name = ABTestManager.getInstance().experimentQuery.getExperimentSummary(rule.triggerUrl)
                        visit = ABTestManager.getInstance().experimentQuery.isActive(rule.triggerUrl)
                    }
                    // resolveGroup both picks the group and fires the impression or visit
                    // callback, so events go out only for URLs that hit a rule.
                    match.group = this.resolveGroup(rule.triggerUrl, test)
                    // A "NONE" group ends the search with null; later keys are not tried.
                    if (match.group == "NONE")
                        return null
                    val replaceUrl = rule.replaceMap[match.group]
                    if (replaceUrl != null) {
                        // Example: url "/x/a?c", key "/a", replacement "/b" gives "/x/b?c". A url
                        // that already contains the replacement is kept as is, and so is every url
                        // when the stored replacement is "", since every string contains "". When
                        // the group has no entry, replacedUrl stays "".
                        match.replacedUrl = if (!url.contains(replaceUrl)) url.replace(key, replaceUrl)
                        else url
                    }
                    return match
                }
            }
        } catch (e: Exception) {
            AbTestUtils.logException(e)
        }
        return null
    }

    @JvmStatic
    fun matchAbResult(url: String): AbResult? {
        return matchPlan(url,false)
    }
    /**
     * Unlike matchUrlByStatus, a key with a null triggerUrl or a "NONE" group moves on to the next
     * matching key, and replacedUrl falls back to url when the group has no entry.
     */
    private fun matchPlan(url: String, test: Boolean): AbResult? {
        try {
            for (key in urlRules.keys) {
                if (url.contains(key)) {
                    val plan = urlRules[key] ?: continue
                    val name = plan.triggerUrl ?: continue
                    val match = AbResult().apply {
                        this.name = ABTestManager.getInstance().experimentQuery.getExperimentSummary(name)
                        visit = isActive(name)
                        group = resolveGroup(name, test)
                        if (group == "NONE") {
                            group = null
                        }
                    }
                    if (match.group != null) {
                        val replaceUrl = plan.replaceMap[match.group]
                        match.replacedUrl = if (replaceUrl != null) {
                            if (!url.contains(replaceUrl)) url.replace(key, replaceUrl)
                            else url
                        } else url
                        return match
                    }
                }
            }
        } catch (e: Exception) {
            AbTestUtils.logException(e)
        }
        return null
    }

    @JvmStatic
    fun isActive(testName: String?): Boolean {
        return ABTestManager.getInstance().experimentQuery.isActive(testName)
    }

    fun trackActivity(activity: TestActivity?) {
        ABTestManager.getInstance().activityHelper.openListActivity(activity)
    }

    fun setVariation(experiment: String, variation: String) {
        ABTestManager.getInstance().experimentQuery.shareVariation(experiment, variation)
    }

    @JvmStatic
    fun getGroup(testName: String?): String? {
        return resolveGroup(testName,false)
    }


    @JvmStatic
    fun getGroupsJson(testNamesJson: List<String>): String? {
        try {
            val abTestManager = ABTestManager.getInstance() ?: return null
            val experimentQuery = abTestManager.experimentQuery ?: return null
            val retList = mutableListOf<String>()
            var retStr: String?

            for (testName in testNamesJson) {
                var record: String? = null
                experimentQuery.getExperiment(testName).let {
                    if (it != null) {
                        // resolveGroup runs here only for its side effects; its result is
                        // discarded and selectedVariation is read again afterwards.
                        if (it.selectedVariation == null) {
                            resolveGroup(testName, false)
                        }
                        record = it.toRecordString(it.selectedVariation.key)
                        // Each experiment is recorded once per id, however often it is queried.
                        recordExperiment(it)
                    }
                }

                if (record != null) {
                    retList.add(record!!)
                }
            }

            // Example: records r1 and r2 give "[r1,r2]"; the strings are joined as they are,
            // without JSON quoting.
            retStr = "[" + retList.joinToString(",") + "]"
            // An empty result gives null rather than "[]".
            if (retList.isEmpty()) {
                return null
            }

            return retStr
        } catch (e: Exception) {
            AbTestUtils.logException(e)
            return null
        }

    }
    // 해당 ab테스트 결과 리턴하는...
    @JvmStatic
    fun resolveGroup(name: String?, test: Boolean): String? {
        // Each impression or visit sets the AB_TEST custom dimension and sends an event keyed
        // "<summary>_<variation>", the same format as getKey.
        return ABTestManager.getInstance().getVariationNameWithListener(name, test, object: ABTestManager.ImpressionListener {
            override fun onImpression(variation: String) {
                val key = ABTestManager.getInstance().experimentQuery.getExperimentSummary(name) + "_" + variation
                AnalyticsTracker.putCustomDimension(TrackerManager.DIM_EXPERIMENT, key)
                AnalyticsTracker.sendEvent("abtest","abTestImpression", key)
            }

            override fun onVisit(variation: String) {
                val key = ABTestManager.getInstance().experimentQuery.getExperimentSummary(name) + "_" + variation
                AnalyticsTracker.putCustomDimension(TrackerManager.DIM_EXPERIMENT, key)
                AnalyticsTracker.sendEvent("abtest", "abTestVisit", key)
            }
        })
    }

    /**
     * Callers pass the app's short version code as version and the plan's "version" as
     * selectedVersion. Example: app 512, plan version 510, versions [511,512] matches. optInt
     * turns a missing or non-numeric value into 0.
     */
    private fun isVersionMatch(plan: JSONObject, version: Int, selectedVersion: Int): Boolean {
        if (version == selectedVersion) {
            return true
        }
        val versions = plan.optJSONArray("versions")
        if (versions != null && versions.length() > 0) {
            for (i in 0 until versions.length()) {
                if (versions.optInt(i) == version) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * For the i-th trigger URL, builds one UrlReplaceRule that maps each non-NONE variation key to
     * the i-th replaceUrl. The first non-NONE variation reads it from the plan (variation 0's
     * meta); each other variation reads it from its own metas.
     */
    private fun addLegoPlan(key: String, variations: List<Variation>, plan: JSONObject, shortVersionCode: Int, version: Int) {
        if (isVersionMatch(plan, shortVersionCode, version)) {
            val array = plan.optJSONArray("triggerUrl")
            val triggerUrlKeys = array?.let {
                try {
                    Array(array.length()) { "" }.apply {
                        for (i in this.indices) {
                            this[i] = array.optString(i)
                        }
                    }
                } catch(e: Exception) { null }
            }

            triggerUrlKeys?.let {
                var takeIndex = 0
                for (element in it) {
                    val urlReplacePlan = UrlReplaceRule().also {
                        it.triggerUrl = key
                    }

                    val legoTestVariations = variations.filter { !it.isNone }
                    legoTestVariations.forEachIndexed { changeIndex, variation ->
                        val replaceUrls = if (changeIndex == 0) plan.optJSONArray("replaceUrl") else JSONObject(variation.metas).optJSONArray("replaceUrl")
                        // An out-of-range index gives "" from optString, and "" leaves URLs
                        // unchanged in matchUrlByStatus.
                        val replaceUrl = replaceUrls?.optString(takeIndex) ?: ""
                        urlReplacePlan.replaceMap[variation.key] = replaceUrl
                    }
                    // A trigger URL already used by an earlier experiment is overwritten by the
                    // later one.
                    planRules[it[takeIndex]] = urlReplacePlan
                    takeIndex++
                }
            }

        }
    }

    /**
     * Works like addLegoPlan without the version check, storing PlanRules in urlRules; a plan
     * without "triggerUrl" adds nothing.
     */
    private fun addPlan(key: String, variations: List<Variation>, plan: JSONObject) {
        val triggerUrls = plan.optJSONArray("triggerUrl") ?: JSONArray()
        for (i in 0 until triggerUrls.length()) {
            val planRule = PlanRule().also {
                it.triggerUrl = key
            }

            variations.filter { !it.isNone }.forEachIndexed { index, variation ->
                val replaceUrls = if (index == 0) plan.optJSONArray("replaceUrl") else JSONObject(variation.metas).optJSONArray("replaceUrl")
                val replaceUrl = replaceUrls?.optString(i) ?: ""
                planRule.replaceMap[variation.key] = replaceUrl
            }
            urlRules[triggerUrls.optString(i)] = planRule
        }
    }

    /**
     * drop(1) skips variation 0, whose meta holds the plan itself; each other non-NONE key maps to
     * its metas parsed as JSON, which applyWildCard later writes as "wcjson".
     */
    private fun addWildCard(key: String, variations: List<Variation>, plan: JSONObject) {
        val wildCardRule = WildCardRule().also {
            it.listName = key
            it.target = plan.optJSONObject("target")
        }
        variations.drop(1).filter { !it.isNone }.forEach {
            wildCardRule.variations[it.key] = JSONObject(it.metas)
        }
        // Skipped only when target is null; optString yields "" for a missing "list" key.
        wildCardRule.target?.optString("list")?.let {
            wildCardRules[it] = wildCardRule
        }
    }

    fun initialize(context: Context, key: String) {
        initWithJson(context, ApiClient.fetchProject(key))
    }

    /**
     * Rebuilds all three maps from scratch. Only running or winner experiments whose first
     * variation has metas other than empty or the text "null" count, and unknown types are
     * ignored.
     */
    fun loadRules(shortVersionCode: Int) {
        planRules.clear()
        urlRules.clear()
        wildCardRules.clear()
        for (exp in ABTestManager.getInstance().experimentQuery.experiments) {
            val key = exp.key
            if (exp.isRunning || exp.isWinner) {
                val experimentVariations = exp.variations
                if (experimentVariations.isNotEmpty()) {
                    val meta = experimentVariations[0].metas
                    if (meta != null && meta.isNotEmpty() && "null" != meta) {
                        val plan = JSONObject(meta)
                        val type = plan.optString("type")
                        val version = plan.optInt("version")
                        when (type) {
                            "lego" -> addLegoPlan(key, experimentVariations, plan, shortVersionCode,version)
                            "plan" -> addPlan(key, experimentVariations, plan)
                            "wildcard" -> addWildCard(key, experimentVariations, plan)
                        }
                    }
                }
            }
        }
    }

    fun initWithJson(context: Context, json: JSONObject?) {
        try {
            // trackingDisabled 설정
            val shortVersionCode = Mobile11stApplication.shortVersionCode
            // Set before init runs, so it is already in place during initialization.
            ABTestManager.trackingDisabled = true
            ABTestManager.getInstance().init(context, json, null)
            // If init does not complete, loadRules is skipped and the maps keep their previous
            // rules.
            if (ABTestManager.getInstance().isInitialized)
                loadRules(shortVersionCode)
            // Extra params are set only when ensureLoaded returns true.
            if(LockScreenInstance.getInstance().ensureLoaded()) {
                ABTestManager.getInstance().activityHelper.putParam("age", LockScreenInstance.getInstance().age)
                ABTestManager.getInstance().activityHelper.putParam("sex", LockScreenInstance.getInstance().deviceType)
                ABTestManager.getInstance().activityHelper.putParam("memberNo", LockScreenInstance.getInstance().gender)
            }
        } catch (e: Exception) {
            // An exception here may leave rules partly loaded.
            AbTestUtils.logException(e)
        }
    }

    /**
     * replacedUrl stays "" when the matched group has no replacement entry.
     */
    class UrlMatch {
        var name: String? = null
        var replacedUrl: String = ""
        var visit: Boolean = false
        var group: String? = null
    }

    class UrlReplaceRule {
        var triggerUrl: String = ""
        var replaceMap: MutableMap<String, String> = HashMap()
    }

    /**
     * replacedUrl equals the input url when the group has no replacement.
     */
    class AbResult {
        var name: String? = null
        var group: String? = null
        var replacedUrl: String? = null
        var visit: Boolean = false
    }

    class PlanRule {
        var triggerUrl: String? = null
        var replaceMap = HashMap<String, String>()
    }

    class WildCardResult {
        var testName: String? = null
        var visit: Boolean = false
        var groupName: String? = null
    }

    /**
     * variations maps a group key to its metas JSON; target holds the "list" and "celltype"
     * fields.
     */
    class WildCardRule {
        var variations: MutableMap<String, JSONObject> = HashMap()
        var target: JSONObject? = null
        var listName: String? = null
    }

    @JvmStatic
    fun getWildCardResult(key: String, prdList: JSONArray?): WildCardResult? {
        return when(prdList) {
            null -> null
            else -> matchWildCard(key, false, prdList)
        }
    }

    /**
     * Mutates prd in place. Example: testName "S", group "B", visit false, with a matching cell
     * type, gives groupName "wc", wcjson = variations["B"] and WILD_CARD_TEST "S_B". For group "A"
     * only WILD_CARD_TEST "S_A" is added.
     */
    private fun applyWildCard(prd: JSONObject, cellTypeEnum: CellTypeEnum, wildCardResult: WildCardResult, wildCardRule: WildCardRule) {
        // groupName may be overwritten with "wc" below, so the cell type is read once
        val prdCellType = CellTypeEnum.fromName(prd.optString("groupName"))
        if (wildCardResult.groupName !in listOf("A", "NONE")) {
            when (prdCellType) {
                cellTypeEnum -> {
                    prd.put("groupName", "wc")
                    prd.put("wcjson", wildCardRule.variations[wildCardResult.groupName])
                    if (!wildCardResult.visit)
                        prd.put("WILD_CARD_TEST", wildCardResult.testName + "_" + wildCardResult.groupName)
                }
                in listCellTypes -> {
                    // The return leaves applyWildCard entirely when the container has neither
                    // "list" nor "items".
                    val array = prd.optJSONArray("list")
                            ?: prd.optJSONArray("items")
                            ?: return

                    for (index in 0 until array.length()) {
                        val obj = array.optJSONObject(index)
                        if (cellTypeEnum == CellTypeEnum.fromName(obj.optString("groupName"))) {
                            obj.put("groupName", "wc")
                            obj.put("wcjson", wildCardRule.variations[wildCardResult.groupName])
                            if (!wildCardResult.visit)
                                obj.put("WILD_CARD_TEST", wildCardResult.testName+ "_" + wildCardResult.groupName)
                        }
                    }
                }
                else -> {}
            }
        }

        // Runs for every group, including A and NONE, so control cells are tagged too; it compares
        // the cell type read before any "wc" overwrite.
        if (!wildCardResult.visit) {
            if (prdCellType == cellTypeEnum) {
                prd.put("WILD_CARD_TEST", wildCardResult.testName + "_" + wildCardResult.groupName)
            } else if (listCellTypes.contains(prdCellType)) {
                val array = prd.optJSONArray("list")
                        ?: prd.optJSONArray("items")
                        ?: return
                for (index in 0 until array.length()) {
                    val obj = array.optJSONObject(index)
                    if (cellTypeEnum == CellTypeEnum.fromName(obj.optString("groupName"))) {
                        obj.put("WILD_CARD_TEST", wildCardResult.testName + "_" + wildCardResult.groupName)
                    }
                }
            }
        }
    }

    /**
     * Handles only the first rule whose target list equals key. The group is resolved only for
     * that rule, and every product is passed through applyWildCard before the NONE check.
     */
    private fun matchWildCard(key: String, tester: Boolean, prdList: JSONArray): WildCardResult? {
        try {
            // Iterates a copy of the keys; a rule missing by lookup time is skipped by the ?.let.
            for (testName in wildCardRules.keys.toTypedArray()) {
                wildCardRules[testName]?.let {wildCardRule ->
                    val subTestName = wildCardRule.target?.optString("list")
                    // Only a null target bails out here; a missing "celltype" gives "", which is
                    // passed to fromName.
                    val celltype = wildCardRule.target?.optString("celltype") ?: return@let
                    val cellTypeEnum = CellTypeEnum.fromName(celltype)
                    when(key) {
                        subTestName -> {
                            val result = WildCardResult().also { result ->
                                result.testName = ABTestManager.getInstance().experimentQuery.getExperimentSummary(wildCardRule.listName)
                                result.visit = isActive(wildCardRule.listName)
                                result.groupName = resolveGroup(wildCardRule.listName, tester)
                            }

                            for (index in 0 until prdList.length()) {
                                val obj = prdList.optJSONObject(index)
                                applyWildCard(obj, cellTypeEnum, result, wildCardRule)
                            }

                            // With "NONE", null is returned even though prdList may already carry
                            // WILD_CARD_TEST tags.
                            return if ("NONE" == result.groupName) null else result
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AbTestUtils.logException(e)
        }
        return null
    }

    /**
     * Example: ids 7 then 9 give [{"no":1,"id":7,...},{"no":2,"id":9,...}], where group is the key
     * of the selected variation.
     */
    private fun recordExperiment(experiment: Experiment) {
        try {
            val experimentId = experiment.id
            if (!experimentIds.contains(experimentId)) {
                val variationKey = experiment.getVariation(experiment.selectedVariation.key).key
                experimentIds.add(experimentId)
                // optJSONArray returns the stored array, so put appends to it and the later put
                // stores the same instance again.
                val array = abListJson.optJSONArray("ab_list") ?: JSONArray()
                val obj = JSONObject()
                obj.put("no", experimentIds.size)
                obj.put("id", experimentId)
                obj.put("group", variationKey)
                array.put(obj)
                abListJson.put("ab_list", array)
            }
        } catch (e: Exception) {
            AbTestUtils.logException(e)
        }
    }

}
