package com.renvadex.cell

// Builds the lookup of cell types by their cell name.
private class CellMapByNameInitializer: () -> Map<Any, CellTypeEnum> {
    /**
     * If two cell types share a name, the later constant wins.
     */
    override fun invoke(): Map<Any, CellTypeEnum> = CellTypeEnum.values().associateBy<CellTypeEnum, Any> { it.cellName }

    companion object {
        @JvmField
        val instance = CellMapByNameInitializer()
    }
}
