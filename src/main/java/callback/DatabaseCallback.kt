package callback

/** The result of an asynchronous database change, such as the number of rows changed or -1. */
interface DatabaseCallback {
    fun onResult(result: Int)
}
