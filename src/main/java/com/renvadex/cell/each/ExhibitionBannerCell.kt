/*
 * Builds a horizontally scrolling exhibition banner cell and fills it from a JSON object.
 * createListCell only inflates the layout; updateListCell later applies margins, loads the banner
 * image and binds up to eleven item slots from the "items" array. Each slot is drawn in one of
 * three modes chosen by its "type" field: "more" as a narrow link tile, "info" as a wide tile with
 * coupon and detail buttons, and any other value as a product tile with image, name and price.
 * Clicks go through the private open* helpers, which pick a URL field from the item and hand it to
 * HbComponentManager.openUrl, most of them after sending a click log. Cell views are reused, so
 * bindItems resets the scroll position and every slot's visibility and listeners on each bind.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.NumberFormatUtil
import com.renvadex.view.FixedHorizontalScrollView
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * 전시 배너 D 셀
 *
 */
abstract class ExhibitionBannerCell {
    companion object {
        private val TAG = ExhibitionBannerCell::class.simpleName

        /**
         * Fixed slot view ids in display order; the array size (11) caps how many "items" entries
         * are shown, and any entries beyond it are ignored.
         */
        private val itemIds = intArrayOf(
            ViewIds.item01,
            ViewIds.item02,
            ViewIds.item03,
            ViewIds.item04,
            ViewIds.item05,
            ViewIds.item06,
            ViewIds.item07,
            ViewIds.item08,
            ViewIds.item09,
            ViewIds.item10,
            ViewIds.item11
        )

        /**
         * 배너의 링크를 실행하는 일을 한다.
         * @param cellData 셀 데이터 객체
         * @param view 클릭 이벤트를 발생 시킨 뷰
         */
        private fun openLinkUrl1(cellData: JSONObject, view: View) {
            // Any exception from click logging or URL opening is caught and logged with TAG, so a
            // failing link never propagates out of the click listener.
            try {
                ClickTracker.sendClickLog(view)
                HbComponentManager.getInstance().openUrl(cellData.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * 정보 아이템의 상세보기 링크를 실행하는 일을 한다.
         * @param cellData 셀 데이터 객체
         * @param view 클릭 이벤트를 발생 시킨 뷰
         */
        private fun openMoreLink(cellData: JSONObject, view: View){
            try {
                // The log is built from the item itself with its link field replaced by linkUrl2
                // and "_more" appended to the event name, so a detail-button click on an item
                // whose event is "click.x" is recorded as "click.x_more" and can be told apart
                // from a tile click.
                val customTrackingLog = TrackingLog(cellData)
                customTrackingLog.putStringField(Log20BodyField.LINK_URL,cellData.optString("linkUrl2"))
                customTrackingLog.eventName = customTrackingLog.eventName + "_more"
                ClickTracker.sendCustomClickLog(view, customTrackingLog)
                HbComponentManager.getInstance().openUrl(cellData.optString("linkUrl2"))
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * 선택한 아이템의 링크를 실행하는 일을 한다.
         * @param cellData 셀 데이터 객체
         * @param view 클릭 이벤트를 발생 시킨 뷰
         */
        private fun openItemWithLog(cellData: JSONObject, view: View) {
            try {
                ClickTracker.sendClickLog(view)
                // optString returns "" when the key is absent, so the extra access-log request is
                // sent only for items that carry a non-empty clickLogLink.
                if( "" != cellData.optString("clickLogLink") ) {
                    AccessLogger.getInstance().requestAccessLog(
                        Intro.instance,
                        cellData.optString("clickLogLink")
                    )
                }
                HbComponentManager.getInstance().openUrl(cellData.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * 쿠폰으로 이동하는 일을 한다.
         * @param cellData 셀 데이터 객체
         * @param view 클릭 이벤트를 발생 시킨 뷰
         */
        private fun openCouponLink(cellData: JSONObject, view: View) {
            // Opens linkUrl1 directly with no click log; on an info tile this is the coupon
            // button, while the detail button uses linkUrl2.
            HbComponentManager.getInstance().openUrl(cellData.optString("linkUrl1"))
        }

        /**
         * 전시배너의 리스트 셀을 생성한다.
         * @param context
         * @param cellData 셀 데이터 객체
         * @param clickListener 셀 클릭에 대한 리스너
         * @return 전시배너의 리스트 셀 View
         */
        @JvmStatic
        fun createListCell(
            context: Context?,
            cellData: JSONObject?,
            clickListener: CellCreator.CellClickListener?
        ): View {
            // Only inflates the layout; nothing is bound here, so the returned view shows layout
            // defaults until updateListCell runs on it.
            val view: View = LayoutInflater.from(context).inflate(
                LayoutIds.cell_pui_exhibition_banner_d,
                null,
                false
            )
            return view
        }

        /**
         * 전시 배너의 아이템 그룹을 바인딩한다.
         * @param context
         * @param cellView 전시 배너 뷰
         * @param cellData 셀 데이터 객체
         */
        private fun bindItems(context: Context, cellView: View, cellData: JSONObject) {
            val hScrollView = cellView.findViewById<FixedHorizontalScrollView>(ViewIds.scrollView)
            // A reused view would otherwise keep the horizontal offset from its previous data.
            hScrollView.scrollTo(0, 0) // 이전 위치 스크롤 되지 않도록

            val itemsLengthCells: Int = itemIds.size
            // 모든 아이템 뷰를 미리 GONE 시킨다.
            for (i in 0 until itemsLengthCells) {
                // Slots shown by an earlier, longer binding must be hidden, because the loop below
                // only touches the first itemCnt slots.
                cellView.findViewById<View>(itemIds[i]).visibility = View.GONE
            }

            val itemsArray = cellData.optJSONArray("items")
            // Number of slots to fill: 14 entries give 11, 3 entries give 3, and a missing "items"
            // array gives 0 so nothing is shown.
            val itemCnt = Math.min(itemIds.size, itemsArray?.length() ?: 0)

            if (itemsArray != null && itemCnt > 0) {

                for (i in 0 until itemCnt) {

                    val v = itemsArray.optJSONObject(i) // 배열 내에 object
                    val cellItem = cellView.findViewById<LinearLayout>(itemIds[i])
                    cellItem.visibility = View.VISIBLE

                    val productLayout = cellItem.findViewById<View>(ViewIds.productLayout)
                    val moreLayout = cellItem.findViewById<View>(ViewIds.moreLayout)
                    val infoLayout = cellItem.findViewById<View>(ViewIds.infoLayout)

                    // The type decides the mode; an absent type yields "", which falls through to
                    // the product branch.
                    val type = v.optString("type")

                    if (type == "more") {
                        cellItem.setOnClickListener { openLinkUrl1(v, it) }
                        // This value becomes the slot width, not a margin: 88dp at a display
                        // density of 3.0 becomes 264 px.
                        val marginStart = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            88f,
                            context.resources.displayMetrics
                        ).toInt()
                        cellItem.layoutParams.width = marginStart

                        val mTitle = moreLayout.findViewById<TextView>(ViewIds.tv_title)
                        // The fallback is used only when prdNm is missing; a present but empty
                        // prdNm leaves the title empty.
                        mTitle.text = v.optString("prdNm", "더보기")
                        mTitle.setTextColor(context.resources.getColor(ColorResources.g14))

                        // 마지막 아이템일 때만 구분선을 표시한다
                        val separator1 = moreLayout.findViewById<View>(ViewIds.rightLine)
                        // With itemCnt 3, only a "more" tile at index 2 shows the line; a "more"
                        // tile earlier in the row hides it.
                        if (i == itemCnt - 1) {
                            separator1.visibility = View.VISIBLE
                        } else {
                            separator1.visibility = View.GONE
                        }

                        // Every branch sets all three sub-layouts, because a reused slot may still
                        // show the layout of a different type.
                        productLayout.visibility = View.GONE
                        infoLayout.visibility = View.GONE
                        moreLayout.visibility = View.VISIBLE

                        cellItem.setBackgroundResource(android.R.color.transparent)
                    } else if (type == "info") {
                        val boldTitle = cellItem.findViewById<TextView>(ViewIds.titleBold)
                        val title = cellItem.findViewById<TextView>(ViewIds.title)
                        val couponBtn = cellItem.findViewById<Button>(ViewIds.couponButton)
                        val moreBtn = cellItem.findViewById<Button>(ViewIds.detailButton)

                        // 쿠폰 표시여부
                        val couponUrl: String = v.optString("linkUrl1")
                        // The coupon button appears only when the info item has a non-empty
                        // linkUrl1, which is also the URL it opens.
                        if (couponUrl.length > 0) {
                            couponBtn.visibility = View.VISIBLE
                            couponBtn.setOnClickListener { openCouponLink(v, it) }
                        } else {
                            couponBtn.visibility = View.GONE
                        }

                        moreBtn.setOnClickListener { openMoreLink(v, it) }
                        // Clears any tile listener left by an earlier product or "more" binding,
                        // so an info tile reacts only through its buttons.
                        cellItem.setOnClickListener(null)

                        // 176dp, twice the width of a "more" tile; at density 3.0 this is 528 px.
                        val width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            176f,
                            context.resources.displayMetrics
                        ).toInt()
                        cellItem.layoutParams.width = width
                        cellItem.setBackgroundResource(android.R.color.transparent)

                        val boldDesc = v.optString("boldTitle")
                        // An empty boldTitle or title1 leaves that TextView's current text
                        // untouched.
                        if (boldDesc.length > 0) boldTitle.text = v.optString("boldTitle")

                        val desc = v.optString("title1")
                        if (desc.length > 0) title.text = v.optString("title1")

                        infoLayout.visibility = View.VISIBLE
                        productLayout.visibility = View.GONE
                        moreLayout.visibility = View.GONE

                    } else {
                        // 상품 정보
                        PuiUtil.bindProductImage(context, cellItem, v)
                        // 상품명
                        val title = productLayout.findViewById<TextView>(ViewIds.tv_title)
                        // extraText가 있으면 prdNm을 대체
                        val extraText = v.optString("extraText", "")
                        if (extraText.isNotEmpty()) {
                            title.text = extraText
                        } else {
                            title.text = v.optString("prdNm", "")
                        }
                        // 가격
                        var price: String = v.optString("finalDscPrc", "")
                        if (price.isEmpty()) {
                            price = v.optString("selPrc", "")
                        }
                        // Separators are added only to a plain numeric string such as "12000"; a
                        // value that already has a comma, like "12,000", or a non-numeric value is
                        // shown unchanged, and a null result from the helper keeps the raw string.
                        if (!price.contains(",") && NumberFormatUtil.isNumeric(price)) {
                            price = CellCreator.addThousandsSeparators(price) ?: price
                        }

                        // 상품 가격 및 원 텍스트뷰
                        val tvPrice = cellItem.findViewById<TextView>(ViewIds.tv_price)
                        val tvWon = cellItem.findViewById<TextView>(ViewIds.tv_won)

                        // The price and its currency label are shown or hidden together, so an
                        // item with neither price field shows no price row.
                        if (price.length > 0) {
                            tvPrice.text = price
                            tvPrice.visibility = View.VISIBLE
                            tvWon.visibility = View.VISIBLE
                        } else {
                            tvPrice.visibility = View.GONE
                            tvWon.visibility = View.GONE
                        }

                        DisplayUtil.setTextById(v.optString("optPrcText", ""), cellItem, ViewIds.priceWonTilt)

                        // Product tiles use openItemWithLog, the only handler that also sends the
                        // item's clickLogLink access log.
                        cellItem.setOnClickListener { openItemWithLog(v, it) }

                        productLayout.visibility = View.VISIBLE
                        moreLayout.visibility = View.GONE
                        infoLayout.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * 전시 배너의 이미지를 바인딩한다.
         * @param cellView 전시 배너 뷰
         * @param cellData 셀 데이터 객체
         */
        private fun bindImage(cellView: View, cellData: JSONObject) {
            val imageUrl = cellData.optString("imageUrl1")
            // With an empty imageUrl1 the image view is not updated at all.
            if (imageUrl.length > 0) cellView.findViewById<GlideImageView>(ViewIds.img).setImageUrl(
                imageUrl
            )
        }

        /**
         * List Cell - update
         * 전시배너의 리스트 셀을 업데이트한다.
         * @param context
         * @param cellData 셀 데이터 객체
         * @param cellView 전시베너 뷰
         * @param cellIndex 리스트 셀의 position 값
         */
        @JvmStatic
        fun updateListCell(
            context: Context,
            cellData: JSONObject,
            cellView: View,
            cellIndex: Int
        ) {
            // Unlike createListCell, this needs a non-null Context, because bindItems reads
            // display metrics and colours from it.
            PuiUtil.bindLayoutMargins(context, cellView, cellData)

            // 전시 배너의 이미지
            bindImage(cellView, cellData)

            // 전시 배너의 아이템 그룹
            bindItems(context, cellView, cellData)
        }
    }
}
