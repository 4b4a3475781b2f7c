package callback

/** Deletes log rows once they were sent: the rows just sent, or all of them. */
interface DeleteCallback {
    fun deleteSelected()

    fun deleteAll()
}
