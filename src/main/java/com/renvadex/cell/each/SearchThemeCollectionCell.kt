/*
 * Builds and binds a themed product collection cell from JSON. createListCell inflates the layout,
 * attaches a CellTag and wires the contents-info and add-to-cart buttons. When at least two items
 * exist, updateListCell binds the background, title, a two- or three-tile product row, the cart
 * summary and the contents block. Each bind step stores its JSON section as a child view's tag,
 * and the click handlers read those tags back. Adding to the cart calls the API only when
 * LockScreenInstance.ensureLoaded() returns true; otherwise it opens the login screen. The
 * response can hide the cart row and refresh the cart count.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cart.CartCountManager
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ProductCardBinding3
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.setLayoutHeight
import com.renvadex.view.GlideImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import com.renvadex.view.pager.TitleImageViewPagerDialog
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

// 주제 기획전
internal abstract class SearchThemeCollectionCell {

    companion object {

        /**
         * Inflates the cell without a parent and stores a CellTag holding the view and the data,
         * with zeroed numeric fields. updateListCell later casts this tag back and overwrites it.
         * Listeners are set only once here, so they read their JSON from view tags at click time
         * rather than capturing the data.
         */
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val layoutId = LayoutIds.cell_search_theme_collection
            val v = LayoutInflater.from(context).inflate(layoutId, null, false)
            v.tag = CellCreator.CellTag(Objects.requireNonNull(v), data, 0, 0, 0, 0, 0)

            // 콘텐츠 정보
            val contentsView = v.findViewById<View>(ViewIds.contentsInfo)
            // The safe call skips the listener when the layout has no contentsInfo view. The tag
            // this listener reads is set in bindContents.
            contentsView?.setOnClickListener { onContentsInfoClick(context, it) }

            // 장바구니
            val cartAddBnt = v.findViewById<View>(ViewIds.addCartBtn)
            // Passes the whole cell view so the response callback can later find and hide its
            // cartInfo row.
            cartAddBnt?.setOnClickListener { onAddCartClick(v, it) }

            return v
        }


        /** 장바구니 담기 콜백 */
        private class AddCartCallback(private val json: JSONObject, private val view: View) : Callback<String> {
            @Suppress("UNUSED_PARAMETER")
            private fun dismissDialog(di: DialogInterface, i: Int) {
                try {
                    di.dismiss()
                } catch (e: Exception) {
                    AppLog.eWithTag("CellSearchThemeCollection", e)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable)  {
                // On a network failure the message is only logged, and the user sees no alert.
                AppLog.d("CellSearchThemeCollection", t.message)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    // A response with a null body is ignored entirely.
                    if (response.body() != null) {
                        // A body that is not a JSON object throws and is logged by the catch
                        // below.
                        val body = JSONObject(response.body())
                        val msg = body.optString("message")
                        if (StringUtil.isNotEmpty(msg)) {
                            AlertHelper(Intro.instance, null, msg).also { mah ->
                                mah.setCancelable2(false)
                                mah.setPositiveButton("확인", { di, i -> dismissDialog(di, i) })
                                mah.show(Intro.instance)
                            }
                            // json is the cartInfo object that was the button's tag, so this flag
                            // stays in the bound data and keeps the row hidden if the same data is
                            // bound again.
                            json.put("isGone", "Y")
                            val cartTv = view.findViewById<View>(ViewIds.cartInfo)
                            cartTv?.visibility = View.GONE
                        } else {
                            HbComponentManager.getInstance().openAppLink("app://showAnimation/addBasket")
                        }
                        // successInCart is checked whether or not a message was present, so an
                        // alert and a cart count refresh can both happen.
                        val dataSpace = body.optString("successInCart")
                        if (dataSpace == "Y") {
                            // 장바구니 상품담기수
                            CartCountManager.fetchCartCount()
                        }
                    }
                } catch (e: Exception) {
                    AppLog.eWithTag("CellSearchThemeCollection", e)
                }
            }
        }

        /** 장바구니 담기 요청 */
        private fun requestAddCart(view: View, cartLink: String, json: JSONObject) {
            // Only when ensureLoaded() returns true is cartLink requested with AddCartCallback.
            // Otherwise the login activity is started and no cart request is sent.
            if (LockScreenInstance.getInstance().ensureLoaded()) {
                ApiCalls.requestCallback(cartLink, -1, true, AddCartCallback(json, view))
            } else {
                val loginUrl = DataManager.AppSettings.getInstance().getUrl("login")
                val intent = Intent(Intro.instance, AppLoginActivity::class.java).apply {
                    // SINGLE_TOP with CLEAR_TOP reuses an existing login activity in the task and
                    // clears the activities above it, instead of stacking a new copy.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("URL", loginUrl)
                }
                Intro.instance.startActivityForResult(intent, 79)
            }
        }

        /** 장바구니 담기 클릭 리스너 */
        private fun onAddCartClick(view: View, clickedView: View) {
            try {
                // The button's tag is the cartInfo JSON set by bindCartInfo. If it is null or not
                // a JSONObject, the cast throws and the click is only logged.
                val json = clickedView.tag as JSONObject
                val cartLink = json.optString("cartLink")
                // A blank cartLink means no request and no tracking. Otherwise tracking is
                // recorded after the request is started.
                if (cartLink.isNotBlank()) {
                    requestAddCart(view, cartLink, json)
                    ClickTracker.track(clickedView, TrackingLog(json, "logData"))
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
            }
        }

        /** 콘텐츠 정보 클릭 리스너 */
        private fun onContentsInfoClick(context: Context, view: View) {
            try {
                // The tag is the contents JSON set in bindContents. A missing tag makes the cast
                // throw, and the error is logged.
                val json = view.tag as JSONObject
                val popupJson = json.optJSONObject("popup")
                // Without a popup object, the click neither tracks nor opens a dialog.
                if (popupJson != null) {
                    ClickTracker.track(view, TrackingLog(json, "logData"))
                    val dialog = TitleImageViewPagerDialog(context, popupJson)
                    dialog.show()
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
            }
        }

        /** 콘텐츠 정보 */
        private fun bindContents(view: View, json: JSONObject)  {
            // contentsInfo
            val contentsView = view.findViewById<View>(ViewIds.contentsInfo)

            try {
                val contentsJson = json.optJSONObject("contents")
                if (contentsJson == null) {
                    contentsView.visibility = View.GONE
                } else {
                    // Log
                    contentsJson.optJSONObject("logData")?.optJSONObject("dataBody")?.put("send_impression", "Y")
                    TrackingData.Factory.create(contentsJson, contentsJson.optJSONObject("logData"))
                        .attachTo(contentsView)

                    val popupJson = contentsJson.optJSONObject("popup")
                    // Without a popup there is nothing to open, so the block is hidden. Its tag is
                    // still set below.
                    if (popupJson==null) {
                        contentsView.visibility = View.GONE
                    } else {
                        contentsView.visibility = View.VISIBLE

                        // 콘텐츠 타이틀
                        val titleTv = contentsView.findViewById<TextView>(ViewIds.contentsTitle)
                        titleTv.text = contentsJson.optString("title")

                        // 콘텐츠 이름 라벨
                        val contentsLabelview = contentsView.findViewById<TextView>(ViewIds.contentsLabel)
                        // Falls back to the built-in label only when the subTitle key is absent.
                        contentsLabelview.text = contentsJson.optString("subTitle", "콘텐츠Lab")
                    }

                    // onContentsInfoClick reads this tag back to find the popup.
                    contentsView.tag = contentsJson
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
                contentsView.visibility = View.GONE
            }
        }

        /** 장바구니 정보 */
        private fun bindCartInfo(view: View, json: JSONObject) {
            val cartInfoView = view.findViewById<View>(ViewIds.cartInfo)
            val cartDivideView = view.findViewById<View>(ViewIds.cartDivide)

            try {
                val cartInfoJson = json.optJSONObject("cartInfo")
                // isGone=Y is written by AddCartCallback after a response with a message, so
                // binding again keeps the cart row and divider hidden.
                if (cartInfoJson == null || cartInfoJson.optString("isGone") == "Y") {
                    cartInfoView.visibility = View.GONE
                    cartDivideView.visibility = View.GONE
                } else {
                    // Log
                    cartInfoJson.optJSONObject("logData")?.optJSONObject("dataBody")?.put("send_impression", "Y")
                    TrackingData.Factory.create(cartInfoJson, cartInfoJson.optJSONObject("logData"))
                        .attachTo(cartInfoView)

                    val addCartBtn = view.findViewById<View>(ViewIds.addCartBtn)
                    // The tag is set before the cartLink check, so the button carries this
                    // cartInfo even when the row ends up hidden.
                    addCartBtn?.tag = cartInfoJson

                    val cartLink = cartInfoJson.optString("cartLink")
                    if (cartLink.isBlank()) {
                        cartInfoView.visibility = View.GONE
                        cartDivideView.visibility = View.GONE
                    } else {
                        cartInfoView.visibility = View.VISIBLE
                        cartDivideView.visibility = View.VISIBLE

                        // 판매가
                        val priceTv = cartInfoView.findViewById<TextView>(ViewIds.price)
                        priceTv.text = CellCreator.addThousandsSeparators(cartInfoJson.optString("totalPrice"))
                        // The default color is used only when totalPriceColor is absent. An
                        // invalid value throws into the catch, which hides the whole cart row and
                        // divider.
                        priceTv.setTextColor(Color.parseColor(cartInfoJson.optString("totalPriceColor", "#FF0038")))

                        // 가격단위
                        val priceUnitTv = cartInfoView.findViewById<TextView>(ViewIds.priceUnit)
                        priceUnitTv.text = cartInfoJson.optString("unitTxt")

                        // 장바구니 담기 라벨
                        val addCartLabelTv = cartInfoView.findViewById<TextView>(ViewIds.addCartLabel)
                        // Falls back to the built-in label when cartLinkLabel is absent.
                        addCartLabelTv.text = cartInfoJson.optString("cartLinkLabel", "한번에 담기")
                    }
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)

                // Any failure in this section hides both the cart row and its divider together.
                cartInfoView.visibility = View.GONE
                cartDivideView.visibility = View.GONE
            }
        }

        /**
         * Sets the spacer height to half the image row height minus half the plus icon height,
         * using integer division. For example, a 301px row and a 40px icon give 150 - 20 = 130px.
         * It reads measured heights, so it only gives real values after layout, which is why the
         * caller posts it.
         */
        private fun alignSpacer(view: View)  {
            val itemLayout = view.findViewById<LinearLayout>(ViewIds.prdImgLayout)
            val itemHeight = itemLayout.height

            val plus = view.findViewById<ImageView>(ViewIds.plus_img0)
            val plusHeight = plus.height

            val spacer = view.findViewById<View>(ViewIds.space)
            spacer.setLayoutHeight(itemHeight/2 - plusHeight/2)
        }

        /**
         * A blank linkUrl does nothing. Otherwise the link is opened first and the click is
         * tracked after.
         */
        private fun onItemClick(json: JSONObject, view: View)  {
            try {
                val url = json.optString("linkUrl")
                if (url.isNotBlank()) {
                    HbComponentManager.getInstance().openAppLink(url)
                    ClickTracker.track(view, TrackingLog(json))
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
            }
        }

        /**
         * Shows the price block and hides the counsel text. Missing keys give empty text because
         * optString returns "", so earlier values are always overwritten.
         */
        private fun bindPrice(view: View, json: JSONObject)  {
            // layouts
            val layouts = ProductCardBinding3.bind(view)

            layouts.counsel.visibility = View.GONE
            layouts.priceLayout.visibility = View.VISIBLE

            // 판매가
            layouts.price.text = CellCreator.addThousandsSeparators(json.optString("price"))

            // 가격단위
            layouts.priceUnit.text = json.optString("unitTxt")

            // 가격 prefix
            layouts.optPrcText0.text = json.optString("pricePrefix")

            // 옵션 가격 텍스트
            layouts.optPrcText1.text = json.optString("optPrcText")
        }

        /**
         * json here is the counselInfo object, not the item itself, and its title is shown in
         * place of the price block.
         */
        private fun bindCounsel(view: View, json: JSONObject)  {
            // layouts
            val layouts = ProductCardBinding3.bind(view)

            layouts.counsel.visibility = View.VISIBLE
            layouts.priceLayout.visibility = View.GONE

            // 상담형
            val counselTextView = layouts.counsel
            try {
                counselTextView.text = json.optString("title")
                // Uses the default color only when titleColor is absent. An invalid color keeps
                // the title text already set and only logs the error.
                counselTextView.setTextColor(Color.parseColor(json.optString("titleColor", "#111111")))
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
            }
        }

        /**
         * Binds one product tile: tracking marked as shown, title, image, then the price or
         * counsel block depending on whether counselInfo exists, and finally a click listener.
         */
        private fun bindItem(view: View, json: JSONObject)  {
            try {
                // Log
                TrackingData.Factory.create(json, json.optJSONObject("logData"))
                    .setShown(true)
                    .attachTo(view)

                // 상품명 (공백허용)
                val titleView = view.findViewById<TextView?>(ViewIds.prdTitle)
                titleView?.text = json.optString("title")

                // 상품이미지
                val imageView = view.findViewById<GlideSoldOutAdultImageView>(ViewIds.prdImg)
                imageView.bindData(json.optString("imageUrl"), json)

                val counselJson = json.optJSONObject("counselInfo")
                if (counselJson == null)
                    bindPrice(view, json)
                else
                    bindCounsel(view, counselJson)

                // Each bind replaces the previous listener, so a click always uses the JSON of the
                // item bound most recently.
                view.setOnClickListener { onItemClick(json, it) }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
            }
        }

        private fun bindItems(view: View, items: JSONArray) {
            try {
                val item0 = view.findViewById<View>(ViewIds.item0)
                val item1 = view.findViewById<View>(ViewIds.item1)
                val item2 = view.findViewById<View>(ViewIds.item2)

                val views = arrayOf(item0, item1, item2)

                // Binds three tiles when more than two items exist and two tiles otherwise. For
                // example, 5 items bind only indexes 0 to 2, and the rest are ignored.
                val min: Int = if (items.length() > 2) 3 else 2

                for (i in 0..<min) {
                    bindItem(views[i], items.optJSONObject(i))
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
            }
        }

        private fun bindItemContainers(view: View, json: JSONObject)  {
            val items = json.optJSONArray("items")
            // No items array, or fewer than two items, leaves the containers untouched.
            if (items==null || items.length()<2) {
                return
            }

            var count = items.length()
            val twoItemContainerView = view.findViewById<View>(ViewIds.twoItemContainer)
            val threeItemContainerView = view.findViewById<View>(ViewIds.threeItemContainer)
            // Exactly two items use the two-slot container. Three or more use the three-slot
            // container. Only one of the two is left visible.
            if (count == 2) {
                twoItemContainerView.visibility = View.VISIBLE
                threeItemContainerView.visibility = View.GONE
                bindItems(twoItemContainerView, items)
                // Posted so alignSpacer runs after layout, when the image row and plus icon have
                // measured heights. Run immediately, it could read 0 for both.
                twoItemContainerView.post { alignSpacer(twoItemContainerView) }
            } else if (count >= 3) {
                twoItemContainerView.visibility = View.GONE
                threeItemContainerView.visibility = View.VISIBLE
                bindItems(threeItemContainerView, items)
                threeItemContainerView.post { alignSpacer(threeItemContainerView) }
            } else {
                AppLog.d("CellSearchThemeCollection", "item length error ($count)")

                view.visibility = View.GONE
            }
        }

        /** 상품타이틀 */
        private fun bindTitle(view: View, json: JSONObject) {
            // The collection view, title and subtitle are all looked up nullably, so any that are
            // missing are skipped.
            val collectionView = view.findViewById<View?>(ViewIds.productCollection)
            if (collectionView != null) {
                // 타이틀
                val titleTv = collectionView.findViewById<TextView?>(ViewIds.title)
                titleTv?.text = json.optString("title")

                // 부제
                val subtitleView = collectionView.findViewById<TextView?>(ViewIds.subTitle)
                subtitleView?.text = json.optString("subTitle")
            }
        }

        /** 배경 */
        private fun bindBackground(view: View, json: JSONObject) {
            try {
                val bgImageUrl = json.optString("bgImageUrl")
                val bgImageView = view.findViewById<GlideImageView>(ViewIds.bgImage)
                val bgColorView = view.findViewById<View>(ViewIds.bgColor)
                val space0View = view.findViewById<Space>(ViewIds.space0)

                // A non-blank bgImageUrl takes priority over bgColor and sets space0 to 106dp.
                // Without an image, the solid color is shown and space0 is set to 24dp.
                if (bgImageUrl.isNotBlank()) {
                    bgImageView.imageUrl = bgImageUrl

                    space0View.setLayoutHeight(PuiUtil.dpToPx(106))

                    bgColorView.visibility = View.GONE
                    bgImageView.visibility = View.VISIBLE
                } else {
                    // bgColor defaults to white only when the key is absent. An invalid color
                    // throws before the space and visibility updates, so those keep whatever state
                    // they had.
                    bgColorView.setBackgroundColor(Color.parseColor(json.optString("bgColor", "#ffffff")))

                    space0View.setLayoutHeight(PuiUtil.dpToPx(24))

                    bgColorView.visibility = View.VISIBLE
                    bgImageView.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellSearchThemeCollection", e)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // The tag must be the CellTag attached in createListCell, or the cast throws. It is
            // updated in place with the current view, data and position.
            val viewHolder = view.tag as CellCreator.CellTag
            viewHolder.view = view
            viewHolder.data = data
            viewHolder.position = position

            val items = data.optJSONArray("items")
            // With a missing array or fewer than two items, the whole block is hidden and no
            // section is bound.
            if (items==null || items.length()<2) {
                view.findViewById<View>(ViewIds.blockLayout).visibility = View.GONE
                AppLog.d("CellSearchThemeCollection", "item length is under 2, this block visibility is Gone")
            } else {
                view.findViewById<View>(ViewIds.blockLayout).visibility = View.VISIBLE
                // Sections bind in this order: background, title, product tiles, cart, contents.
                // bindBackground, bindCartInfo and bindContents catch their own errors, so a
                // failure in one of them does not stop the later sections.
                bindBackground(view, data)
                bindTitle(view, data)
                bindItemContainers(view, data)
                bindCartInfo(view, data)
                bindContents(view, data)
            }
        }
    }
}
