package co.vellezo.offerwall.data

/**
 * How far the user is in a multi-step ad ("progress"): steps done of all steps.
 */
data class Progress(val current: Int, val total: Int)
