/*
 * Shows a bottom sheet whose content is driven by a JSON string passed in the "data" argument. A
 * "type" of "cart", which is also the default when the key is absent, shows an added-to-cart
 * confirmation with a recommendation list. Any other type shows the money-back share layout. The
 * JSON is parsed in onCreateView into dataObject and type, and onViewCreated binds the matching
 * layout. Like toggles in the list send requests through ApiCalls, and their callbacks write the
 * result back into the item JSON and the button. setClickListener has to be called before the view
 * is bound, or the share button gets no handler.
 */
package com.renvadex.subfragment.product.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.StyleResources
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.BalloonBinding
import com.renvadex.databinding.CartAddedBottomSheetBinding
import com.renvadex.databinding.CartRecommendTitleBinding
import com.renvadex.databinding.ProductCartRecommendItemBinding
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.productDetail.core.domain.model.MoneyBack
import com.renvadex.productDetail.core.ui.ContentWidthHelper
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.FadeOutScaleAnimation
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.GlideImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CountFormatter

/**
 * One RecyclerView adapter is built per recommend list, and its whole data set is refreshed at
 * once after attaching, which is why this lint check is suppressed.
 */
@SuppressLint("NotifyDataSetChanged")
class ProductBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * The companion holds the builders and static helpers. The helpers take the fragment
     * explicitly, so the adapter and callback classes can reach its private members through them.
     */
    companion object Factory {

        /**
         * Builds an instance whose only argument is the raw JSON string under "data"; nothing is
         * parsed until onCreateView.
         */
        @JvmStatic
        fun create(data: String): ProductBottomDialogFragment {
            val args = Bundle().apply {
                putString("data", data)
            }

            return ProductBottomDialogFragment().apply {
                arguments = args
            }
        }

        /**
         * Builds the money-back variant: type "share" plus the share link, with each optional
         * InfoArea field copied only when it is non-null and non-empty.
         */
        fun createShareDialog(
            url: String,
            infoArea: MoneyBack.InfoArea
        ): ProductBottomDialogFragment {
            val dataObject = JSONObject().apply {
                put("type", "share")
                put("shareLink", url)
                // An omitted key lets bindMoneyBackLayout fall back to its optString defaults. For
                // example, a null or empty text leaves "text" absent, so the button gets the
                // default label instead of a blank one.
                infoArea.title?.takeIf { it.isNotEmpty() }?.let {
                    put("title", it)
                }
                infoArea.image?.takeIf { it.isNotEmpty() }?.let {
                    put("image", it)
                }
                infoArea.linkUrl?.takeIf { it.isNotEmpty() }?.let {
                    put("linkUrl", it)
                }
                infoArea.linkTitle?.takeIf { it.isNotEmpty() }?.let {
                    put("linkTitle", it)
                }
                infoArea.bgColor?.takeIf { it.isNotEmpty() }?.let {
                    put("bgColor", it)
                }
                infoArea.infoText?.takeIf { it.isNotEmpty() }?.let {
                    put("infoText", it)
                }
                infoArea.text?.takeIf { it.isNotEmpty() }?.let {
                    put("text", it)
                }
                infoArea.textColor?.takeIf { it.isNotEmpty() }?.let {
                    put("textColor", it)
                }
            }

            return create(dataObject.toString())
        }

        /**
         * Opens a WebViewDialog with linkTitle and linkUrl; optString yields "" for either key
         * when it is missing. The dialog's own close callback dismisses it.
         */
        private fun onLinkClick(
            obj: JSONObject,
            imageView: GlideImageView,
            @Suppress("unused") v: View
        ) {
            val url = obj.optString("linkUrl")
            val title = obj.optString("linkTitle")
            val dialog = WebViewDialog(imageView.context)
            dialog.showContent(title, url) {
                dialog.dismiss()
            }
            dialog.show()
        }

        private fun onCloseButtonClick(
            fragment: ProductBottomDialogFragment,
            @Suppress("unused") v: View
        ) {
            fragment.dismiss()
        }

        private fun getHeaderType(fragment: ProductBottomDialogFragment) =
            fragment.headerViewType

        private fun getItemType(fragment: ProductBottomDialogFragment) =
            fragment.itemViewType

        private fun showServerMessage(
            fragment: ProductBottomDialogFragment,
            message: String
        ) {
            fragment.showMessageDialog(message)
        }

        private fun onUnlikeClick(
            fragment: ProductBottomDialogFragment,
            itemData: JSONObject,
            itemPosition: Int,
            likeButton: ToggleButton,
            animationImg: ImageView,
        ) {
            fragment.requestUnlike(itemData, itemPosition, likeButton, animationImg)
        }

        private fun onLikeClick(
            fragment: ProductBottomDialogFragment,
            itemData: JSONObject,
            itemPosition: Int,
            likeButton: ToggleButton,
            animationImg: ImageView,
        ) {
            fragment.requestLike(itemData, itemPosition, likeButton, animationImg)
        }

        /**
         * The view's tag holds the shareLink string set in bindMoneyBackLayout, so the listener
         * receives that link. The click is tracked first and the sheet is dismissed last.
         */
        private fun onShareClick(
            listener: ClickListener,
            fragment: ProductBottomDialogFragment,
            v: View
        ) {
            val trackingLog = TrackingLog("click.moneyback_layer.share",
                Log20BodyField.SEND_IMPRESSION, "Y")
            ClickTracker.trackClick(v, trackingLog)
            val tagData = v.tag
            listener.onClick(tagData)
            fragment.dismiss()
        }
    }

    /**
     * Adapter view types: position 0 uses headerViewType and every later position uses
     * itemViewType. They must differ, or onCreateViewHolder would build a header for every row.
     */
    private val itemViewType = 1
    private var headerViewType = 0
    private val densityConverter = ContentWidthHelper()
    /**
     * Parsed form of the "data" argument. It stays null when the argument is missing or blank, or
     * when parsing fails, and in that case onViewCreated binds nothing.
     */
    private var dataObject: JSONObject? = null
    /**
     * Stays "" until onCreateView runs. With no arguments it stays "", which inflates the
     * money-back layout.
     */
    private var type = ""
    private var recyclerView: RecyclerView? = null
    /**
     * Read only while bindMoneyBackLayout runs, so it must be set beforehand to take effect.
     */
    private var clickListener: ClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.BottomSheetDialog)

        // Applies the fragment's dialog animation to the window when a dialog already exists.
        dialog?.window?.attributes?.windowAnimations = StyleResources.DialogAnimation
    }

    /**
     * Configures the sheet to open fully expanded, skip the collapsed state and size to its
     * content, up to the computed maxHeight.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            dialog.behavior.apply {
                isFitToContents = true
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
                maxHeight = dpToPx(CountFormatter.getDensity(this@ProductBottomDialogFragment))
            }
            // DialogFragment creates the dialog before onCreateView fills type, so the argument is
            // parsed again here. A missing type counts as "cart", and unparsable JSON gives null,
            // which logs no impression.
            val argType = arguments?.getString("data")?.takeIf { it.isNotBlank() }?.let {
                runCatching { JSONObject(it).optString("type", "cart") }.getOrNull()
            }
            if (type == "cart" || argType == "cart") {
                val trackingLog = TrackingLog("impression.buy_box_cart.cart_go",
                    Log20BodyField.BTN_NAME, "구매>장바구니추천>장바구니바로가기노출",
                    Log20BodyField.SEND_IMPRESSION, "Y")
                Log20Tracker.trackCellSimple(trackingLog)
            }
        }

        return dialog
    }

    /**
     * Parses the argument before choosing a layout. If JSONObject throws, dataObject stays null
     * and type keeps its previous value ("" on first creation), so the money-back layout is
     * inflated but left unbound.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            arguments?.getString("data")?.takeIf {
                !it.isNullOrBlank()
            }?.let { data ->
                dataObject = JSONObject(data)
                // optString falls back to "cart" only when the key is missing; a present but empty
                // type gives "", which selects the money-back layout.
                type = dataObject?.optString("type", "cart").toString()
            }
        } catch (e: Exception) {
            AppLog.logException("ProductBottomDialogFragment", e)
        }

        return if (type == "cart") {
            inflater.inflate(LayoutIds.layout_product_cart_recommend_dialog_fragment, container, false)
        } else {
            inflater.inflate(LayoutIds.layout_product_money_back_dialog_fragment, container, false)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The binding class must match the layout chosen in onCreateView, so both branches test
        // the same type value.
        dataObject?.let {
            if (type == "cart") {
                bindCartLayout(CartAddedBottomSheetBinding.bind(view), it)
            } else {
                bindMoneyBackLayout(BalloonBinding.bind(view), it)
            }
        }

        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun dpToPx(dp: Float) = densityConverter.getContentWidth(dp)

    /**
     * Resets the lock screen instance, tracks the click, closes any open top popup browser, then
     * opens the cart app link. If any step throws, the exception is logged and the sheet is not
     * dismissed.
     */
    private fun goToCart() {
        try {
            LockScreenInstance.getInstance().reset()
            val trackingLog = TrackingLog("click.buy_box_cart.cart_go",
                Log20BodyField.BTN_NAME,
                "구매>장바구니추천>장바구니바로가기클릭",
                Log20BodyField.SEND_IMPRESSION, "Y")
            ClickTracker.trackClick(view, trackingLog)
            PopupBrowserManager.getInstance().closeTopIfOpen("")
            HbComponentManager.getInstance().openAppLink(DataManager.getInstance().getAppLink("cart"))
            dismiss()
        } catch (e: Exception) {
            AppLog.logException("ProductBottomDialogFragment", e)
        }
    }

    /**
     * Sends the unlike request for one recommended item. Tracking happens only when the item
     * carries a "logData" object; CHECK_VALUE "off" marks the direction, and POSITION_L2 is the
     * adapter position, where the header occupies 0.
     */
    private fun requestUnlike(
        itemData: JSONObject,
        itemPosition: Int,
        likeButton: ToggleButton,
        animationImg: ImageView,
    ) {
        try {
            if (itemData.optJSONObject("logData") != null) {
                val trackingLog = TrackingLog(itemData, "*like", "logData")
                with(trackingLog) {
                    putStringField(Log20BodyField.BTN_NAME, "구매>장바구니추천>좋아요")
                    putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                    putStringField(Log20BodyField.CHECK_VALUE, "off")
                    putIntField(Log20BodyField.POSITION_L2, itemPosition)
                }
                ClickTracker.trackClick(likeButton, trackingLog)
            }
            // optString yields "" when unlikeUrl is missing, and the request is still sent with
            // that value. The button state changes only later, in UnlikeCallback.
            val url = itemData.optString("unlikeUrl")
            val callback = UnlikeCallback(url, itemData, likeButton, animationImg, this)
            ApiCalls.requestText(url, -1, true, callback)
        } catch (e: Exception) {
            AppLog.logException("ProductBottomDialogFragment", e)
        }
    }

    /**
     * Mirror of requestUnlike: CHECK_VALUE is "on", the URL comes from "likeUrl", and the result
     * is applied by LikeCallback.
     */
    private fun requestLike(
        itemData: JSONObject,
        itemPosition: Int,
        likeButton: ToggleButton,
        animationImg: ImageView,
    ) {
        try {
            if (itemData.optJSONObject("logData") != null) {
                val trackingLog = TrackingLog(itemData, "*like", "logData")
                with(trackingLog) {
                    putStringField(Log20BodyField.BTN_NAME, "구매>장바구니추천>좋아요")
                    putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                    putStringField(Log20BodyField.CHECK_VALUE, "on")
                    putIntField(Log20BodyField.POSITION_L2, itemPosition)
                }
                ClickTracker.trackClick(likeButton, trackingLog)
            }
            val url = itemData.optString("likeUrl")
            val callback = LikeCallback(url, itemData, likeButton, animationImg, this)
            ApiCalls.requestText(url, -1, true, callback)
        } catch (e: Exception) {
            AppLog.logException("ProductBottomDialogFragment", e)
        }
    }

    /**
     * Binds the cart confirmation. The product image shows only when imageUrl is non-blank, and
     * tapping it just dismisses the sheet.
     */
    private fun bindCartLayout(binding: CartAddedBottomSheetBinding, dataObj: JSONObject) {
        binding.imgAddedCart.apply {
            dataObj.optString("imageUrl").takeIf { it.isNotBlank() }?.let {
                setImageUrl(it)
                setOnClickListener {
                    dismiss()
                }
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }


        binding.msgAddedCart.text = dataObj.optString("addCartMsg")
        binding.goCartText.text = dataObj.optString("goCartButton")
        // When addMsg is present, the sub message and arrow replace the go-to-cart text; otherwise
        // only the go-to-cart text shows. The whole goCartArea stays clickable in both cases.
        dataObj.optString("addMsg").takeIf {
            it.isNotBlank()
        }?.let {
            binding.subMsg.text = it
            binding.subMsg.visibility = View.VISIBLE
            binding.arrow.visibility = View.VISIBLE
            binding.goCartText.visibility = View.GONE
        } ?: run {
            binding.subMsg.visibility = View.GONE
            binding.arrow.visibility = View.GONE
            binding.goCartText.visibility = View.VISIBLE
        }
        binding.goCartArea.setOnClickListener {
            goToCart()
        }
        // The list is shown only when recommendArea has an "items" array with at least one entry.
        // A missing area, a missing array or an empty array all hide it.
        dataObj.optJSONObject("recommendArea")?.takeIf {
            it.optJSONArray("items")?.length()?.let { length ->
                length > 0
            } ?: false
        }?.let {
            with(binding.recommendList) {
                visibility = View.VISIBLE
                setupRecommendList(this, it)
            }
        } ?: run {
            binding.recommendList.visibility = View.GONE
        }
    }

    /**
     * Binds the money-back layout. The optString fallbacks for title, text and textColor apply
     * only when the key is absent, which matches how createShareDialog omits empty fields.
     */
    private fun bindMoneyBackLayout(binding: BalloonBinding, dataObj: JSONObject) {
        binding.apply {
            close.setOnClickListener {
                onCloseButtonClick(this@ProductBottomDialogFragment, it)
            }
            title.text = dataObj.optString("title", "아마존 머니백")
            // The image is both the banner and the entry point to the web view; the debounced
            // click keeps quick repeat taps from opening several dialogs.
            dataObj.optString("image").takeIf {
                it.isNotEmpty()
            }?.let { data ->
                image.apply {
                    setImageUrl(data)
                    setOnClickWithDebounce {
                        onLinkClick(dataObj, this, it)
                    }
                    visibility = View.VISIBLE
                }
            } ?: run {
                image.visibility = View.GONE
            }
            dataObj.optString("bgColor").takeIf {
                it.isNotEmpty()
            }?.let {
                bottomBg.setBackgroundColor(Color.parseColor(it))
            }
            // The balloon needs non-empty infoText and is shown only while ensureLoaded() returns
            // false.
            dataObj.optString("infoText").takeIf {
                it.isNotEmpty() && !LockScreenInstance.getInstance().ensureLoaded()
            }?.let {
                balloonText.text = it
                balloon.visibility = View.VISIBLE
            } ?: run {
                balloon.visibility = View.GONE
            }
            btnText.text = dataObj.optString("text", "머니백 상품 공유하기")
            btnText.setTextColor(
                Color.parseColor(dataObj.optString("textColor", "#ffffff"))
            )

            // Limit the image height so that the whole sheet fits within the behavior's max height
            if (root.isLaidOut && !root.isLayoutRequested) {
                // The cap is the behavior's maxHeight minus the close row, the divider, the button
                // area and its bottom margin. For example, 1200 − 100 − 2 − 150 − 24 leaves 924 px
                // for the image. It is applied only when isSettingEnabled() is true.
                if (DataManager.getInstance().isSettingEnabled()) {
                    (this@ProductBottomDialogFragment.dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
                        image.maxHeight = behavior.maxHeight - close.height -
                                divider.height - buttonBack.height -
                                ((buttonBack.layoutParams as? ViewGroup.MarginLayoutParams)
                                    ?.bottomMargin ?: 0)
                    }
                }
            } else {
                // Before the first layout, the heights read above would still be zero. The
                // listener therefore waits for the next layout pass and removes itself first, so
                // the cap is computed once.
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        if (DataManager.getInstance().isSettingEnabled()) {
                            (this@ProductBottomDialogFragment.dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
                                image.maxHeight = behavior.maxHeight - close.height -
                                        divider.height - buttonBack.height -
                                        ((buttonBack.layoutParams as? ViewGroup.MarginLayoutParams)
                                            ?.bottomMargin ?: 0)
                            }
                        }
                    }
                })
            }

            // The share link travels on the button's tag and is read back by onShareClick. Without
            // a listener the button has no click handler.
            clickListener?.let {
                with(buttonBack) {
                    tag = dataObj.optString("shareLink")
                    setOnClickListener { v ->
                        onShareClick(it, this@ProductBottomDialogFragment, v)
                    }
                }
            }
            // The share impression is logged once per bind and only while the fragment is attached
            // to a context.
            context?.let {
                ImpressionLogger.logImpressionSafely(it, dataObj, TrackingLog(
                    "impression.moneyback_layer.share",
                    Log20BodyField.SEND_IMPRESSION, "Y"))
            }
        }
    }

    /**
     * Call this before the view is created; a listener set after bindMoneyBackLayout has run is
     * never wired to the button.
     */
    fun setClickListener(listener: ClickListener) {
        try {
            clickListener = listener
        } catch (e: Exception) {
            AppLog.logException("ProductBottomDialogFragment", e)
        }
    }

    /**
     * Builds the adapter over the recommendArea JSON. Row 0 is a header bound from the whole
     * object, and row n shows items[n − 1].
     */
    private fun setupRecommendList(rv: RecyclerView, j: JSONObject) {
        recyclerView = rv
        ProductUtil.setupRecyclerView(rv)

        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                // One extra row for the header. A missing items array still yields 1, so only the
                // header appears.
                return j.optJSONArray("items")?.let {
                    it.length() + 1
                } ?: 1
            }

            override fun getItemViewType(position: Int) = when (position) {
                0 -> getHeaderType(this@ProductBottomDialogFragment)
                else -> getItemType(this@ProductBottomDialogFragment)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return when (viewType) {
                    getHeaderType(this@ProductBottomDialogFragment) -> HeaderViewHolder(
                        CartRecommendTitleBinding.inflate(inflater, parent, false)
                    )
                    else -> MoneyBackItemViewHolder(
                        ProductCartRecommendItemBinding.inflate(inflater, parent, false)
                    )
                }
            }

            override fun onBindViewHolder(
                viewHolder: RecyclerView.ViewHolder,
                position: Int
            ) {
                try {
                    when (viewHolder) {
                        is MoneyBackItemViewHolder -> {
                            // The position − 1 offset skips the header. For example, position 3
                            // shows items[2], while POSITION_L2 keeps the raw value 3.
                            j.optJSONArray("items")?.let { recommendItems ->
                                val item = recommendItems.optJSONObject(position - 1)
                                item?.let {
                                    ImpressionLogger.logImpression(
                                        context = rv.context,
                                        cell = it,
                                        jsonKey = "logData",
                                        bodyFields = mapOf(Log20BodyField.POSITION_L2 to position))
                                    viewHolder.binding.bindData(it)

                                    // A missing discountRate defaults to "0", which hides the
                                    // label. Any other string is shown with a percent sign, as
                                    // "15" becomes "15%".
                                    val rate = it.optString("discountRate", "0")
                                    viewHolder.binding.priceText.apply {
                                        if ("0" != rate) {
                                            text = "$rate%"
                                            visibility = View.VISIBLE
                                        } else {
                                            visibility = View.GONE
                                        }
                                    }
                                    // The delivery text is unitTxt followed directly by
                                    // optPrcText. It is hidden when unitTxt is blank, even if
                                    // optPrcText has a value.
                                    val text = it.optString("unitTxt")
                                    viewHolder.binding.deliveryText.apply {
                                        if (text.isNotBlank()) {
                                            this.text = text + it.optString("optPrcText")
                                            visibility = View.VISIBLE
                                        } else {
                                            visibility = View.GONE
                                        }
                                    }
                                    // The like state is held in isSelected, not in the
                                    // ToggleButton's checked state. onLikeToggleClick reads it,
                                    // and only successful callbacks change it.
                                    viewHolder.binding.toggleButton.apply {
                                        isSelected = it.optBoolean("isLike")
                                    }
                                    // The like animation image starts hidden on every bind;
                                    // LikeCallback shows it only after a successful like.
                                    viewHolder.binding.imageView.visibility = View.GONE
                                    viewHolder.binding.toggleButton.setOnClickListener { v ->
                                        onLikeToggleClick(this@ProductBottomDialogFragment,
                                            it, position, viewHolder, v)
                                    }
                                    viewHolder.itemView.setOnClickListener { v ->
                                        onItemClick(this@ProductBottomDialogFragment, position, it, v)
                                    }

                                    // satisfyRank is used as is. Otherwise starRate is divided by
                                    // 20, so 70 gives 3.5, and with neither key the rank is 0.0.
                                    val rank = when {
                                        it.has("satisfyRank") -> it.optDouble("satisfyRank", 0.0)
                                        it.has("starRate") -> it.optDouble("starRate", 0.0) / 20
                                        else -> 0.0
                                    }
                                    val reviewCount = it.optString("reviewCount")
                                    // The rating group shows only when the rank is at least 2.8
                                    // and reviewCount is non-empty. For example, a starRate of 50
                                    // gives 2.5 and hides it. deliveryView is hidden in both
                                    // branches.
                                    if (rank >= 2.8 && reviewCount.isNotEmpty()) {
                                        viewHolder.binding.deliveryView.visibility = View.GONE

                                        viewHolder.binding.group.apply {
                                            visibility = View.VISIBLE
                                        }
                                        viewHolder.binding.titleText.text =
                                            CellCreator.addThousandsSeparators(it
                                                    .optString("reviewCount"))
                                        viewHolder.itemView.let { itemView ->
                                            ProductUtils.setStarRating(itemView, rank)
                                        }
                                    } else {
                                        viewHolder.binding.apply {
                                            deliveryView.visibility = View.GONE
                                            group.visibility = View.GONE
                                        }
                                    }

                                    viewHolder.binding.iconImage.setup(it.optJSONObject("delivery"))

                                    // The item JSON stored as the row's tag is what onItemClick
                                    // reads to build its tracking log.
                                    viewHolder.itemView.tag = it
                                }
                            } ?: run {
                                // Hides the row when the items array is missing. Because
                                // getItemCount returns 1 in that case, only the header is ever
                                // bound.
                                viewHolder.itemView.visibility = View.GONE
                            }
                        }
                        is HeaderViewHolder -> {
                            viewHolder.binding.bindData(j)
                        }
                        else -> Unit
                    }
                } catch (e: Exception) {
                    AppLog.logException("ProductBottomDialogFragment", e)
                }
            }
        }
        rv.adapter = adapter
        rv.adapter?.notifyDataSetChanged()
    }

    /**
     * A selected button means the item is already liked, so the tap sends unlike; otherwise it
     * sends like. The row's animation image is passed to the request so the callback can update
     * it.
     */
    private fun onLikeToggleClick(
        fragment: ProductBottomDialogFragment,
        obj: JSONObject,
        position: Int,
        holder: RecyclerView.ViewHolder,
        v: View
    ) {
        if (v is ToggleButton) {
            if (v.isSelected) {
                onUnlikeClick(fragment, obj, position, v,
                    (holder as MoneyBackItemViewHolder).binding.imageView)
            } else {
                onLikeClick(fragment, obj, position, v,
                    (holder as MoneyBackItemViewHolder).binding.imageView)
            }
        }
    }

    /**
     * Tracking and navigation to the item's linkUrl need the tag set during binding; without it
     * only the dismiss happens. Position is the raw adapter position, with the header counted.
     */
    private fun onItemClick(
        fragment: ProductBottomDialogFragment,
        position: Int,
        obj: JSONObject,
        v: View
    ) {
        v.tag?.let {
            val trackingLog = TrackingLog(it as JSONObject)
            trackingLog.putIntField(Log20BodyField.POSITION_L2, position)
            ClickTracker.trackClick(v, trackingLog)
            PopupBrowserManager.getInstance().closeTopIfOpen("")
            HbComponentManager.getInstance().openAppLink(obj.optString("linkUrl"))
        }
        fragment.dismiss()
    }

    /**
     * Shows the server message only when the fragment's context is an Activity; otherwise nothing
     * is shown.
     */
    private fun showMessageDialog(message: String) {
        try {
            val activity = context
            if (activity is Activity) {
                AlertHelper(activity, message).run { show(activity) }
            }
        } catch (e: Exception) {
            AppLog.logException("ProductBottomDialogFragment", e)
        }
    }

    /**
     * Applies an unlike result. A null body returns at once, and a body that is not JSON is
     * logged. Status code 200 clears isLike in the item JSON, so a rebind shows the unliked state.
     * Any other code shows the server's d_message.
     */
    private class UnlikeCallback (
        private val url: String,
        private val itemData: JSONObject,
        private val likeButton: ToggleButton,
        private val animationImg: ImageView?,
        private val fragment: ProductBottomDialogFragment
    ) : Callback<String> {
        /**
         * Network failures are only logged; the button keeps its previous state, so the user can
         * tap again.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            AppLog.logError("ProductBottomDialogFragment", t.message)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            AppLog.logDebug("ProductBottomDialogFragment", "retrofit string url : $url")
            val responseStr = response.body() ?: return
            try {
                val data = JSONObject(responseStr)
                data.optJSONObject("status")?.let { status ->
                    if (200 == status.optInt("code")) {
                        itemData.put("isLike", false)
                        likeButton.isSelected = false
                        animationImg?.let {
                            it.visibility = View.GONE
                        }
                    } else {
                        val message: String = status.optString("d_message")
                        showServerMessage(fragment, message)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("ProductBottomDialogFragment", e)
            }
        }
    }

    /**
     * Applies a like result. Status code 200 sets isLike, selects the button and plays the
     * fade-out on the animation image. Other codes show d_message, and a null or non-JSON body
     * leaves the state unchanged.
     */
    private class LikeCallback (
        private val url: String,
        private val itemData: JSONObject,
        private val likeButton: ToggleButton,
        private val animationImg: ImageView?,
        private val fragment: ProductBottomDialogFragment
    ) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            AppLog.logError("ProductBottomDialogFragment", t.message)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            AppLog.logDebug("ProductBottomDialogFragment", "retrofit string url : $url")
            val responseStr = response.body() ?: return
            try {
                val data = JSONObject(responseStr)
                data.optJSONObject("status")?.let { status ->
                    if (200 == status.optInt("code")) {
                        try {
                            itemData.put("isLike", true)
                            likeButton.isSelected = true
                            animationImg?.let {
                                it.visibility = View.VISIBLE
                                FadeOutScaleAnimation.startFadeOut(it)
                            }
                        } catch (e: Exception) {
                            AppLog.logException("ProductBottomDialogFragment", e)
                        }
                    } else {
                        val message: String = status.optString("d_message")
                        showServerMessage(fragment, message)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("ProductBottomDialogFragment", e)
            }
        }
    }

    /**
     * Row holder for recommended items, used for every position after 0.
     */
    private class MoneyBackItemViewHolder(
        val binding: ProductCartRecommendItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class HeaderViewHolder(
        val binding: CartRecommendTitleBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the tag of the share button, which is the shareLink string taken from the data
     * JSON.
     */
    interface ClickListener {
        fun onClick(tagData: Any?)
    }
}
