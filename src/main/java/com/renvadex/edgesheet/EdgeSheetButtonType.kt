/*
 * Two button roles, each with a sortOrder; ascending order puts NEGATIVE first.
 */
package com.renvadex.edgesheet

enum class EdgeSheetButtonType(val sortOrder: Int) {
    NEGATIVE(0),
    POSITIVE(1);
}
