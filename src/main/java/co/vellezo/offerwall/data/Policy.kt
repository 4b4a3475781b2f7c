package co.vellezo.offerwall.data

/**
 * The terms that the user agrees to (api/uids/agreement): their title and the page that shows them.
 */
data class Policy(val title: String?, val url: String?)
