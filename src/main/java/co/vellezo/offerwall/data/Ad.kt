/*
 * Holds one offer-wall ad as Gson reads it, with getters that turn stored text into display text
 * by replacing reward placeholders and `<mark>` tags with values from the reward type and the
 * highlight color in VellezoInternal. The stored fields keep their placeholders, so the
 * substitution runs again on every read. Targeting checks (minimum OS version, a package
 * expression, excluded genders and age ranges) combine in isFiltered. isVisible joins that result
 * with showStatus and completion. The participation and delay times are kept as strings and turned
 * into epoch milliseconds through adSimpleDataFormat.
 */
package co.vellezo.offerwall.data

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.Gender
import co.vellezo.offerwall.utils.ExpressionUtils
import co.vellezo.offerwall.utils.RewardTypes
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Subclasses can extend it, and equals compares ids only, so two ads with the same id but
 * different fields count as equal.
 */
open class Ad {
    companion object {
        // Replaces reward placeholders using the default reward type and the optional ad's reward.
        fun replaceMacro(rewardText: String?, ad: Ad? = null): String? {
            // A null input comes back as null. A blank input is returned as it is further down,
            // but only after the color and type have been worked out.
            if (rewardText == null) return rewardText

            var color = ""
            // The highlight color is an ARGB int, so 0xFFFF5722 gives "ffff5722"; its length is
            // over 6, so the alpha pair is dropped and "#ff5722" results. A shorter hex string
            // just gets "#" put in front. If anything throws, the color stays empty.
            try {
                var c = Integer.toHexString(VellezoInternal.highlightColor)
                c = if (c.length > 6) "#" + c.substring(2, 8)
                else "#$c"
                color = c
            } catch (e: Exception) {
            }

            // These start from the VellezoInternal defaults and are replaced by the name and unit
            // of the default reward type whenever RewardTypes returns one. The ad's own
            // rewardTypeId is never consulted here.
            var type = VellezoInternal.defaultTitle
            var unit = VellezoInternal.defaultSubtitle
            val rewardType = RewardTypes.getDefaultRewardType()
            if (rewardType != null) {
                type = rewardType.name
                unit = rewardType.unit
            }

            if (rewardText.isBlank()) return rewardText

            // "%,d" adds digit grouping. With reward 1500, type "Point" and unit "P",
            // {REWARD_STR_MARK} becomes a highlighted "Point 1,500P". When type equals unit, the
            // name is dropped and the text starts with a space. {UNIT} takes the type name, not
            // the unit. This version has no {REWARD} case.
            return rewardText
                    .replace(
                        "{REWARD_STR_MARK}",
                        String.format(
                            "<font color='$color'>" + "${if (type == unit) "" else type} %,d$unit</font>",
                            ad?.reward
                        )
                    )
                    .replace(
                        "{REWARD_STR_UNIT_ONLY_MARK}",
                        String.format("<font color='$color'>" + "%,d$unit</font>", ad?.reward)
                    )
                    .replace("<mark>", "<font color='$color'>")
                    .replace("</mark>", "</font>")
                    .replace(
                        "{REWARD_STR}",
                        String.format("${if (type != unit) type else ""} %,d$unit", ad?.reward)
                    )
                    .replace("{REWARD_STR_UNIT_ONLY}", String.format("%,d$unit", ad?.reward))
                    .replace("<mark>", "<font color='$color'>")
                    .replace("</mark>", "</font>")
                    .replace("{REWARD_NAME}", type)
                    .replace("{REWARD_UNIT}", unit)
                    .replace("{UNIT}", type)
        }
    }

    /**
     * The server's integer codes arrive through adStatusValue and are mapped back to an entry with
     * fromValue.
     */
    enum class AdStatus(var value: Int) {
        NONE(-1),
        NORMAL(0),
        EXCEED_TIME_CAP(1),
        END(2);

        companion object {
            /**
             * A code that matches no entry, for example 5, gives NONE.
             */
            fun fromValue(value: Int) = values()
                .filter { it.value == value }
                .firstOrNull() ?: NONE
        }
    }

    /**
     * filterName may contain {REWARD_NAME}. fromValue falls back to RECOMMAND for unknown codes.
     */
    enum class SortType(val filterName: String, val value: Int) {
        RECOMMAND("추천순", 0),
        RECENT("최신순", 1),
        BIG("{REWARD_NAME}많은순", 2),
        SMALL("{REWARD_NAME}적은순", 3);

        companion object {
            fun fromValue(value: Int) = values()
                .filter { it.value == value }
                .firstOrNull() ?: RECOMMAND
        }

        /**
         * No Ad instance exists here, so this calls the companion replaceMacro, which uses the
         * default reward type's name. The `!!` cannot throw, because filterName is never null and
         * that function returns null only for null input.
         */
        val parsedName: String get() {
            return replaceMacro(filterName, null)!!
        }
    }

    var id = 0

    /**
     * This calls the private instance replaceMacro, so a null or blank stored title reads as an
     * empty string.
     */
    var title: String? = null
        get() = replaceMacro(field)

    var titleBar: String? = null

    var subtitle: String? = null

    var packageName: String? = ""

    var iconImage: String? = null

    var wideIconImage: String? = null

    var wideIconImageAlt: String? = null

    var thumbOriginImage: String? = null

    var thumbImage: String? = null

    var deeplink: String? = null

    var startAt: Date? = null
    var completed = 0
    var reward = 0

    /**
     * The wire value is an int: only 1 reads as true, and any other value reads as false.
     */
    @SerializedName("new_badge")
    private var newBadge = 0
    var isNew: Boolean
        get() = newBadge == 1
        /**
         * Gives Java callers setIsNew instead of the default setter name.
         */
        @JvmName("setIsNew")
        set(isNew) {
            newBadge = if (isNew) 1 else 0
        }

    /**
     * The null check makes a null callToAction read as null rather than as the empty string
     * replaceMacro would return.
     */
    var callToAction: String? = null
        get() = if (field != null) replaceMacro(field, false) else field

    var callToActionEnabled = true

    val isCallToActionEnabled
        get() = callToActionEnabled

    var adTypeCode: String? = null

    var progress: Progress? = null

    /**
     * Each read substitutes using this ad's reward type, and a null or blank value reads as "".
     */
    var rewardText: String? = null
        get() = replaceMacro(field)

    /**
     * Its own backing field is never read. It runs the substitution with small set on the value
     * the rewardText getter has already produced.
     */
    var parsedRewardText: String? = null
        get() = replaceMacro(rewardText, true)

    /**
     * Each read looks the type up by rewardTypeId, so only the id decides what this returns.
     */
    var rewardType: RewardType? = null
        get() = RewardTypes.getRewardType(rewardTypeId)

    var rewardTypeId = -1

    var showStatus = 0

    var timers: Timer? = null

    // The subtitle variants are all derived from subtitle.
    var subtitle2: String? = null
        get() = replaceMacro(subtitle, true)

    var subtitle3: String? = null
        get() = replaceMacro(subtitle, false)

    /**
     * Goes through replaceMacro2, which shows {REWARD_STR_MARK} as the unit only, without the type
     * name.
     */
    var subtitle4: String? = null
        get() = replaceMacro2(subtitle, false)

    var highlightBadge: AOHighlightBadge? = null
        /**
         * Can be assigned only inside Ad or when Gson fills it by reflection.
         */
        private set

    var viewUrl: String? = null

    /**
     * Every read writes the substituted strings back into the same ViewItemsInfo object. Null or
     * blank fields therefore become "" after the first read, and later reads find no placeholders
     * left.
     */
    @SerializedName("view_items")
    var viewItemsInfo: ViewItemsInfo? = null
        get() = field?.let { info ->
            info.title = replaceMacro(info.title)
            info.subtitle = replaceMacro(info.subtitle)
            info.callToAction = replaceMacro(info.callToAction)
            info.eventNotice = replaceMacro(info.eventNotice)
            info.noticeDetail = replaceMacro(info.noticeDetail)
            info
        }

    @SerializedName("ad_detail_video")
    var adDetailVideo: AOAdDetailVideo? = null

    var tabId: Int = 0

    /**
     * The value stays EXTERNAL unless the JSON supplies one, which LandingTypeDeserializer turns
     * into a LandingType.
     */
    @JsonAdapter(LandingTypeDeserializer::class)
    val landingType: LandingType = LandingType.EXTERNAL

    /**
     * The getter derives its value from adStatusValue, which Gson fills from "ad_status". The
     * setter writes adStatusValue as well, so the getter shows each assignment.
     */
    @SerializedName("ignore_serialized_ad_status")
    var adStatus: AdStatus = AdStatus.NONE
        get() = AdStatus.fromValue(adStatusValue)
        set(value) {
            field = value
            adStatusValue = field.value
        }

    @SerializedName("ad_status")
    private var adStatusValue = AdStatus.NONE.value
    /**
     * Read as an integer by showOnAllTab.
     */
    var disableAllList: String? = null

    @SerializedName("filters")
    var filter: FiltersInfo? = null

    @SerializedName("opt_out_option")
    var optOutOption: OptOutOption? = null

    @JsonAdapter(RandomPriorityAdapter::class)
    var priority: Float = 0f

    var campaignId: Int = 0

    var tagIds: ArrayList<Int> = arrayListOf()

    @SerializedName("next_participate_time")
    var nextParticipateStr: String? = null
        get() = field
        set(value) {
            field = value
        }

    // Backed by nextParticipateStr; 0 when it is missing or cannot be parsed.
    var nextParticipateAt: Long = 0
        get() = try {
            val nextParticipateStr = nextParticipateStr
            if (nextParticipateStr != null) {
                adSimpleDataFormat.parse(nextParticipateStr)?.time ?: 0
            } else 0
        } catch (e: Exception) {
            0
        }
        set(value) {
            // The setter formats the milliseconds back into nextParticipateStr. If formatting
            // fails, the string becomes null and the getter then returns 0.
            field = value
            nextParticipateStr = try {
                adSimpleDataFormat.format(field)
            } catch (e: Exception) {
                null
            }
        }

    @SerializedName("delay_complete_time")
    var delayCompleteStr: String? = null

    // Backed by delayCompleteStr; 0 when it is missing or cannot be parsed.
    var delayCompleteAt: Long = 0
        get() = try {
            val delayCompleteStr = delayCompleteStr
            if (delayCompleteStr != null) {
                adSimpleDataFormat.parse(delayCompleteStr)?.time ?: 0
            } else 0
        } catch (e: Exception) {
            0
        }
        set(value) {
            // Works like nextParticipateAt: a value that cannot be formatted leaves
            // delayCompleteStr null, and the getter then returns 0.
            field = value
            delayCompleteStr = try {
                adSimpleDataFormat.format(field)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * With reward 300 this gives 300 while completed is 0, and 0 once completed is positive.
     */
    val accumulableReward: Int
        get() = if (!isCompleted) reward else 0

    val isAttendable
        get() = isCallToActionEnabled

    val isCompleted: Boolean
        get() = completed > 0

    val isNativeView: Boolean
        get() = viewUrl != null && viewUrl!!.startsWith("vellezo://offerwall")

    override fun equals(other: Any?): Boolean {
        return other != null && other is Ad && id == other.id
    }

    /**
     * Simply the negation of isFiltered.
     */
    fun isAvaialble(
        gender: Gender = Gender.UNKNOWN,
        birthYear: Int
    ): Boolean {
        return !isFiltered(gender, birthYear)
    }

    fun isCostPerInstall(): Boolean {
        // Compares case-insensitively against "CPI", and a null code gives false.
        return adTypeCode?.uppercase(Locale.getDefault()) == "CPI"
    }

    fun isFiltered(
        gender: Gender = Gender.UNKNOWN,
        birthYear: Int
    ): Boolean {
        // Any failing check filters the ad out. Evaluation stops at the first failure, so the
        // package lookup runs only after the OS version passes.
        return !isPassedTargetOsVer() ||
                !isPassedTargetPackages() ||
                !isPassedDeTargetGender(gender) ||
                !isPassedTargetAge(birthYear)
    }

    // Each {package.name} token becomes 1.0 or 0.0 by install state; the resulting expression must evaluate to 1.0.
    fun isPassedTargetPackages(): Boolean {
        if (filter?.targetPackages.isNullOrBlank()) {
            return true
        }

        var complete = filter?.targetPackages
        // Matches braced identifiers with dots, such as {com.example.app}. The matcher walks the
        // original string, and String.replace swaps every copy of a token, so a repeated package
        // needs only one lookup.
        val matcher = Pattern.compile("\\{[a-zA-Z0-9_]+([.a-zA-Z0-9_])*\\}")
            .matcher(complete)
        return try {
            while (matcher.find()) {
                val found = matcher.group()
                val pkg = found.replace("{", "")
                    .replace("}", "")

                complete = complete?.replace(
                    found, if (
                        VellezoInternal.isPackageInstalled(pkg)
                    ) "1.0" else "0.0"
                )
            }
            (ExpressionUtils.evaluate2(complete!!) == 1.0)
        } catch (e: Exception) {
            false
        }
    }

    fun isVisible(
        gender: Gender = Gender.UNKNOWN,
        birthYear: Int
    ): Boolean {
        // showStatus 0 shows ads that are available or completed, 1 shows only completed ads, and
        // -1 behaves like 0 once VellezoInternal.isLaunched is true. Any other value hides the ad.
        // For example, showStatus 1 with completed 0 gives false.
        return (showStatus == 0 && (isAvaialble(gender, birthYear) || isCompleted)) ||
                (showStatus == 1 && isCompleted) ||
                (showStatus == -1 && VellezoInternal.isLaunched &&
                        (isAvaialble(gender, birthYear) || isCompleted))
    }

    fun isVisible(): Boolean {
        return VellezoInternal.let {
            // Uses the gender and birth year currently held in VellezoInternal.params.
            isVisible(it.params.gender, it.params.birthYear)
        }
    }

    /**
     * An ad fails only when the given gender's value is in detargetGenders. A missing filter, a
     * missing list, an empty list or an exception all pass.
     */
    private fun isPassedDeTargetGender(gender: Gender): Boolean {
        return try {
            filter?.detargetGenders?.let { genders ->
                if (genders.isEmpty()) {
                    return true
                }
                !genders.contains(gender.value)
            } ?: true
        } catch (e: Exception) {
            true
        }
    }

    private fun isPassedTargetAge(birthYear: Int): Boolean {
        return try {
            val ages = filter?.targetAges ?: arrayOf()
            if (ages.isEmpty()) {
                return true
            }

            // Age is just the current year minus birthYear, and both bounds are inclusive. An age
            // of 34 passes a range from 30 to 39. If no range matches, or an exception occurs, the
            // check fails.
            val age = Calendar.getInstance().get(Calendar.YEAR) - birthYear
            for (item in ages) {
                if ((age <= item.to) && (item.from <= age)) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    private fun isPassedTargetOsVer(): Boolean {
        // A null or blank minimum passes. Otherwise the device OS version has to compare equal to
        // or above the minimum under Version.compareTo.
        filter?.targetMinOsVer?.let {
            if (it.isBlank()) return true

            val version = VellezoInternal.params.osVersion
            val compare = Version(version).compareTo(Version(it))
            return compare >= 0
        } ?: return true
    }

    // Replaces reward placeholders and <mark> tags with this ad's reward, using highlighted HTML where marked.
    private fun replaceMacro(
        rewardText: String?,
        small: Boolean = false
    ): String {
        // Unlike replaceMacro2, a blank input also gives "" here.
        if (rewardText.isNullOrBlank()) return ""

        var color = ""
        // Uses this ad's reward type, found through the rewardType getter, and falls back to the
        // VellezoInternal defaults.
        val rewardType = rewardType
        val type = if (rewardType != null) rewardType.name else VellezoInternal.defaultTitle
        val unit = if (rewardType != null) rewardType.unit else VellezoInternal.defaultSubtitle

        try {
            var c = Integer.toHexString(
                VellezoInternal.highlightColor
            )

            c = if (c.length > 6) "#" + c.substring(2, 8)
            else "#$c"
            color = c
        } catch (e: Exception) {
        }

        val origin = rewardText.toCharArray().let {
            val sb = StringBuilder(it.size)
            sb.append(it)
            sb
        }

        // In small mode a trailing {REWARD_STR_MARK} is cut off before substitution, so "Get
        // {REWARD_STR_MARK}" becomes "Get ".
        if (small && origin.endsWith("{REWARD_STR_MARK}")) {
            origin.setLength(origin.length - "{REWARD_STR_MARK}".length)
        }

        // mapOf keeps insertion order, so the keys are replaced in exactly this order. A missing
        // highlight color leaves an empty color attribute.
        val macros = mapOf(
            "{REWARD_STR_MARK}" to String.format(
                "<font color='$color'>" + "${if (type == unit) "" else type} %,d$unit</font>",
                reward
            ),
            "{REWARD_STR_UNIT_ONLY_MARK}" to String.format(
                "<font color='$color'>" + "%,d$unit</font>",
                reward
            ),
            "{REWARD_STR}" to String.format(
                "${if (type == unit) "" else type} %,d$unit",
                reward
            ),
            "{REWARD_STR_UNIT_ONLY}" to String.format(
                "%,d$unit",
                reward
            ),
            "{REWARD}" to String.format("%,d", reward),
            "{REWARD_NAME}" to type,
            "{REWARD_UNIT}" to unit,
            "{UNIT}" to type,
            "<mark>" to "<font color='$color'>",
            "</mark>" to "</font>"
        )

        for (item in macros) {
            val key = item.key
            var index = origin.indexOf(key)
            while (index != -1) {
                origin.replace(index, index + key.length, item.value)
                // Searching resumes after the inserted text, so a replacement that contains its
                // own key is not expanded again.
                index = origin.indexOf(key, index + item.value.length)
            }
        }

        return origin.toString()
    }

    /**
     * Unlike the private version, this returns a blank input unchanged, shows {REWARD_STR_MARK}
     * without the type name, and looks the reward type up directly from rewardTypeId.
     */
    fun replaceMacro2(
        rewardText: String?,
        small: Boolean = false
    ): String {
        rewardText ?: return ""
        var origin = rewardText

        var color = ""
        try {
            var c = Integer.toHexString(
                VellezoInternal.highlightColor
            )
            c = if (c.length > 6) "#" + c.substring(2, 8)
            else "#$c"
            color = c
        } catch (e: Exception) {
        }

        if (small && rewardText.endsWith("{REWARD_STR_MARK}")) {
            origin = rewardText.removeSuffix("{REWARD_STR_MARK}")
        }

        var type = VellezoInternal.defaultTitle
        var unit = VellezoInternal.defaultSubtitle
        val rewardType = RewardTypes.getRewardType(rewardTypeId)
        if (rewardType != null) {
            type = rewardType.name
            unit = rewardType.unit
        }

        if (rewardText.isNotBlank()) {
            origin = origin
                .replace(
                    "{REWARD_STR_MARK}",
                    String.format("<font color='$color'>" + "%,d$unit</font>", reward)
                )
                .replace(
                    "{REWARD_STR_UNIT_ONLY_MARK}",
                    String.format("<font color='$color'>" + "%,d$unit</font>", reward)
                )
                .replace("<mark>", "<font color='$color'>")
                .replace("</mark>", "</font>")
                .replace(
                    "{REWARD_STR}",
                    String.format("${if (type != unit) type else ""} %,d$unit", reward)
                )
                .replace("{REWARD_STR_UNIT_ONLY}", String.format("%,d$unit", reward))
                .replace("<mark>", "<font color='$color'>")
                .replace("</mark>", "</font>")
                .replace("{REWARD}", String.format("%,d", reward))
                .replace("{REWARD_NAME}", type)
                .replace("{REWARD_UNIT}", unit)
                .replace("{UNIT}", type)
        }

        return origin
    }

    fun showOnAllTab(): Boolean {
        // A null value counts as "0", so the ad shows on the all tab. "1" hides it, and a
        // non-numeric string throws NumberFormatException.
        return Integer.parseInt(disableAllList ?: "0") == 0
    }
}
