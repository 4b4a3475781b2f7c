package com.renvadex.edgesheet.standard

/**
 * One message block of a sheet: a bold line and a description under it.
 */
data class SheetTextItem(val bold: CharSequence, val desc: CharSequence)
