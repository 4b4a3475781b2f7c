/*
 * Renders the mart delivery cell. The "martDelivery" JSON is decoded into MartDeliveryResponse
 * with kotlinx.serialization, mapped to the MartDelivery model, and bound to a headline, an
 * optional description and title, a divider and a list of delivery options. createCell prepares
 * the option RecyclerView once per holder. updateCell runs on every bind and builds a new
 * AnalyticsLogger, which is used for the root click and for any option adapter created during that
 * bind. MartDeliveryAdapter diffs options by their link, and each ViewHolder binds its label, cost
 * and icon, logs an impression and opens the option's link URL on click.
 */
package com.renvadex.productDetail.cell

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.R
import com.renvadex.databinding.MartDeliveryBinding
import com.renvadex.databinding.MartDeliveryItemBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.core.analytics.ProductTrackingParams
import com.renvadex.productDetail.core.data.model.MartDeliveryResponse
import com.renvadex.productDetail.core.data.model.MartDeliveryResponseMapper
import com.renvadex.productDetail.core.domain.model.DeliveryTextStyle
import com.renvadex.productDetail.core.domain.model.MartDelivery
import com.renvadex.productDetail.core.domain.model.MartDelivery.MartDeliveryItem
import com.renvadex.productDetail.core.ui.util.DeliveryTextFormatter
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.JsonConfigPretty
import com.renvadex.util.Logger
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.decoration.SpaceItemDecoration
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import unnamed.CountFormatter

class MartDeliveryCell {
    companion object {
        private fun setTitleText(textView: TextView, text: String) {
            textView.text = text
        }

        /**
         * Logs the click, then navigates to the model's link; when the link is null, only the log
         * is sent.
         */
        private fun handleDeliveryTimeClick(analyticsLogger: AnalyticsLogger, data: MartDelivery, view: View) {
            analyticsLogger.log(view, TrackingEvent("click.atf_benefit.delivery_time"))
            data.link?.let { LinkNavigationKt.navigate(it, false) }
        }

        private fun setDescriptionText(textView: TextView, text: DeliveryTextStyle) {
            val formatted = DeliveryTextFormatter.format(text, "#333333")
            textView.text = formatted
        }

        @Suppress("UNCHECKED_CAST")
        private fun submitAdapterList(analyticsLogger: AnalyticsLogger, recyclerView: RecyclerView, options: List<MartDeliveryItem>) {
            // The lambda supplies a MartDeliveryAdapter when getOrSetAdapter needs to create one;
            // the cast below throws if the list holds an adapter of another type.
            val adapter = recyclerView.getOrSetAdapter {
                createAdapter(analyticsLogger)
            }
            (adapter as MartDeliveryAdapter).submitList(options)
        }

        private fun createAdapter(logger: AnalyticsLogger): MartDeliveryAdapter {
            return MartDeliveryAdapter(logger)
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            val binding = holder.binding as MartDeliveryBinding

            // With no item animator, resubmitted lists swap their rows without change animations.
            binding.optionList.itemAnimator = null
            // The decoration is added here, once per holder, because addItemDecoration adds
            // another decoration on every call, and doing it in updateCell would stack spacing on
            // each bind. The spacing is 8 dp converted to pixels for this view.
            binding.optionList.addItemDecoration(
                SpaceItemDecoration(
                    spaceSize = CountFormatter.dpToPx(binding.root, 8),
                    withBoundary = false
                )
            )
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            val binding = holder.binding as MartDeliveryBinding
            // Each step can end in null: a missing or empty object ({} has length 0), a failed
            // decode (logged and turned into null by runCatching), or a literal JSON null, which
            // the nullable serializer accepts. Any null returns before the views change.
            val martDelivery = cellData.optJSONObject("martDelivery")
                ?.takeIf { it.length() > 0 }
                ?.toString()
                ?.takeIf { it.isNotEmpty() }
                ?.let { jsonString ->
                    Json { JsonConfigPretty.instance.configure(this) }.run {
                        runCatching {
                            decodeFromString(MartDeliveryResponse.serializer().nullable, jsonString)
                        }.onFailure {
                            Logger.info("Extensions", "toModel error : ${it.stackTraceToString()}")
                        }.getOrNull()
                    }
                } ?: return

            // The mapper can still reject the decoded response, in which case the bind also stops
            // with the views unchanged.
            val data = MartDeliveryResponseMapper.toMartDeliveryModel(martDelivery) ?: return

            // A fresh logger is made on each bind and shared by the root click handler below and
            // any adapter created in this bind.
            val analyticsLogger = AnalyticsLogger(ProductTrackingParams())

            // Setting the listener again replaces the previous one, so a click always uses this
            // bind's data.
            binding.root.setOnClickWithDebounce {
                handleDeliveryTimeClick(analyticsLogger, data, it)
            }

            binding.headline.text = DeliveryTextFormatter.format(data.titleText, "#333333")
            binding.description.setVisibleIfNotEmpty(data.subtitleText) { v,x -> this.setDescriptionText(v, x) }
            binding.title.setVisibleIfNotEmpty(data.linkText) { v,x -> this.setTitleText(v, x) }
            // The divider follows isShowLink alone, regardless of whether the title built from
            // linkText is shown.
            binding.divider.visibility = if (data.isShowLink) View.VISIBLE else View.GONE
            // The option list is shown and fed only through setVisibleIfNotEmpty; submitList then
            // diffs the new options against the previous list using the adapter's callback.
            binding.optionList.setVisibleIfNotEmpty(data.deliveryItems) { v, x ->
                this.submitAdapterList(analyticsLogger, v, x)
            }
        }
    }

    /**
     * ListAdapter for the delivery options. Its companion object doubles as the DiffUtil callback,
     * and the logger passed in goes to every ViewHolder it creates.
     */
    class MartDeliveryAdapter(private val logger: AnalyticsLogger) : ListAdapter<MartDeliveryItem, MartDeliveryAdapter.ViewHolder>(Companion) {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.mart_delivery_item, parent, false)
            return ViewHolder(view, logger)
        }

        companion object : DiffUtil.ItemCallback<MartDeliveryItem>() {
            override fun areItemsTheSame(oldItem: MartDeliveryItem, newItem: MartDeliveryItem): Boolean {
                // Identity is the link alone, so two items that both have no link count as the
                // same item, and a changed link is handled as a removal plus an insertion.
                return oldItem.link == newItem.link
            }
            override fun areContentsTheSame(oldItem: MartDeliveryItem, newItem: MartDeliveryItem): Boolean {
                // Uses MartDeliveryItem's equals; when it returns false for the same item, that
                // row is rebound.
                return oldItem == newItem
            }
        }

        class ViewHolder(itemView: View, private val logger: AnalyticsLogger) : RecyclerView.ViewHolder(itemView) {
            /**
             * Binds to the view inflated in onCreateViewHolder, which uses the mart_delivery_item
             * layout.
             */
            private val binding = MartDeliveryItemBinding.bind(itemView)

            private fun loadImage(imageView: GlideImageView, imageUrl: String) {
                imageView.setNoneDefaultImage(true)
                imageView.setImageUrl(imageUrl)
            }

            /**
             * Logs the item's wrapped log data as a click event, then opens the link's URL through
             * HbComponentManager; without a link, only the log is sent.
             */
            private fun handleOptionClick(item: MartDeliveryItem, view: View) {
                logger.log(view, TrackingEvent(item.logData.wrapLogData()))
                // The target is the item's link, whose URL already ends with "/option_select", e.g.
                // "abc" from the response opens "abc/option_select".
                item.link?.let { HbComponentManager.getInstance().openUrl(it.url) }
            }

            fun bind(item: MartDeliveryItem) {
                // The selected state is set from the data on every bind, so a recycled row never
                // keeps the previous item's selection.
                binding.root.isSelected = item.selected
                binding.thumbnail.setVisibleIfNotEmpty(item.iconImageUrl) { v,x -> this.loadImage(v, x) }
                // The label is the delivery text plus, when a branch name exists, two spaces, a
                // divider icon, two spaces and the branch name; for example, "Tomorrow" and
                // "Branch A" give "Tomorrow  [divider]  Branch A".
                binding.label.text = runCatching {
                    SpannableStringBuilder().apply {
                        append(DeliveryTextFormatter.format(item.deliveryText, "#333333"))
                        if(!item.branchName.text.isNullOrEmpty()) {
                            append("  ")
                            val dividerImage = ImageSpan(itemView.context, DrawableIds.ic_delivery_divider, ImageSpan.ALIGN_BASELINE)
                            val start = this.length
                            // The divider drawable is drawn over a one-character "\r" placeholder,
                            // spanning from its start index to start + 1 and aligned to the
                            // baseline.
                            this.append("\r")
                            this.setSpan(dividerImage, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append("  ")
                            append(DeliveryTextFormatter.format(item.branchName, "#333333"))
                        }
                    }.let {
                        // SpannedString copies the builder into immutable text; any exception
                        // while building the label leaves it as an empty string.
                        SpannedString(it)
                    }
                }.getOrNull() ?: ""

                binding.caption.text = DeliveryTextFormatter.format(item.deliveryCost, "#333333")

                // Each bind replaces the listener, so a click acts on the item currently shown.
                binding.root.setOnClickWithDebounce {
                    handleOptionClick(item, it)
                }

                // The impression is logged every time bind runs, so rebinding the same row, after
                // scrolling back or on a new list, logs it again.
                logger.log(
                    itemView,
                    TrackingEvent(item.logData.wrapLogData(), true)
                )
            }
        }
    }
}
