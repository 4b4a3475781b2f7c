/*
 * Holds one sheet button's type, label, optional colors and click handler.
 */
package com.renvadex.edgesheet

data class EdgeSheetButtonConfig(
    val type: EdgeSheetButtonType,
    val text: String,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val onClick: (() -> Unit)? = null,
)
