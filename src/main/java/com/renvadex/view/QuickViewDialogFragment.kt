/*
 * Shows a bottom sheet with a title and a horizontal list, built from a JSON option that is passed
 * through the fragment arguments. newInstance turns the option, the area and an optional info
 * object into strings; onCreateView parses them back, taking the title from the first entry of
 * blockList and the list items from the second. The adapter chooses a "more" holder or a product
 * holder from each item's type, and both holders send clicks to onItemClick, which dismisses the
 * sheet, logs the click and opens the item's link. An impression for the sheet is logged when the
 * dialog is shown, unless the view was recreated from saved state; in that case the dialog is
 * dismissed instead.
 */
package com.renvadex.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.StyleResources
import com.renvadex.databinding.ImageTitleBinding
import com.renvadex.databinding.ProductPriceItemBinding
import com.renvadex.databinding.QuickViewFloatingBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import com.renvadex.util.TextStyler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONArray
import org.json.JSONObject

class QuickViewDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and read in onDialogShow to choose between logging the sheet impression
     * and dismissing the dialog.
     */
    private var sendImpressionOnDismiss = true

    companion object {

        /**
         * A null info object is stored as an empty string, which onCreateView treats as having no
         * info object.
         */
        fun newInstance(option: JSONObject, area: String, infoObject: JSONObject?): QuickViewDialogFragment {
            val instance = QuickViewDialogFragment()
            val args = Bundle()
            args.putString("optStr", option.toString())
            args.putString("area", area)
            args.putString("infoObjectStr", infoObject?.toString() ?: "")
            instance.arguments = args
            return instance
        }
    }

    private lateinit var title: String
    private lateinit var optionJson: JSONObject
    private lateinit var area: String
    private var infoObject: JSONObject? = null

    private lateinit var blockItems: JSONArray

    private var binding: QuickViewFloatingBinding? = null

    /**
     * Values returned by the adapter's getItemViewType: 1 for product items and 0 for "more"
     * items; onCreateViewHolder compares against the product value to pick a layout and holder.
     */
    private val itemViewType = 1
    fun getItemViewType2() = itemViewType
    private var moreViewType = 0
    fun getMoreViewType() = moreViewType

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener runs onDialogShow each time the dialog appears, so the impression
        // decision happens at display time and not at creation time.
        return BottomSheetDialog(requireContext(), StyleResources.TransparentBottomSheetDialogTheme).apply {
            setOnShowListener { onDialogShow(this, it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // isSaveInstanceState 인 경우 impression 발송 하지 않음
        sendImpressionOnDismiss = savedInstanceState == null
        arguments?.let {
            optionJson = JSONObject(it.getString("optStr", ""))
            area = it.getString("area", "")
            val infoObjectStr = it.getString("infoObjectStr", "")
            if (infoObjectStr.isNotEmpty()) infoObject = JSONObject(infoObjectStr)
            val titleObject = optionJson.optJSONArray("blockList")
            // For blockList [{list:[{title1:"Best"}]}, {list:[p1, p2]}], the title is "Best" and
            // the list shows p1 and p2; a missing block or list falls back to an empty array or an
            // empty title.
            blockItems = titleObject?.optJSONObject(1)?.optJSONArray("list") ?: JSONArray()
            title = titleObject?.optJSONObject(0)?.optJSONArray("list")?.optJSONObject(0)?.optString("title1") ?: ""
        }
        binding = QuickViewFloatingBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views; onViewCreated dereferences
        // it with !!, so it must only run between onCreateView and onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding!!.run {
            titleTextView.text = title
            buttonClose.setOnClickListener(::onCloseClick)

            list.apply{
                layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = QuickViewAdapter(blockItems)
            }
        }
    }

    private fun onDialogShow(dialog: BottomSheetDialog, it: DialogInterface) {
        if (sendImpressionOnDismiss) sendImpressionLog()
        else dialog.dismiss()
    }

    /**
     * Any exception from super.show is logged quietly instead of being passed on to the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger.logExceptionQuietly(e)
        }
    }

    private fun onCloseClick(view: View) {
        // The close click is tracked with the sheet's own option JSON and the "*close" label, and
        // the sheet is then dismissed.
        ClickTracker.track(view, TrackingLog(optionJson, "*close", "logData"))
        dismiss()
    }

    private fun onItemClick(view: View, it: JSONObject, infoObject: JSONObject?) {
        // The dialog is dismissed before the click is tracked and before the item's linkUrl1 is
        // opened as an app link.
        dialog?.dismiss()
        ClickTracker.track(view, TrackingLog(it, "logData").apply {
            infoObject?.let { putJsonField(Log20BodyField.INFO_OBJECT, it) }
        })
        HbComponentManager.getInstance().openAppLink(it.optString("linkUrl1"))
    }

    /**
     * An empty text gives null and an empty colour gives the plain text, so ("10% off", "")
     * returns "10% off" unstyled; only when both are present is TextStyler applied.
     */
    private fun highlightText(text: String, color: String): CharSequence? {
        return when {
            TextUtils.isEmpty(text) -> null
            TextUtils.isEmpty(color) -> text
            else -> TextStyler.applyStyles(text, color)
        }
    }

    private fun sendImpressionLog() {
        // The sheet impression is logged only when the option carries a logData object; its name
        // is built from the area, as in "impression.<area>.quickview".
        optionJson.optJSONObject("logData")?.run {
            Log20Tracker.trackCellSimple(TrackingLog("impression.$area.quickview", Log20BodyField.BTN_NAME, title, Log20BodyField.SEND_IMPRESSION, "Y").apply {
                infoObject?.let { putJsonField(Log20BodyField.INFO_OBJECT, it) }
            })
        }
    }

    /**
     * Holder
     */
    abstract class QuickViewHolder(view: View) : RecyclerView.ViewHolder(view){
        /**
         * Implementations receive the adapter position as forFirstRead.
         */
        abstract fun bind(json: JSONObject, forFirstRead: Int)
    }

    /**
     * 더보기  Holder
     */
    inner class QuickViewMoreHolder(view: View): QuickViewHolder(view) {
        private val binding: ImageTitleBinding

        init {
            binding = ImageTitleBinding.bind(view)
        }

        override fun bind(json: JSONObject, forFirstRead: Int) {
            val logData: JSONObject? = json.optJSONObject("logData")
            val infoObject: JSONObject? = logData?.optJSONObject("dataBody")?.optJSONObject("info_object")

            itemView.run {
                // Replacing spaces with non-breaking spaces stops the title from breaking onto a
                // new line at a space.
                binding.title.text = json.optString("title1").replace(" ", "\u00a0")
                setOnClickListener { onItemClick(it, json, infoObject) }
            }
        }
    }

    /**
     * 상품  Holder
     */
    inner class QuickViewItemHolder(view: View): QuickViewHolder(view) {
        private val binding: ProductPriceItemBinding

        init {
            binding = ProductPriceItemBinding.bind(view)
        }

        override fun bind(json: JSONObject, forFirstRead: Int) {
            val logData: JSONObject? = json.optJSONObject("logData")
            val infoObject: JSONObject? = logData?.optJSONObject("dataBody")?.optJSONObject("info_object")

            itemView.run {
                binding.rank.text = json.optString("rank")
                binding.title.text = json.optString("title1").replace(" ", "\u00a0")

                // The presence of an expansInfo key switches the cell from price mode to a single
                // styled info text.
                if (json.has("expansInfo")) {
                    binding.priceLayout.visibility = View.GONE
                    binding.priceInfo.visibility = View.VISIBLE

                    json.optJSONObject("expansInfo")?.run {
                        binding.priceInfo.text = highlightText(optString("infoText1"), optString("infoColor1"))
                    }
                } else {
                    val discountRate = json.optString("discountRate")

                    binding.priceLayout.visibility = View.VISIBLE
                    binding.priceInfo.visibility = View.GONE

                    // An empty rate or "0" hides the discount; a digits-only rate gets a percent
                    // sign, so "15" shows as "15%", while "15%" or any other text is shown as it
                    // is.
                    if (TextUtils.isEmpty(discountRate) || discountRate == "0") {
                        binding.discountRate.visibility = View.GONE
                    } else {
                        binding.discountRate.visibility = View.VISIBLE
                        binding.discountRate.text = if (TextUtils.isDigitsOnly(discountRate)) TextUtils.concat(discountRate, "%") else discountRate
                    }
                    binding.price.text = json.optString("finalDscPrice")
                    binding.priceUnit.text = TextUtils.concat(json.optString("unitTxt"), json.optString("optPrcText"))
                }
                binding.image.bindData(json.optString("imageUrl1"), json)

                setOnClickListener { onItemClick(it, json, infoObject) }

                // An item impression is logged on every bind, including rebinds while scrolling,
                // and the L2 position is one-based, so the item at adapter position 2 logs 3.
                logData?.let {
                    Log20Tracker.trackCellSimple(TrackingLog("impression.${it.optString("area")}.${it.optString("label")}", json).apply {
                        infoObject?.let { putJsonField(Log20BodyField.INFO_OBJECT, it) }
                        putIntField(Log20BodyField.POSITION_L2, forFirstRead + 1)
                    })
                }
            }
        }
    }

    /**
     * Adapter
     */
    inner class QuickViewAdapter(private val items : JSONArray) : RecyclerView.Adapter<QuickViewHolder>() {

        override fun getItemCount(): Int { return items.length() }

        override fun getItemViewType(position: Int): Int {
            // Only an item whose type is exactly "more" uses the more holder; every other item,
            // including one without a type, is treated as a product.
            return if ("more" == items.optJSONObject(position).optString("type")) getMoreViewType() else getItemViewType2()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
            val viewItem =
                if (viewType == getItemViewType2()) LayoutInflater.from(parent.context).inflate(LayoutIds.layout_quick_view_item, parent, false)
                else LayoutInflater.from(parent.context).inflate(LayoutIds.layout_quick_view_more, parent, false)

            return if (viewType == getItemViewType2()) QuickViewItemHolder(viewItem) else QuickViewMoreHolder(viewItem)
        }

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int) {
            bindItem(holder, position)
        }

        private fun bindItem(holder: QuickViewHolder, position: Int) {
            holder.bind(items.getJSONObject(position), position)
        }
    }
}
