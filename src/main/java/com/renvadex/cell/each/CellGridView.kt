/*
 * Builds a table of cells from a JSON list and draws optional one-pixel divider lines over it.
 * Callers set the grid size, column gap, items, position and click listener, and then call
 * updateCells, which reads all of them at that moment. Only the line setters redraw; changing the
 * size, gap, items or position takes effect on the next updateCells. dispatchDraw draws the lines
 * after the children, so they sit on top of the cells.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.grid.GridListAdapter
import org.json.JSONArray

/**
 * The grid of a PUI_GRID_n row (GridCellFactory): colNum cells to a row, rowNum rows, each cell
 * built and bound by CellCreator from one item of the block's list. Inner lines, when on, are
 * drawn between rows and, unless bottomLineOnly, between columns.
 */
class CellGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var colNum = 1
    private var rowNum = 0
    private var innerLine = false
    private var bottomLineOnly = false
    private var innerMargin = 0
    private var items: JSONArray? = null
    private var gridOption: GridListAdapter? = null
    private var position = 0
    private var listener: CellCreator.CellClickListener? = null
    private val linePaint = Paint().apply { color = Color.parseColor("#f4f4f4") }

    init {
        orientation = VERTICAL
        setWillNotDraw(false)
    }

    fun setGridSize(colNum: Int, rowNum: Int) {
        this.colNum = colNum
        this.rowNum = rowNum
    }

    fun setInnerLine(innerLine: Boolean) {
        this.innerLine = innerLine
        invalidate()
    }

    fun setBottomLineOnly(bottomLineOnly: Boolean) {
        this.bottomLineOnly = bottomLineOnly
        invalidate()
    }

    /** The gap between two columns, in dp. */
    fun setInnerMargin(innerMargin: Int) {
        // Converted to pixels once here, because updateCells uses it as a margin and dispatchDraw
        // uses it for positions. It must be set before updateCells to affect the layout.
        this.innerMargin = PuiUtil.dpToPx(innerMargin)
    }

    fun setInnerLineColor(color: String) {
        linePaint.color = Color.parseColor(color)
        invalidate()
    }

    fun setItems(items: JSONArray?, gridOption: GridListAdapter?) {
        this.items = items
        this.gridOption = gridOption
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setOnCellClickListener(listener: CellCreator.CellClickListener?) {
        this.listener = listener
    }

    /** Rebuilds the rows from the items; a row's missing items leave empty space of a cell's width. */
    fun updateCells() {
        // Every call throws away the old rows and cells and builds new ones, so the cells never
        // keep state between rebuilds.
        removeAllViews()
        // With no items the grid stays empty, whatever rowNum is.
        val list = items ?: return
        for (r in 0 until rowNum) {
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            for (c in 0 until colNum) {
                // Items are laid out row by row. With colNum 3, row 1 column 2 reads index 1*3+2 =
                // 5. An index past the end or a non-object entry gives null.
                val item = list.optJSONObject(r * colNum + c)
                // A missing item becomes a plain empty View. It still takes weight 1, so the other
                // cells keep their width.
                val cell = item?.let { CellCreator.createListCell(row, context, it, listener, gridOption) } ?: View(context)
                // Binding runs only for real items, and it gets the grid's position and option.
                if (item != null) CellCreator.updateListCell(context, item, cell, position, gridOption)
                // Width 0 with weight 1 splits the row's width equally among colNum cells, minus
                // the margins.
                val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                // The gap goes only before columns after the first, so the row has colNum-1 gaps.
                if (c > 0) params.leftMargin = innerMargin
                row.addView(cell, params)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!innerLine) return
        for (r in 0 until childCount) {
            val row = getChildAt(r)
            // Draws a one-pixel line on the bottom edge of every row except the last, so there is
            // no line under the grid.
            if (r < childCount - 1) canvas.drawRect(row.left.toFloat(), row.bottom - 1f, row.right.toFloat(), row.bottom.toFloat(), linePaint)
            if (bottomLineOnly || row !is LinearLayout) continue
            for (c in 1 until row.childCount) {
                // Places the vertical line in the middle of the gap left of column c. With
                // innerMargin 8 and a cell starting at 108, the line is drawn at row.left + 104.
                val x = row.left + row.getChildAt(c).left - innerMargin / 2f
                canvas.drawRect(x, row.top.toFloat(), x + 1f, row.bottom.toFloat(), linePaint)
            }
        }
    }
}
