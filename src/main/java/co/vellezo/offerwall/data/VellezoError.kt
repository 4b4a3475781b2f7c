package co.vellezo.offerwall.data

/**
 * Error body of a 4xx answer of the offerwall server ({"code":..,"message":"..","dialog":{..}}).
 */
data class VellezoError(val code: Int = 0, val message: String? = null, val dialog: CustomDialog? = null)
