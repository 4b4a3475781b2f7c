package co.vellezo.offerwall.utils

import co.vellezo.offerwall.data.RewardType
import org.json.JSONArray

/**
 * Reward types (point, cash, ...) that the server sends as "reward_types" with its answers
 * (NetworkClient). The default type is the one of the highest priority (lowest number).
 */
object RewardTypes {
    val instance get() = this

    @Volatile
    private var types: List<RewardType> = emptyList()

    fun update(json: String) {
        val array = JSONArray(json)
        types = (0 until array.length()).mapNotNull { RewardType.fromJson(array.getJSONObject(it).toString()) }
            .sortedBy { it.priority }
    }

    fun find(id: Int): RewardType? = types.firstOrNull { it.id == id }

    fun fromId(id: Int): RewardType? = find(id)

    /** The type of the id, or the default type when the id is unknown. */
    fun fromIdByDef(id: Int): RewardType? = find(id) ?: getDefaultRewardType()

    fun getRewardType(id: Int): RewardType? = find(id)

    fun getRewardType(): RewardType? = getDefaultRewardType()

    fun currentRewardType(): RewardType? = getDefaultRewardType()

    fun getCurrent(): RewardType? = getDefaultRewardType()

    fun getDefaultRewardType(): RewardType? = types.firstOrNull()
}
