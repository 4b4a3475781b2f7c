/*
 * Wrapper whose only content is a single Policy value.
 */
package co.vellezo.offerwall.data

data class PolicyResult(
        val policy: Policy
)
