/*
 * Creates a caption row for a snapshot smart option; this code never sets its visible content. The
 * only per-row state is a CellCreator.CellTag attached at creation. bind updates only that tag's
 * position, so bind must receive views made by create.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import org.json.JSONObject
import java.util.Objects

object SnapshotSmartOptionCaptionCell {
    private val captionHelper = SnapshotSmartOptionCaptionHelper()

    @JvmStatic
    fun create(context: Context, data: JSONObject, anchor: Any, clickListener: CellCreator.CellClickListener): View {
        return captionHelper.createView(context, data, anchor, clickListener)
    }

    @JvmStatic
    fun bind(context: Context, data: JSONObject, anchor: Any, v: View, position: Int, clickListener: CellCreator.CellClickListener) {
        captionHelper.setPosition(context, data, anchor, v, position, clickListener)
    }

    class SnapshotSmartOptionCaptionHelper {

        fun createView(context: Context, data: JSONObject, anchor: Any, clickListener: CellCreator.CellClickListener): View {
            val v: View = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_smart_option_caption, null)
            // The tag keeps the creation data; later binds never replace it.
            v.tag = CellCreator.CellTag(Objects.requireNonNull(v), data, 0, 0, 0, 0, 0)
            return v
        }

        /**
         * Data, anchor and listener are ignored. A view whose tag is not a CellTag throws
         * ClassCastException.
         */
        fun setPosition(context: Context, data: JSONObject, anchor: Any, v: View, position: Int, clickListener: CellCreator.CellClickListener) {
            (v.tag as CellCreator.CellTag).position = position
        }
    }
}
