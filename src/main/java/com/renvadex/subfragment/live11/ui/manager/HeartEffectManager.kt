/*
 * Feeds animated hearts into two view layers of the live screen. Each spawnHeart call either
 * counts toward a periodic all-hearts emission or emits one heart drawn from a weighted pool.
 * addToContainer sends a heart to heartContainer when it reports isFixed and to heartOverlay
 * otherwise, and clearViews empties both layers.
 */
package com.renvadex.subfragment.live11.ui.manager

import com.renvadex.StringResources
import com.renvadex.subfragment.live11.common.WeightedRandomPicker
import com.renvadex.subfragment.live11.enums.HeartType
import com.renvadex.subfragment.live11.ui.fragment.Live11FragmentViews

class HeartEffectManager(private val fragment: Live11FragmentViews) {
    companion object {
        private const val MAX_LIVE_HEARTS = 30
    }

    /**
     * Counts heart events since the last all-hearts emission; reset to 0 each time it reaches 12.
     */
    private var count = 0

    // 하트 종류 확률 부여 인스턴스
    private var heartPicker: WeightedRandomPicker<HeartType> =
        WeightedRandomPicker<HeartType>().addEntry(15.0, HeartType(StringResources.live11_heart1, false, 0, null))
            .addEntry(15.0, HeartType(StringResources.live11_heart2, false, 0, null))
            .addEntry(14.0, HeartType(StringResources.live11_heart3, false, 0, null))
            .addEntry(14.0, HeartType(StringResources.live11_heart4, false, 0, null))
            .addEntry(14.0, HeartType(StringResources.live11_heart5, false, 0, null))
            .addEntry(14.0, HeartType(StringResources.live11_heart6, false, 0, null))
            .addEntry(2.0, HeartType(StringResources.live11_heartbig, false, 0, null))

    private val heartAllType: HeartType = HeartType(StringResources.live11_heartall, false, 0, null)

    /**
     * Appends to the pool, so the new weight is relative to the built-in weights, which total 88
     * (15+15+14+14+14+14+2), plus any earlier additions.
     */
    fun addHeart(weight: Double, heart: HeartType) {
        heartPicker.addEntry(weight, heart)
    }

    fun clearViews() {
        fragment.heartContainer.removeAllViews()
        fragment.heartOverlay.removeAllViews()
    }

    fun addToContainer(heart: HeartType) {
        if (heart.isFixed()) {
            fragment.heartContainer.emitHeart(heart)
        } else {
            fragment.heartOverlay.emitHeart(heart)
        }
    }

    fun spawnHeart(isHeart: Boolean) {
        if (isHeart) {
            // Pre-increment means calls 1 to 11 emit nothing and the twelfth sees 12, emits the
            // all-hearts effect and restarts the count.
            if (++count % 12 == 0) {
                count = 0
                addToContainer(heartAllType)
            }
        } else {
            // hearts를 계속 추가하지만, maxheart개 이상 보유되지 않도록
            if (fragment.heartOverlay.childCount < MAX_LIVE_HEARTS) {
                // Nothing is picked while heartOverlay already holds 30 or more views, and this
                // check counts only that layer even when the picked heart goes to heartContainer.
                addToContainer(heartPicker.pick())
            }
        }
    }
}
