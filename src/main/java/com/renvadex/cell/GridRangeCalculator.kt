package com.renvadex.cell

import org.json.JSONArray
import org.json.JSONObject

/**
 * JSONArray 에 존재하는 그리드의 셀 타입의 시작, 끝 index, 그리드 셀 컬럼 계산
 */
object GridRangeCalculator {
    /**
     * JSONArray 에 존재하는 그리드의 셀 타입의 시작, 끝 index, 그리드 셀 컬럼 계산
     *
     * @param verInt  버전이 높음에 대하여 true
     * @param typeId   카테고리 키
     */
    fun buildGridRanges(ja: JSONArray, verInt: Boolean, typeId: String?): GridFromToResult {
        var start = -1
        var colCount = -1

        val arrFrom = ArrayList<Int>()
        val arrTo = ArrayList<Int>()

        var cte: CellTypeEnum? = null
        val len = ja.length()
        for (i in 0 until len) {
            val jo: JSONObject? = ja.optJSONObject(i)
            val groupName = jo?.optString("groupName") ?: ""

            val cellType = CellTypeEnum.fromGroupName(groupName)
            val hasBlockTypeNone = cellType.getBlockType() == CellTypeEnum.BlockType.PUI_CELL_NONE_BLOCKS
            val n = getColumnCount(cellType, verInt, typeId)
            val isGrid = hasBlockTypeNone && n > 1

            // A run closes on a non-grid cell or a different grid type. arrTo holds the run
            // length, not an end index. Example: [A, A, text, B] grids give from [0, 3] and to [2,
            // 1].
            if (start >= 0 && (!isGrid || cellType != cte)) {
                arrFrom.add(start)
                arrTo.add(i - start)

                start = -1
            }

            // A different grid type that closed a run starts its own run in the same iteration.
            if (isGrid && start < 0) {
                start = i
                cte = cellType
                // colCount reflects only the last run started; it is -1 when there is none.
                colCount = n
            }
        }
        if (start >= 0) {
            arrFrom.add(start)
            arrTo.add(len - start)
        }

        return GridFromToResult(
            arrFrom = arrFrom,
            arrTo = arrTo,
            colCount = colCount,
        )
    }

    /**
     * 셀에 대한 컬럼 수 반환
     * @param ctgrKey 카테고리키
     */
    fun getColumnCount(cte: CellTypeEnum, correctVersion: Boolean, ctgrKey: String?): Int {
        // 미만 버전을 위한 처리
        if (!correctVersion) return cte.getLegacyColumnCount()

        val c = cte.getColumnCount()

        // Applies only on the current-version path: the OTHER category forces fashion products to
        // 2 columns.
        if ("OTHER" == ctgrKey && cte == CellTypeEnum.FASHION_PRODUCT) return 2

        return c
    }

    data class GridFromToResult(
        val arrFrom: List<Int>,
        val arrTo: List<Int>,
        val colCount: Int,
    )
}
