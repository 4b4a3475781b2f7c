/*
 * Builds and refreshes a banner cell whose header, horizontal item list and "more" footer come
 * from a JSON object. createListCell inflates the layout once, sizes the list from a measured
 * sample brand item and installs BrandRecoAdapter, and updateListCell rebinds text, images, click
 * handlers and the cell height for each data object. The adapter and onItemClick never read the
 * data passed in; they read the items array from the CellCreator.CellTag in the root view's tag.
 * Entries draw as brand or like rows by their type field, and every click is tracked before a link
 * opens.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.DiscountLogoBinding
import com.renvadex.databinding.PuiExhibitionBannerOutletBrandrecoBinding
import com.renvadex.databinding.TitleTextBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class ExhibitionBannerBrandRecoCell {

    companion object Helper {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            // Inflated without a parent, hence the suppressed InflateParams lint; this root is
            // returned even when a later step throws and is logged.
            val binding = PuiExhibitionBannerOutletBrandrecoBinding.inflate(LayoutInflater.from(context), null, false)

            try {
                val items = data.optJSONArray("items")

                // An absent or empty items array hides the whole wrapper and skips all listener
                // and adapter setup, so such a view has no adapter for updateListCell to refresh.
                if(items == null || items.length() <= 0){
                    binding.wrapper.visibility = View.GONE
                } else {
                    binding.wrapper.visibility = View.VISIBLE

                    // binding.root is passed along because its tag, not the data argument,
                    // supplies the items that onItemClick looks up by position.
                    binding.hListView.setOnItemClickListener { parent,v, position, id ->
                        onItemClick(binding.root, parent, v, position, id)
                    }

                    // listView 높이 설정
                    val headerSampleItem =
                        LayoutInflater.from(context).inflate(LayoutIds.cell_pui_exhibitionbanner_outlet_brandreco_brand_item, null)
                    // measure(0, 0) asks for UNSPECIFIED width and height, so the sample brand
                    // item reports its natural height, which becomes the fixed height of the
                    // horizontal list; like rows are not measured.
                    headerSampleItem.measure(0, 0)
                    val headerHeight = headerSampleItem.measuredHeight
                    val headerLayoutParams = binding.hListView.layoutParams
                    headerLayoutParams.height = headerHeight
                    binding.hListView.layoutParams = headerLayoutParams

                    // The adapter gets the cell root so it can read items from that root's tag on
                    // every call.
                    binding.hListView.adapter = createAdapter(context, binding.root)

                    // 브랜드명 클릭 리스너
                    binding.layoutTitle.setOnClickListener {
                        trackAndOpenLink1(data, it)
                    }

                    // "모두보기" 클릭 리스너
                    binding.layoutMore.setOnClickListener {
                        trackAndOpenMoreLink(data, it)
                    }

                    // 셀 비율 설정 (360:310)
                    val cellWidth = ScreenInfo.shared().widthPx
                    val cellParams = binding.cellLayout.layoutParams
                    cellParams.width = cellWidth
                    cellParams.height = (cellWidth * 310f / 360f).toInt()
                    binding.cellLayout.layoutParams = cellParams
                }

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            convertView: View,
            position: Int
        ) {
            try {
                // Margins come from the data, so they are applied again for every bind of a
                // recycled view.
                PuiUtil.bindLayoutMargins(context, convertView, data)
                val binding = PuiExhibitionBannerOutletBrandrecoBinding.bind(convertView)

                // Set again because the listeners from createListCell captured the earlier data
                // object; a recycled view must open the current data's links.
                binding.layoutTitle.setOnClickListener {
                    trackAndOpenLink1(data, it)
                }
                binding.layoutMore.setOnClickListener {
                    trackAndOpenMoreLink(data, it)
                }

                // Returns the horizontal list to its start so a reused cell does not keep the
                // previous scroll offset.
                binding.hListView.setScrollPosition(0)

                // 리스트 아이템 바인딩
                val items = data.optJSONArray("items")
                if (items != null && items.length() > 0) {
                    // The adapter reads the root's CellTag, not data, so this only re-reads that
                    // tag; if createListCell found no items no adapter was set, the as? cast gives
                    // null and nothing is notified.
                    val adapter = binding.hListView.adapter as? BaseAdapter
                    adapter?.notifyDataSetChanged()
                    binding.hListView.visibility = View.VISIBLE
                } else {
                    binding.hListView.visibility = View.GONE
                }

                // header 바인딩
                val title1 = data.optString("title1")
                binding.title1.text = title1
                binding.title1.contentDescription = title1
                DisplayUtil.wrapText(binding.title1)
                // 138 dp converted with the screen density plus the list height, e.g. density 3.0
                // and a 300 px list give 414 + 300 = 714 px; this replaces the 360:310 height set
                // at creation.
                val headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 138f, context.resources.displayMetrics).toInt() + binding.hListView.layoutParams.height

                binding.image1.setImageUrl(data.optString("imageUrl1"))
                binding.image1.setDefaultImageResId(DrawableIds.thum_default)


                // footer 바인딩
                val moreLinkText = data.optString("moreLinkText")
                binding.moreText.text = moreLinkText


                // 셀 전체 비율 설정
                val cellWidth = ScreenInfo.shared().widthPx
                val cellParams = binding.cellLayout.layoutParams
                cellParams.width = cellWidth
                cellParams.height = headerHeight
                binding.cellLayout.layoutParams = cellParams

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
            }
        }

        // header ~ 셀바디 영역 클릭리스너
        fun trackAndOpenLink1(data: JSONObject, layout: View) {
            try {
                //trackClick & 링크 이동
                ClickTracker.trackClick(layout)
                val linkUrl = data.optString("linkUrl1")
                HbComponentManager.getInstance().openUrl(linkUrl)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
            }
        }

        // "모두 보기" 영역 클릭리스너
        fun trackAndOpenMoreLink(data: JSONObject, layout: View) {
            try {
                //trackClick & 링크이동
                ClickTracker.trackClick(layout)
                val moreLinkUrl = data.optString("moreLinkUrl")
                HbComponentManager.getInstance().openUrl(moreLinkUrl)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
            }
        }

        /**
         * Finds the tapped entry by adapter position in the items of the cell's CellTag, sets that
         * tag's minHeight to -1, tracks the click on phoneclCartListItem with the entry's logData
         * and opens its linkUrl1 through openAppLink instead of openUrl. Nothing happens when the
         * tag or its items array is absent.
         */
        fun onItemClick(layout: PuiFrameLayout, parent: AdapterView<*>?, phoneclCartListItem: View, position: Int, id: Long){
            try {
                val cellTag = layout.tag as? CellCreator.CellTag
                val itemArray = cellTag?.data?.optJSONArray("items")
                if(cellTag != null && itemArray != null){
                    cellTag.minHeight = -1
                    ClickTracker.trackClick(phoneclCartListItem, TrackingLog(itemArray.optJSONObject(position), "logData"))

                    HbComponentManager.getInstance().openAppLink(itemArray.optJSONObject(position).optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
            }
        }

        /**
         * Keeps no item list of its own: every method reads items from container's
         * CellCreator.CellTag, so changing that tag's data and calling notifyDataSetChanged is
         * what changes the list.
         */
        class BrandRecoAdapter(val container: View, val context: Context): BaseAdapter(){
            override fun getCount(): Int {
                try {
                    // Zero rows whenever the tag is not a CellTag or has no data or items.
                    return ((container.tag as? CellCreator.CellTag)?.data?.optJSONArray("items")?.length()) ?: 0
                } catch (e: Exception) {
                    AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
                }

                return 0
            }

            override fun getItem(position: Int): Any? {
                try {
                    return ((container.tag as? CellCreator.CellTag)?.data?.optJSONArray("items"))?.optJSONObject(position)
                } catch (e: Exception) {
                    AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
                }
                return null
            }

            /**
             * Ids are just positions, so they are not stable when items change.
             */
            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            /**
             * Brand and like entries always get a freshly inflated layout rather than reusing
             * convertView; for any other type or a missing entry the incoming convertView is
             * returned as is, or an empty View when there is none.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                var view = convertView
                try {
                    val items = ((container.tag as? CellCreator.CellTag)?.data?.optJSONArray("items"))
                    val item = items?.optJSONObject(position)

                    if(item != null) {
                        val type = item.optString("type")

                        if(type == "brand") {
                            view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_exhibitionbanner_outlet_brandreco_brand_item, null)
                            Helper.bindBrandView(view, item)
                        } else if(type == "like") {
                            view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_exhibitionbanner_outlet_brandreco_like_item, null)
                            Helper.bindLikeView(view, item)
                        }

                        // Each bound row carries its JSON entry as its tag.
                        view?.tag = item
                    }


                } catch (e: Exception) {
                    AppLog.logger.logException("CellPuiExhibitionBannerOutletBrandReco", e)
                }

                return when (view ) {
                    null ->  View(context)
                    else -> view
                }
            }
        }

        /**
         * Binds a brand row through DiscountLogoBinding; discount, title and logo each go GONE
         * when optString returns an empty string, so rows without them collapse rather than show
         * blanks, while the main image always gets a URL and a default.
         */
        fun bindBrandView(view: View, item: JSONObject){
            val htBinding = DiscountLogoBinding.bind(view)

            htBinding.image2.setImageUrl(item.optString("imageUrl1"))
            htBinding.image2.setDefaultImageResId(DrawableIds.thum_default)

            val discountRate = item.optString("discountRate")
            if (discountRate.isNotEmpty()) {
                htBinding.discountRate.visibility = View.VISIBLE
                htBinding.discountRate.text = discountRate
            } else {
                htBinding.discountRate.visibility = View.GONE
            }

            val title1 = item.optString("title1")
            if (title1.isNotEmpty()) {
                htBinding.title1.visibility = View.VISIBLE
                htBinding.title1.text = title1
            } else {
                htBinding.title1.visibility = View.GONE
            }

            val logoUrl = item.optString("logoUrl")
            if (logoUrl.isNotEmpty()) {
                htBinding.logoImgLayout.visibility = View.VISIBLE
                htBinding.logoImg.setImageUrl(logoUrl)
                htBinding.logoImg.setDefaultImageResId(DrawableIds.thum_default)
            } else {
                htBinding.logoImgLayout.visibility = View.GONE
            }
        }

        /**
         * Binds a like row through TitleTextBinding with the same rule as bindBrandView: each of
         * title1, title2 and title3 is shown only when its string is non-empty.
         */
        fun bindLikeView(view: View, item: JSONObject){
            val htBinding = TitleTextBinding.bind(view)


            val title1 = item.optString("title1")
            if (title1.isNotEmpty()) {
                htBinding.title1.visibility = View.VISIBLE
                htBinding.title1.text = title1
            } else {
                htBinding.title1.visibility = View.GONE
            }

            val title2 = item.optString("title2")
            if (title2.isNotEmpty()) {
                htBinding.title2.visibility = View.VISIBLE
                htBinding.title2.text = title2
            } else {
                htBinding.title2.visibility = View.GONE
            }

            val title3 = item.optString("title3")
            if (title3.isNotEmpty()) {
                htBinding.title3.visibility = View.VISIBLE
                htBinding.title3.text = title3
            } else {
                htBinding.title3.visibility = View.GONE
            }
        }

        /**
         * cell must be the root whose tag holds the CellTag, since the adapter reads data only
         * through it.
         */
        fun createAdapter(context: Context, cell: View): BaseAdapter {
            return BrandRecoAdapter(cell, context)
        }
    }
}
