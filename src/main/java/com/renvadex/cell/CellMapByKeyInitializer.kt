package com.renvadex.cell

// Builds the lookup of cell types by their key.
private class CellMapByKeyInitializer: () -> Map<Any, CellTypeEnum> {
    /**
     * If two cell types share a key, the later constant wins.
     */
    override fun invoke(): Map<Any, CellTypeEnum> = CellTypeEnum.values().associateBy<CellTypeEnum, Any> { it.key }

    companion object {
        @JvmField
        val instance = CellMapByKeyInitializer()
    }
}
