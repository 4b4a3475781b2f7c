package co.vellezo.offerwall.data

/**
 * Targeting of an ad ("filters"): an expression over installed packages, genders left out, age
 * ranges and the lowest OS version.
 */
data class FiltersInfo(
    val targetPackages: String?,
    val detargetGenders: List<String>?,
    val targetAges: Array<AgeFilter>?,
    val targetMinOsVer: String?,
)
