/*
 * Shows a reward-point row whose detail section opens and closes on a tap, with the open state
 * kept in the cell's JSON data. bindCell attaches that JSONObject to the title as its tag and
 * fills the icon, text and point. It then restores the "expanded" state and has
 * Point.initDetailLayout build the detail section. The click handler set in createCell reads the
 * same tag, flips "expanded" and writes it back. Because the state lives in the data and not in
 * the view, a recycled view shows each item's own state.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellConfig
import com.renvadex.databinding.ProductCellRewardPointBinding
import com.renvadex.productDetail.cell.Point
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.onClick
import org.json.JSONObject

abstract class ProductCellRewardPoint {

    companion object {
        @JvmStatic
        fun createCell(context: Context, data: JSONObject, obj: Any?, cellClickListener: CellConfig.CellClickListener) : View {
            val binding = ProductCellRewardPointBinding.inflate(LayoutInflater.from(context))
            binding.titleLayout.onClick {
                // Before bindCell has set the tag, the cast gives null and the click does nothing.
                val jobj = it.tag as? JSONObject
                jobj?.let{ jobj ->
                    val lastVisible = jobj.optBoolean("expanded")
                    val isVisible = !lastVisible

                    binding.expandArrowView.isSelected = isVisible
                    binding.detailLayout.visibility = if (isVisible) View.VISIBLE else View.GONE

                    // Writing the state into the data object is what lets the next bindCell
                    // restore it.
                    jobj.put("expanded", isVisible)

                    val trackName = "click.atf_benefit.max_point"
                    // The last argument reports the new state: "on" when this click expands the
                    // detail, "off" when it collapses it.
                    val trackerEvent = TrackerEvent(trackName, 64, "Y", 33, if(isVisible) "on" else "off" )
                    Tracker.logClick(it, trackerEvent)
                }
            }
            return binding.root
        }

        @JvmStatic
        fun bindCell(context: Context, data: JSONObject, obj: Any?, convertView: View, position: Int, cellClickListener: CellConfig.CellClickListener) {
            val binding = ProductCellRewardPointBinding.bind(convertView)
            // If obj is not a JSONObject, nothing is bound and the view keeps its previous content
            // and visibility.
            val jobj = obj as? JSONObject?

            jobj?.let{ jobj ->
                binding.rootLayout.visibility = View.VISIBLE
                binding.titleLayout.tag = jobj

                val img = binding.iconImageView

                jobj.optString("iconUrl")?.takeIf{ it.isNotBlank() }?.let{ img.setImageUrl(it)}
                img.setErrorImageResId(DrawableIds.ic_freepoint)
                img.setDefaultImageResId(DrawableIds.ic_freepoint)
                binding.textView.setText( jobj.optString("text") )
                binding.pointTextView.setText( jobj.optString("point") )

                // A missing "expanded" key reads as false, so rows start collapsed.
                val isVisible = jobj.optBoolean("expanded")
                binding.expandArrowView.isSelected = isVisible

                // Logged on every bind, with the state the row is shown in.
                ProductActionHelper.logImpressionEvent(
                    binding.root.context,
                    jobj,
                    trackerEvent = TrackerEvent("impression.atf_benefit.max_point", 64, "Y", 33, if(isVisible) "on" else "off" )
                )

                binding.detailLayout.visibility = if(isVisible) View.VISIBLE  else View.GONE
                Point.initDetailLayout(binding.detailLayout, jobj)
            }
        }
    }
}
