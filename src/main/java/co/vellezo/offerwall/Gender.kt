/*
 * Maps genders to their string values. fromValue returns UNKNOWN for any string that matches no
 * entry.
 */
package co.vellezo.offerwall

enum class Gender(val value: String) {
    UNKNOWN("other"),
    MALE("man"),
    FEMALE("woman");

    companion object {
        fun fromValue(value: String): Gender {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
