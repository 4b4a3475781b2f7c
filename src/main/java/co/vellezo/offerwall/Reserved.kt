package co.vellezo.offerwall

/**
 * Type of values that the SDK keeps for later use: VellezoInternal.defaultView and the result of
 * Vellezo.requestRefresh are always null.
 */
class Reserved private constructor()
