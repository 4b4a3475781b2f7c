/*
 * Binds the visit-receipt delivery cell of a product detail list from a JSON payload and wires its
 * three buttons. createCell attaches debounced click handlers that read their data only when
 * clicked. updateCell fills text, icon and visibility from integDelivery.visitDlvInfo and stores
 * that object in the link and help button tags. The link and help handlers read their URLs back
 * from those tags, so they do nothing until updateCell has tagged the button. The toggle flips its
 * selection and reports Y or N, with the holder's current adapter position, to the
 * ItemActionListener.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.VisitReceiveBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.domain.model.Link
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class VisitReceive {
    companion object {

        private const val TAG = "VisitReceive"

        @JvmStatic
        fun createCell(
            holder: BindingViewHolder,
            onCellClickListener: ItemActionListener
        ) {
            // The cast is unchecked, so a holder whose binding is another type throws
            // ClassCastException.
            val visitReceiveBinding = holder.binding as VisitReceiveBinding
            visitReceiveBinding.visitToggle.setOnClickWithDebounce {
                onVisitReceiveClick(visitReceiveBinding, onCellClickListener, holder, it)
            }

            visitReceiveBinding.linkButton.setOnClickWithDebounce {
                openDeliveryLink(it)
            }

            visitReceiveBinding.helpButton.setOnClickWithDebounce {
                openDeliveryHelp(it)
            }
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            val visitReceiveBinding = holder.binding as VisitReceiveBinding
            // If either level is missing the result is null, which hides the whole container
            // below.
            val visitDlvInfo = cellData.optJSONObject("integDelivery")?.optJSONObject("visitDlvInfo")

            if (visitDlvInfo != null) {
                visitReceiveBinding.container.run {
                    visibility = View.VISIBLE
                }
                visitReceiveBinding.run {
                    titleText.text = visitDlvInfo.optString("title")
                    contentText.text = visitDlvInfo.optString("content")
                    // A missing visitPickUp key reads as false, so the toggle stays visible unless
                    // the payload sets it true.
                    visitToggle.visibility = if (visitDlvInfo.optBoolean("visitPickUp")) View.GONE else View.VISIBLE
                    iconImage.setImageUrl(visitDlvInfo.optString("iconUrl"))

                    val linkUrl = visitDlvInfo.optString("visitDlvLinkUrl")
                    if (linkUrl.isNotEmpty()) {
                        linkButton.visibility = View.VISIBLE
                        // The tag hands the whole visitDlvInfo object to openDeliveryLink, which
                        // reads the URL and title from it at click time.
                        linkButton.tag = visitDlvInfo
                    } else {
                        linkButton.visibility = View.GONE
                    }

                    val helpUrl = visitDlvInfo.optString("visitDlvHelpUrl")
                    if (helpUrl.isNotEmpty()) {
                        helpButton.visibility = View.VISIBLE
                        helpButton.tag = visitDlvInfo
                    } else {
                        helpButton.visibility = View.GONE
                    }
                }
            } else {
                visitReceiveBinding.container.run {
                    visibility = View.GONE
                }
            }
        }

        private fun onVisitReceiveClick(
            visitReceiveBinding: VisitReceiveBinding,
            onCellClickListener: ItemActionListener,
            holder: BindingViewHolder,
            v: View
        ) {
            // v is the toggle itself, so this inverts its current selection; the new state picks Y
            // or N below.
            visitReceiveBinding.visitToggle.isSelected = !v.isSelected
            // The position is read at click time rather than captured at bind time, so it follows
            // the item if the list shifts; it is passed as both position arguments.
            onCellClickListener.onItemAction(
                Item.VISIT_RECEIVE,
                holder.absoluteAdapterPosition,
                holder.absoluteAdapterPosition,
                if (visitReceiveBinding.visitToggle.isSelected) "Y" else "N"
            )
        }

        private fun openDeliveryHelp(v: View) {
            // A button that updateCell never tagged gives null here, and the click is ignored.
            val visitDlvInfo = v.tag as? JSONObject

            visitDlvInfo?.let {
                // Help opens as a modal titled by visitDlvHelpPopupTitle, while openDeliveryLink
                // opens a full page instead.
                LinkNavigationKt.openLink(
                    Link(
                        url = it.optString("visitDlvHelpUrl"),
                        title = it.optString("visitDlvHelpPopupTitle"),
                        landingType = Link.LandingType.MODAL,
                        needLogin = false
                    )
                )
            }
        }

        private fun openDeliveryLink(v: View) {
            val visitDlvInfo = v.tag as? JSONObject

            visitDlvInfo?.let {
                LinkNavigationKt.openLink(
                    Link(
                        url = it.optString("visitDlvLinkUrl"),
                        title = it.optString("visitDlvLinkTitle"),
                        landingType = Link.LandingType.PAGE,
                        needLogin = false
                    )
                )
            }
        }
    }
}
