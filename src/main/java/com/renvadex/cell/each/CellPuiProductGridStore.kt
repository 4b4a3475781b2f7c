/*
 * Builds and rebinds a store product-grid list cell from a JSON options object. createListCell
 * inflates the layout and attaches the like, product-link and coupon handlers once. updateListCell
 * refreshes every view for a row, including up to three item sub-cells, and stores the row's JSON
 * in view tags so the handlers can read it at click time. The handlers act only when the root
 * view's tag is a CellCreator.CellHolder. Like and coupon clicks pass through Intro.checkLogin
 * first. A like toggle calls requestLike, and a successful result updates both the views and the
 * holder's data.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.StoreCellBinding
import com.renvadex.databinding.StoreItemBinding
import com.renvadex.global.util.AppGlobals
import com.renvadex.intro.Intro
import com.renvadex.retrofit.ApiClient
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerDispatcher
import com.renvadex.tracker.TrackerEvent
import com.renvadex.tracker.TrackerHub
import com.renvadex.tracker.TrackingData
import com.renvadex.util.ViewUtil
import com.renvadex.view.GlideImageView
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger
import org.json.JSONObject

/**
 * 스토어 샵 전용 상품 그리드.
 * 유닛 텍스트, 쿠폰 등 스토어 전용 요소를 포함한다.
 */
abstract class CellPuiProductGridStore {

    companion object {

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            // No parent is passed to the inflater, which is why the InflateParams lint warning is
            // suppressed.
            val binding = StoreCellBinding.inflate(LayoutInflater.from(context))

            // Listeners are attached only here and read view tags when clicked, so rebinding a
            // recycled view only has to refresh the tags.
            binding.likeButton.setOnClickListener { view -> onLikeClicked(binding, context, view) }
            binding.productLink.setOnClickListener { view -> onLinkUrl1Clicked(binding, view) }
            binding.couponButton.setOnClickListener { view -> onCouponClicked(binding, view) }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, index: Int) {
            try {
                // Any exception here or below aborts the rest of the binding and is only logged by
                // the catch at the end.
                val binding = StoreCellBinding.bind(convertView)

                PuiUtil.bindLayoutMargins(context, convertView, opt)
                // The default image stays visible when the options have no imageUrl1 or the load
                // does not replace it.
                binding.thumbnail.setDefaultImageResId(DrawableIds.store_bg_1_x)

                if (opt.has("imageUrl1")) {
                    binding.thumbnail.setImageUrl(opt.optString("imageUrl1"))
                }

                if (opt.has("title1")) {
                    binding.titleView1.visibility = View.VISIBLE
                    binding.titleView1.text = opt.optString("title1")
                } else {
                    binding.titleView1.visibility = View.GONE
                }

                if (opt.has("title2")) {
                    binding.titleView2.visibility = View.VISIBLE
                    binding.titleView2.text = opt.optString("title2")
                } else {
                    binding.titleView2.visibility = View.GONE
                }

                // The like button and count are shown only when both the like and cancel URLs are
                // non-empty, because onLikeResult needs whichever one matches the current state.
                if (opt.optString("likeUrl").isNotEmpty() && opt.optString("likeCancelUrl").isNotEmpty()) {
                    binding.likeButton.visibility = View.VISIBLE
                    binding.likeCountView.visibility = View.VISIBLE

                    // A missing likeYn defaults to "N", so the unliked icon is shown.
                    if ("Y" == opt.optString("likeYn", "N")) {
                        binding.likeButton.setImageResource(DrawableIds.ic_store_zzim_like)
                    } else {
                        binding.likeButton.setImageResource(DrawableIds.ic_store_zzim_unlike)
                    }

                    binding.likeButton.tag = opt

                    if (opt.has("likeCount")) {
                        binding.likeCountView.visibility = View.VISIBLE
                        binding.likeCountView.text = opt.optString("likeCount")
                    } else {
                        binding.likeCountView.visibility = View.GONE
                    }
                } else {
                    binding.likeButton.visibility = View.GONE
                    binding.likeCountView.visibility = View.GONE
                }

                // Clearing the tag makes onLinkUrl1Clicked return before opening anything,
                // although the click is still tracked.
                if (opt.has("linkUrl1")) {
                    binding.productLink.tag = opt
                } else {
                    binding.productLink.tag = null
                }

                // The coupon button exists only with linkUrl2. When title3 is absent the label is
                // hidden, and optString gives it empty text.
                if (opt.has("linkUrl2")) {
                    binding.couponButton.visibility = View.VISIBLE
                    binding.couponButton.tag = opt

                    if (opt.has("title3")) {
                        binding.titleView3.visibility = View.VISIBLE
                    } else {
                        binding.titleView3.visibility = View.GONE
                    }

                    binding.titleView3.text = opt.optString("title3")
                } else {
                    binding.couponButton.visibility = View.GONE
                    binding.titleView3.visibility = View.GONE
                }

                val items = opt.optJSONArray("items")
                // With no items, all three sub-cells are hidden and the method returns before the
                // width calculation.
                if (items == null || items.length() == 0) {
                    for (i in 0..2) {
                        getCellBinding(binding, i)?.root?.visibility = View.GONE
                    }
                    return
                }
                // This splits the width from AppGlobals, minus 48dp, across three columns, then
                // keeps 16dp of padding for the title. For example, 1080px at 3x density gives
                // (1080 - 144) / 3 = 312 and a title width of 264.
                val cellWidth = (AppGlobals.current().width() - PuiUtil.dpToPx(48)) / 3
                val adjustWidth = cellWidth - PuiUtil.dpToPx(16)

                for (i in 0..2) {
                    // Slots past the item count are hidden. With two items, only index 2 is
                    // hidden.
                    if (i >= items.length()) {
                        getCellBinding(binding, i)?.root?.visibility = View.GONE
                        continue
                    }

                    val itemOpt = items.optJSONObject(i)
                    val cell = getCellBinding(binding, i) ?: return
                    cell.root.visibility = View.VISIBLE
                    // This runs on every bind, and trackImpression's GAIMPRESSED flag keeps
                    // repeats from being sent. A convertView tag that is not a CellHolder throws
                    // here and is caught by the outer catch.
                    trackImpression(i, convertView.tag as CellCreator.CellHolder)

                    if (itemOpt.has("imageUrl1")) {
                        cell.thumbnail.setImageUrl(itemOpt.optString("imageUrl1"))
                        // Once the image has loaded, the thumbnail height is set to its width.
                        cell.thumbnail.setOnCompleteListener { iv, width, height ->
                            adjustSquareHeight(iv, width, height)
                        }
                    }

                    if (itemOpt.has("title1")) {
                        cell.titleView.text = itemOpt.optString("title1")
                        ViewUtil.setTextWidth(cell.titleView, adjustWidth)
                    }

                    if (itemOpt.has("finalDscPrice")) {
                        cell.priceView.visibility = View.VISIBLE
                        cell.priceView.text = CellCreator.addThousandsSeparators(itemOpt.optString("finalDscPrice"))
                        cell.unitView.visibility = View.VISIBLE
                        cell.unitView.text = itemOpt.optString("unitTxt")
                        cell.optionPriceView.visibility = View.VISIBLE
                        cell.optionPriceView.text = itemOpt.optString("optPrcText")
                        cell.counselView.visibility = View.GONE
                    }

                    // A "counsel" entry overrides the price views, even if a price was just shown.
                    // Its text colour falls back to the same blue when infoColor1 is missing or
                    // cannot be parsed.
                    val expInfo = itemOpt.optJSONObject("expansInfo")
                    if (expInfo != null && "counsel" == expInfo.optString("type")) {
                        val text1 = expInfo.optString("infoText1")
                        val color1 = expInfo.optString("infoColor1", "#0b83e6")
                        cell.priceView.visibility = View.GONE
                        cell.unitView.visibility = View.GONE
                        cell.optionPriceView.visibility = View.GONE
                        cell.counselView.visibility = View.VISIBLE
                        cell.counselView.text = text1
                        cell.counselView.setTextColor(PuiUtil.parseColorOr(color1, "#0b83e6"))
                    }

                    // Recycled sub-cells have their listener and tag cleared, so an item without a
                    // link cannot open a previous item's URL.
                    if (itemOpt.has("linkUrl1")) {
                        cell.root.setOnClickListener { view -> onCellClicked(convertView, i, view) }
                        cell.root.tag = itemOpt
                    } else {
                        cell.root.setOnClickListener(null)
                        cell.root.tag = null
                    }
                }
            } catch (e: Exception) {
                Logger.logError("CellPuiProductGrid_Store", e)
            }
        }

        /**
         * clickFlag 1 marks a row-level control click, while onCellClicked uses 0 for item clicks.
         * The click is tracked before the login check, so it is counted even if the user does not
         * log in.
         */
        private fun onLikeClicked(binding: StoreCellBinding, context: Context, view: View) {
            val holder = binding.root.tag
            if (holder is CellCreator.CellHolder) {
                holder.clickFlag = 1
                Tracker.trackClick(view, TrackerEvent(holder, "*like"))
                Intro.checkLogin { loggedIn -> onLikeResult(holder, context, binding, loggedIn) }
            }
        }

        /**
         * The holder's current likeYn picks the request. "Y" sends likeCancelUrl, and anything
         * else sends likeUrl.
         */
        private fun onLikeResult(holder: Any, context: Context, binding: StoreCellBinding, loggedIn: Boolean) {
            if (loggedIn) {
                val cellHolder = holder as CellCreator.CellHolder
                val isLiked = "Y" == cellHolder.data.optString("likeYn")
                val url = if (isLiked) cellHolder.data.optString("likeCancelUrl") else cellHolder.data.optString("likeUrl")

                // Only a successful response changes anything. On failure the icon and count keep
                // their old values.
                requestLike(context, url) { success, data ->
                    if (success) {
                        try {
                            val likeYn = data?.optString("isLike")
                            val likeCount = data?.optString("likeCntStr")

                            if ("Y" == likeYn) {
                                binding.likeButton.setImageResource(DrawableIds.ic_store_zzim_like)
                            } else {
                                binding.likeButton.setImageResource(DrawableIds.ic_store_zzim_unlike)
                            }

                            // The server's isLike and likeCntStr are written back into the
                            // holder's data, so the next toggle picks the opposite URL.
                            binding.likeCountView.text = likeCount
                            (holder as CellCreator.CellHolder).data.put("likeYn", likeYn)
                            (holder as CellCreator.CellHolder).data.put("likeCount", likeCount)
                        } catch (e: Exception) {
                            Logger.logError("CellPuiProductGrid_Store", e)
                        }
                    }
                }
            }
        }

        /**
         * The tracking and login flow matches onLikeClicked, but the tracked label is "*coupon".
         */
        private fun onCouponClicked(binding: StoreCellBinding, view: View) {
            val holder = binding.root.tag
            if (holder is CellCreator.CellHolder) {
                holder.clickFlag = 1
                Tracker.trackClick(view, TrackerEvent(holder, "*coupon"))
                Intro.checkLogin { loggedIn -> onCouponResult(view, loggedIn) }
            }
        }

        private fun onCouponResult(view: View, loggedIn: Boolean) {
            if (loggedIn) {
                // The view is the coupon button, whose tag updateListCell set to the row's JSON
                // whenever linkUrl2 was present.
                val opt = view.tag as JSONObject

                HbComponentManager.getInstance().openUrl(opt.optString("linkUrl2"))
            }
        }

        /**
         * The product click is tracked before the tag check, so a row without linkUrl1 still
         * records a click but opens nothing.
         */
        private fun onLinkUrl1Clicked(binding: StoreCellBinding, view: View) {
            val holder = binding.root.tag
            if (holder is CellCreator.CellHolder) {
                holder.clickFlag = 1
                Tracker.trackProductClick(view)

                val opt = view.tag as? JSONObject ?: return

                HbComponentManager.getInstance().openUrl(opt.optString("linkUrl1"))
            }
        }

        /**
         * Maps slot indexes 0, 1 and 2 to the three sub-cell bindings and returns null for any
         * other index.
         */
        private fun getCellBinding(binding: StoreCellBinding, index: Int): StoreItemBinding? {
            return when (index) {
                0 -> binding.item0
                1 -> binding.item1
                2 -> binding.item2
                else -> null
            }
        }

        /**
         * ResponseCallback turns the raw string response into the (success, data) pair that
         * onLikeResult consumes.
         */
        private fun requestLike(context: Context, url: String, callback: (Boolean, JSONObject?) -> Unit) {
            ApiClient.send(url, -1, true, ResponseCallback(callback))
        }

        // Sends the impression log only once per item, marked by GAIMPRESSED.
        private fun trackImpression(index: Int, holder: CellCreator.CellHolder) {
            try {
                // getJSONArray throws when "items" is missing, and the outer catch logs it. A
                // non-object entry yields null and is skipped.
                val opt = holder.data.getJSONArray("items").optJSONObject(index)

                if (opt != null) {
                    val data: TrackingData? = Tracker.createData(holder, index)

                    if (data != null) {
                        if ("Y" != data.json?.optString("GAIMPRESSED")) {
                            try {
                                // The flag is stored on the tracking data's JSON, so later binds
                                // of the same item find "Y" and send nothing.
                                data.json?.put("GAIMPRESSED", "Y")
                            } catch (e: Exception) {
                                Logger.logException(e)
                            }

                            // The impression URL is sent with the device id, then the same data is
                            // handed to the dispatcher with the holder.
                            TrackerHub.client().send(data.trackUrl, TrackerHub.client().deviceId(), null)
                            TrackerDispatcher.get().dispatch(data, holder)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        private fun adjustSquareHeight(iv: GlideImageView, width: Int, height: Int) {
            try {
                val params = iv.layoutParams
                // Copies the view's current width into the height of its layout params to keep the
                // thumbnail square.
                params.height = iv.width
            } catch (e: Exception) {
                Logger.logError("CellPuiProductGrid_Store", e)
            }
        }

        private fun onCellClicked(convertView: View, index: Int, view: View) {
            val holder = convertView.tag as CellCreator.CellHolder

            // clickFlag 0 distinguishes an item sub-cell click from the row-level controls, which
            // set 1.
            holder.clickFlag = 0
            Tracker.trackItemClick(view, index)

            // The sub-cell's tag is its item JSON, which updateListCell sets only when the item
            // has linkUrl1.
            val itemOpt = view.tag as JSONObject

            HbComponentManager.getInstance().openUrl(itemOpt.optString("linkUrl1"))
        }
    }
}
