package com.renvadex.subfragment.live11.enums

/**
 * One kind of heart effect: a bundled Lottie animation, or a custom one given as Lottie JSON.
 * Fixed hearts go to the fixed heart container, the others float in the overlay.
 */
class HeartType(
    private val animationRes: Int,
    private val fixed: Boolean,
    private val cacheKey: Int,
    private val customAnimation: String?
) {
    fun animationRes() = animationRes
    fun isFixed() = fixed
    fun cacheKey() = cacheKey
    fun customAnimation() = customAnimation
    fun isCustom() = customAnimation != null
}
