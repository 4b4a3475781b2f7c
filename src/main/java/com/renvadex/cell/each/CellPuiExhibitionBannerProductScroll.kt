/*
 * Builds a list cell made of a banner image above a horizontal product strip, and binds JSON cell
 * data into it. createListCell inflates the layout once and installs the adapter. updateListCell
 * rebinds a recycled view: it sets the colors and image, sizes the strip from measureHeight, and
 * feeds items to HorizontalProductItemAdapter. The adapter turns each JSON item into a product
 * card or a "more" card. Taps on the banner, a product or the "more" card send a tracker click and
 * then open the item's linkUrl through HbComponentManager.
 */
package com.renvadex.cell.each

import com.renvadex.cell.CellUtil
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.each.ProductCellHelper
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiExhibitionBannerProductScrollBinding
import com.renvadex.databinding.CellPuiExhibitionBannerProductScrollItemBinding
import com.renvadex.databinding.CellPuiExhibitionBannerProductScrollMoreBinding
import com.renvadex.intro.Intro
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.ProductScrollTracker
import com.renvadex.util.ViewUtil
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import org.json.JSONArray
import org.json.JSONObject
import com.renvadex.manager.HbComponentManager

abstract class CellPuiExhibitionBannerProductScroll{
    companion object{
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener?): View{
            val binding = CellPuiExhibitionBannerProductScrollBinding.inflate(LayoutInflater.from(context))

            // Screen width in dp is computed from the horizontal density. For example, 480 px at
            // 240 xdpi gives 320 and counts as small, while 720 px at 320 xdpi gives 360 and does
            // not.
            val isSmall =
                    (Intro.instance.getResources().getDisplayMetrics().widthPixels * 160 / Intro.instance.getResources().getDisplayMetrics().xdpi) <= 320.0f
            // The banner click reads its data from the root view's tag when tapped, not from opt,
            // so it follows whatever was bound last.
            binding.bannerImage.setOnClickListener { view -> onCellClick( binding, view) }
            if (isSmall) {
               // On narrow screens the banner fills its box by cropping rather than using the
               // layout's scale type.
               binding.bannerImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // Product and "more" card taps end here after their own tracking, and both open the
            // item's linkUrl.
            val listAdapter = HorizontalProductItemAdapter {
                HbComponentManager.getInstance().openUrl(it.optString("linkUrl"))
            }

            with(binding.recyclerView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = listAdapter
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, cellPosition:Int){
            val binding = CellPuiExhibitionBannerProductScrollBinding.bind(convertView)
            //트래커
            Tracker3.create(opt, opt.optJSONObject("logData")).setEnabled(true).bindView(convertView)
            //공통 초기화
            PuiUtil.bindLayoutMargins(context, convertView, opt)
            // When bgColor is absent or unusable, the container falls back to the fixed pink
            // default.
            binding.container.setBackgroundColor(opt.getColorOrParsedDefault("bgColor", "#e248aa"))

            //이미지
            opt.optNonEmptyString("imageUrl")?.let {
                binding.bannerImage.setImageUrl(it)
            }

            //상품정보
            opt.optJSONArray("items")?.let { productList ->
                val cardListHeight = measureHeight(productList)

                with(binding.recyclerView) {
                    // A fresh horizontal layout manager replaces the one set at creation on every
                    // bind.
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                    // The strip gets a fixed height equal to its tallest card, so cards of
                    // different heights don't resize the list while scrolling.
                    layoutParams?.also { lp ->
                        lp.height = PuiUtil.dpToPx(cardListHeight)
                    }
                }

                //아이템 업데이트
                (binding.recyclerView.adapter as HorizontalProductItemAdapter).also {
                    it.setCellPosition(cellPosition)
                    it.submitItems(productList)

                }

                //트래킹
                binding.recyclerView.clearOnScrollListeners()
                ProductScrollTracker.attach(convertView, binding.recyclerView, opt, productList)
            }
        }

        /**
         * Returns the tallest card height in dp among the items, skipping entries that aren't JSON
         * objects, and returns 0 for an empty array.
         */
        private fun measureHeight(productList: JSONArray): Int{
            var cardListHeight = 0
            for(i in 0 until productList.length()){
                val product = productList.optJSONObject(i) ?: continue
                var height = 0
                // Cards that show a logo or promotion tags reserve a taller top area, 188 dp
                // instead of 164 dp.
                height += if (product.has("verticalLogo") || product.has("promotionFlags")) 188 else 164
                height += 44 //가격

                product.optJSONObject("lowestPriceInfo")?.also {
                    val monthlyText = it.optString("monthlyText")
                    if (!monthlyText.isNullOrBlank()){
                        height += 19 //할부
                    }
                }

                //텐초
                height += 18

                //리뷰
                if(product.has("review")){
                    height += 17
                }

                //배송
                product.optJSONArray("deliveryInfos")?.also {
                    if (it.length() > 0){
                        height += 25
                    }
                }

                // A plain card comes to 164 + 44 + 18 + 14 = 240 dp. A card with every optional
                // part comes to 188 + 44 + 19 + 18 + 17 + 25 + 14 = 325 dp.
                height += 14 //cardwidget 고정 offset

                if(cardListHeight <= height) cardListHeight = height
                // 325 is the largest height any card can reach, so once it is hit no later item
                // can be taller and the loop stops early.
                if (cardListHeight >= 325) return cardListHeight
            }
            return cardListHeight
        }

        private fun onCellClick( binding: CellPuiExhibitionBannerProductScrollBinding, view: View){
            // The root's tag must be a CellCreator.CellHolder set by the caller. If its data is
            // null the click is ignored without tracking.
            val holder = binding.root.getTag() as CellCreator.CellHolder
            val cellData = holder.data ?: return
            Tracker.sendClick(view, TrackerEvent(cellData))
            HbComponentManager.getInstance().openUrl(cellData.optString("linkUrl"))
        }
    }

    /**
     * Items with the same diffKey value are treated as the same item and are animated rather than
     * rebound from scratch.
     */
    public class HorizontalProductItemAdapter(
        diffKey:String = "prdNo",
        private val clickListener: ((JSONObject) -> Unit)
    ) : ListAdapter<JSONObject, HorizontalProductItemAdapter.ProductViewHolder>(HorizontalProductItemAdapter.ProductDiffCallback(diffKey)) {
        private var cellPosition = 0

        override fun getItemViewType(position: Int): Int {
            // Items without a type default to "product" and get view type 0. Only "more" maps to
            // view type 1.
            return if (getItem(position).optString("type", "product") == "more"){
                1
            } else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if(viewType == 1){
                val binding = CellPuiExhibitionBannerProductScrollMoreBinding.inflate(inflater, parent, false)
                ProductViewHolder.MoreViewHolder(binding, clickListener)
            } else {
                val binding = CellPuiExhibitionBannerProductScrollItemBinding.inflate(inflater, parent, false)
                ProductViewHolder.ProductItemViewHolder(binding, clickListener)
            }
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: ProductViewHolder, position: Int) {
            // Passes a one-based position, so the first card is reported as 1 in click tracking.
            holder.bind(getItem(position), position + 1)
        }

        /**
         * Entries that aren't JSON objects are dropped, so adapter positions count only the object
         * entries. submitList then diffs against the current list.
         */
        fun submitItems(items: JSONArray) {
            val list = ArrayList<JSONObject>()
            for(i in 0 until  items.length()){
                items.optJSONObject(i)?.also {
                    list.add(it)
                }
            }
            submitList(list)
        }

        fun setCellPosition(cellPosition: Int) {
            this.cellPosition = cellPosition
        }

        sealed class ProductViewHolder(
            view: View,
            private val listener: ((JSONObject) -> Unit)
        ) : RecyclerView.ViewHolder(view){
            abstract val viewType: Int
            abstract fun bindData(item: JSONObject)

            fun bind(item: JSONObject, position:Int){
                bindData(item)
                // The click listener is replaced on each bind, so a recycled holder always reports
                // its current item and position.
                itemView.setOnClickListener { view ->
                    onItemClick(item, view, position)
                }
            }

            private fun onItemClick(item: JSONObject, view: View, position: Int){
                if(viewType == 0){
                    val event = TrackerEvent(item)
                    // Product clicks carry the one-based card position in tracker parameter 19.
                    // "More" clicks are tracked with their own event type instead.
                    event.setParam(19, position)
                    Tracker.sendClick(view, event)
                } else {
                    Tracker.sendClick(view, TrackerEvent(item, "*more", "logData"))
                }
                // The adapter's click listener runs only after the tracker click has been sent.
                listener(item)
            }

            class ProductItemViewHolder(
                private val binding: CellPuiExhibitionBannerProductScrollItemBinding,
                listener: ((JSONObject) -> Unit)
            ) : ProductViewHolder(binding.root, listener){
                override val viewType: Int = 0
                override fun bindData(item: JSONObject) {
                    val context = binding.root.context
                    //상품 이미지
                    item.optString("imageUrl").also {
                        binding.productImage.setImageUrl(it)
                    }

                    //상품노출정보
                    CellUtil.renderTags(
                        binding.promotionFlagView,
                        item.optJSONArray("promotionFlags"),
                        item.optJSONObject("verticalLogo")
                    )
                    binding.productName.text = item.optString("prdNm")
                    // Caps the name width at 2 + 18 + 98 = 118 dp.
                    ViewUtil.setMaxWidth(binding.productName, PuiUtil.dpToPx( 2 + 18 + 98))

                    //쿠폰
                    PuiUtil.bindMonthlyInfo(binding.root, item.optJSONObject("lowestPriceInfo"))

                    //가격정보
                    val price = binding.price
                    // The price text shrinks in steps of 1 dp from 16 to 13 dp to fit long prices
                    // rather than wrapping.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(price, 13, 16, 1, 1)
                    price.setText(
                        CellUtil.getSimplePriceSpannable(
                            item.optString("discountRate"),
                            item.optString("finalDscPrice"),
                            item.optString("unitText"),
                            item.optString("optPrcText")
                        )
                    )

                    //평점
                    item.optJSONObject("review")?.also { review->
                        binding.ratingView.setRating(
                            review.optString("point"),
                            review.optString("count"),
                            review.optBoolean("isAmazon")
                        )
                        // Visibility is set on both branches because holders are reused, and a
                        // card without a review must hide the rating a previous item showed.
                        binding.ratingView.visibility= View.VISIBLE
                    } ?: binding.ratingView.run { visibility = View.GONE }

                    //배송
                    binding.deliveryInfosContainer.setBenefits(item.optJSONArray("deliveryInfos"))
                }
            }
            /**
             * The trailing "more" card shows only a title. Its click still goes through the shared
             * tracking and listener.
             */
            class MoreViewHolder(
                private val binding: CellPuiExhibitionBannerProductScrollMoreBinding,
                listener: ((JSONObject) -> Unit)
            ) : ProductViewHolder(binding.root, listener){
                override val viewType: Int = 1

                override fun bindData(item: JSONObject) {
                    binding.titleText.setText(item.optString("title"))
                }
            }
        }

        class ProductDiffCallback(private val keyName: String): DiffUtil.ItemCallback<JSONObject>() {
            override fun areItemsTheSame(oldItem: JSONObject, newItem: JSONObject): Boolean {
                return isSameItem(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: JSONObject, newItem: JSONObject): Boolean {
                return isSameContent(oldItem, newItem)
            }

            fun isSameItem(oldItem: JSONObject, newItem: JSONObject): Boolean {
                // The different defaults make two items that both lack the key never count as the
                // same item, so they are replaced rather than matched.
                return oldItem.optString(keyName, "old") == newItem.optString(keyName,"new")
            }

            fun isSameContent(oldItem: JSONObject, newItem: JSONObject): Boolean {
                // Content equality compares the serialized JSON, so any change in a field, or in
                // key order, triggers a rebind.
                return oldItem.toString() == newItem.toString()
            }
        }
    }
}
