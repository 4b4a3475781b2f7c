/*
 * Binds a product-detail membership cell from JSON. updateCell reads the "membership" object and a
 * few flags from cellData, then fills the MembershipBinding in order: the main text, the info
 * link, the item rows and the additional-benefit banner. Most view groups are first hidden or
 * cleared and shown again only when their data is present, so a holder bound again reflects only
 * the new data. The two private click handlers are attached as listeners during binding, and each
 * opens its object's infoLink through AppBridge.
 */
package com.renvadex.productDetail.cell

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import formatter.HighlightTextFormatter
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.subfragment.product.ProductTracker
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.util.Logger
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONException
import org.json.JSONObject
import com.renvadex.databinding.MembershipBinding
import com.renvadex.databinding.MembershipItemBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog as TrackingEvent
import app.AppBridge

class Membership {

    companion object {
        private const val TAG = "Membership"
        /**
         * Base color passed to every HighlightTextFormatter call in this cell.
         */
        private const val COLOR_M03 = "#333333"


        /**
         * Sends the member-benefit click log, then opens infoLink from the given object only if it
         * is non-blank; any exception is logged rather than thrown.
         */
        private fun onMemberBenefitClick(cellData: JSONObject, view: View) {
            try {
                ClickTracker.sendClickLog(view, TrackingEvent("click.atf.member_benefit"))

                val infoLink = cellData.optString("infoLink")

                if (!infoLink.isNullOrBlank()) {
                    AppBridge.getInstance().openUrl(infoLink)
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        /**
         * Same flow as onMemberBenefitClick, but with the join-banner click event; cellData here
         * is the addBenefits object.
         */
        private fun onJoinBannerClick(cellData: JSONObject, view: View) {
            try {

                ClickTracker.sendClickLog(view, TrackingEvent("click.sktpass_join.banner"))

                val infoLink = cellData.optString("infoLink")

                if (!infoLink.isNullOrBlank()) {
                    AppBridge.getInstance().openUrl(infoLink)
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val membership: JSONObject? = cellData.optJSONObject("membership")
            val binding: MembershipBinding = holder.binding as MembershipBinding
            binding.setMembership(membership)

            // Only the ACME market type reads isEligible, with a missing value counting as N;
            // every other market type is eligible.
            binding.setEligible(
                when (cellData.optString("marketType")) {
                    "ACME" -> {
                        ("Y" == cellData.optString("isEligible", "N"))
                    }
                    else -> {
                        true
                    }
                }
            )
            // Non-ACME cells get both top and bottom padding; ACME cells get bottom padding only.
            if (cellData.optString("marketType") != "ACME") {
                binding.root.setPadding(0, Mobile11stApplication.cellPaddingTop, 0, Mobile11stApplication.cellPaddingBottom)
            } else {
                binding.root.setPadding(0, 0, 0, Mobile11stApplication.cellPaddingBottom)
            }


            binding.setPaidMembership("Y" == cellData.optString("paidMembership", "N"))

            // A missing membership gives empty text, which splits into one piece and takes the
            // else branch.
            var txt = membership?.optString("text")?:""

            // "Earn points{{icon}}on every order" gives ["Earn points", "on every order"]; only
            // the first two pieces are shown, so text after a second marker is dropped.
            val txtArr = txt.split("{{icon}}")

            if (txtArr.size > 1) {
                // The formatter takes a JSONObject with text and highlightTextArray, so each piece
                // is wrapped in its own object sharing the same highlight array.
                val membershipObj1 = JSONObject()
                membershipObj1.putOpt("text", txtArr[0])
                membershipObj1.putOpt("highlightTextArray", membership?.optJSONArray("highlightTextArray"))

                val membershipObj2 = JSONObject()
                membershipObj2.putOpt("text", txtArr[1])
                membershipObj2.putOpt("highlightTextArray", membership?.optJSONArray("highlightTextArray"))

                binding.membershipTextView.text = HighlightTextFormatter.format(membershipObj1, COLOR_M03)
                binding.membershipSubTextView.text = HighlightTextFormatter.format(membershipObj2, COLOR_M03)

                binding.membershipTextView.visibility = View.VISIBLE
                binding.membershipSubTextView.visibility = View.VISIBLE
            } else {
                binding.membershipTextView.text = HighlightTextFormatter.format(membership, COLOR_M03)
                binding.membershipTextView.visibility = View.VISIBLE
                binding.membershipSubTextView.visibility = View.GONE
            }

            // Hidden first so that a holder bound earlier with info text shows none when this data
            // has none.
            val infoText: TextView = binding.infoTextView
            infoText.visibility = View.GONE
            membership?.let {
                val infoText: String = it.optString("infoText")
                if (!infoText.isNullOrBlank()) {
                    binding.infoTextView.visibility = View.VISIBLE
                    binding.infoTextView.text = it.optString("infoText")
                    binding.infoTextView.contentDescription = it.optString("infoText")
                    // The listener receives the membership object, so the link it opens is
                    // membership.infoLink.
                    binding.infoTextView.setOnClickListener { view -> onMemberBenefitClick(it, view) }
                }
            }

            // Cleared before adding, so rebinding does not stack rows from earlier binds.
            binding.itemsContainer.removeAllViews()
            // The elvis branch hides the container only when membership or its items array is
            // missing, because the let block itself evaluates to Unit.
            membership?.optJSONArray("items")?.let { membershipItemsList ->
                for (i in 0 until membershipItemsList.length()) {
                    val membershipItemObj = membershipItemsList.optJSONObject(i)
                    if (membershipItemObj != null) {
                        val itemBinding: MembershipItemBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(holder.parent.context),
                            R.layout.pd_membership_item, null, false
                        )
                        itemBinding.setItem(membershipItemObj)

                        val itemObj = JSONObject()
                        itemObj.putOpt("text", membershipItemObj.optString("text"))
                        itemObj.putOpt("highlightTextArray", membershipItemObj.optJSONArray("highlightTextArray"))

                        itemBinding.itemTextView.text = HighlightTextFormatter.format(itemObj, COLOR_M03)

                        binding.itemsContainer.addView(itemBinding.root)
                        binding.itemsContainer.visibility = View.VISIBLE
                    }
                }
            } ?: binding.itemsContainer.setVisibility(View.GONE)

            binding.addBenefitsLayout.visibility = View.GONE
            binding.addBenefitsView.visibility = View.GONE
            membership?.optJSONObject("addBenefits")?.let { addBenefits ->
                val infoText: String = addBenefits.optString("text")
                val infoLink: String = addBenefits.optString("infoText")
                // This return exits updateCell, not just the let block, so with both fields blank
                // the banner stays hidden and no impression is sent.
                if (infoText.isBlank() && infoLink.isBlank()) {
                    return
                }

                // The first two space-separated words form the title and the remaining words the
                // description. For example, "Join now for free delivery" gives the title "Join now
                // " and the description "for free delivery ", with each word followed by a space.
                // A one-word text makes parts[1] throw; the catch logs it and the title and
                // description views are not updated.
                val parts = addBenefits.optString("text").split(" ")
                if (!parts.isNullOrEmpty()) {
                    try {
                        binding.addBenefitsTitleTextView.text = parts[0] + " " + parts[1] + " "
                        binding.addBenefitsDescTextView.text = StringBuilder().apply {
                            parts.forEachIndexed { index, part ->
                                if (index > 1) append("$part ")
                            }.toString().trim()
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }

                val infoTextString: String = addBenefits.optString("infoText")
                // The join link is attached only when infoText is non-blank; a click opens
                // addBenefits.infoLink.
                if (!infoTextString.isNullOrBlank()) {
                    binding.addBenefitsInfoTextView.text = addBenefits.optString("infoText")
                    binding.addBenefitsInfoTextView.setOnClickListener { view -> onJoinBannerClick(addBenefits, view) }
                }
                binding.addBenefitsLayout.visibility = View.VISIBLE
                binding.addBenefitsView.visibility = View.VISIBLE

                // An impression carrying the whole membership object is sent on every bind that
                // shows the banner.
                ProductTracker.sendImpression(holder.itemView.context, membership, TrackingEvent("impression.sktpass_join.banner"))

            }
        }
    }


}
