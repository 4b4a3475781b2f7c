package callback

/** The result of deleting sent log rows: 1 when they were deleted. */
interface DeleteResultCallback : DatabaseCallback
