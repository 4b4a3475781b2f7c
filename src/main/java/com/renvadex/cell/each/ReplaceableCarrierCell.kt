/*
 * Cell whose own layout is only inflated. Each update reloads its block through
 * PuiUtil.bindAjaxBlock, using the grid option, view and data stored in the view's CellTag instead
 * of the obj passed in.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ReplaceableCarrierBinding
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ReplaceableCarrierCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, obj: JSONObject, listener: CellClickListener): View? {
            val binding = ReplaceableCarrierBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                // A missing or foreign tag makes this cast throw, and the exception is logged
                // below with no reload.
                val objTag = view.tag as CellTag
                // Passes true here, where the check-column click reload passes false.
                PuiUtil.bindAjaxBlock(context, objTag.gridOption, objTag.view, objTag.data, true)
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("CellReplaceableCarrier", e)
            }
        }
    }
}
