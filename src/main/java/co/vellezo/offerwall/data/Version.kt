package co.vellezo.offerwall.data

/**
 * A dotted version ("9", "10.1.2") that compares part by part as numbers; missing parts count as 0.
 */
class Version(version: String?) : Comparable<Version> {
    private val parts = version.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val c = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
