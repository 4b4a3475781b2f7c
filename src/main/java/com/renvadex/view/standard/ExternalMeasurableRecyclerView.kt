/*
 * Lets a RecyclerView take its width, its height or both from a caller callback instead of from
 * its parent. setMeasureCallback stores the callback and a bit mode. updateMeasures turns the
 * callback's result for a JSONArray into exact MeasureSpecs, and onMeasure puts those specs in
 * place of the parent's.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.PuiUtil
import org.json.JSONArray

class ExternalMeasurableRecyclerView : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) { setHasFixedSize(true) }

    private var measureMode: Int = 0
    /**
     * lateinit, so updateMeasures with a mode bit set throws if setMeasureCallback has not run.
     */
    private lateinit var callback: (JSONArray) -> Number
    /**
     * Holds a packed EXACTLY MeasureSpec, not a pixel size; it stays null until updateMeasures
     * computes it.
     */
    private var measuredWidth: Int? = null
    private var measuredHeight: Int? = null

    private fun computeMeasureSpec(items: JSONArray): Int {
        // toInt truncates the callback result before PuiUtil.dpToPx, so 42.7 becomes 42.
        return View.MeasureSpec.makeMeasureSpec(PuiUtil.dpToPx(callback(items).toInt()), View.MeasureSpec.EXACTLY)
    }

    fun<T: Number> setMeasureCallback(mode: Int, callback: (JSONArray) -> T) {
        this.measureMode = mode
        this.callback = callback
    }

    fun updateMeasures(items: JSONArray) {
        // Bit 0x01 drives width and 0x02 height, so mode 3 sets both; no layout is requested here,
        // so the values apply at the next measure pass.
        if((this.measureMode and 0x01) == 0x01) {
            this.measuredWidth = computeMeasureSpec(items)
        }

        if((this.measureMode and 0x02) == 0x02) {
            this.measuredHeight = computeMeasureSpec(items)
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var _widthSpec = widthSpec
        var _heightSpec = heightSpec

        if((this.measureMode and 0x01) == 0x01) {
            measuredWidth?.run {
                _widthSpec = this
            }
        }

        if((this.measureMode and 0x02) == 0x02) {
            measuredHeight?.run {
                _heightSpec = this
            }
        }
        super.onMeasure(_widthSpec, _heightSpec)
    }
}
