/*
 * Builds and fills grid cells for a product list from JSON cell data, with four layouts (banner,
 * store, brand, product) inside one inflated view. `createListCell` only inflates the view, and
 * `updateListCell` later picks a layout from `moduleType` and hands off to one bind helper.
 * Product cells can also fetch a follow-up "dynamic element" block and splice it into the grid
 * adapter's data. That splicing depends on shared state: `IntroUtil.blockKeys` per fragment and
 * `DynamicElementState`. A product click must first record its block key, so that a later bind of
 * that same cell triggers the request.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridRoundBasicBinding
import com.renvadex.dynamicElement.DynamicElementState
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.IntroUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setLayoutWidth
import com.renvadex.video.VideoDisplayUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductGridCellFactory {
	companion object {
		@JvmStatic
		@SuppressLint("InflateParams")
		fun createListCell(context: Context, cellInfo: JSONObject, cellClick: CellCreator.CellClickListener): View {
			return ProductGridRoundBasicBinding.inflate(LayoutInflater.from(context)).root
		}

		@JvmStatic
		fun updateListCell(context: Context, cellInfo: JSONObject, cell: View, position: Int) {
			val binding = ProductGridRoundBasicBinding.bind(cell)
			try {
				PuiUtil.bindLayoutMargins(context, cell, cellInfo)
				val trackingBody = cellInfo.optJSONObject("logData")
				TrackingData.factory.ofJson(cellInfo, trackingBody).attachTo(cell)

				// A reused view may still show the frame from an earlier product bind. It is
				// hidden first, and `bindProduct` may show it again.
				binding.dynamicElementFrame.isVisible = false

				// A missing or empty `moduleType` is treated as a product. Any unknown value hides
				// all four layouts, leaving only the margins, tracking data and content
				// description.
				when (cellInfo.optString("moduleType")) {
					"banner" -> bindBanner(cellInfo, binding)
					"store" -> bindStore(cellInfo, binding)
					"brand" -> bindBrand(cellInfo, binding)
					"", "product" -> bindProduct(cellInfo, binding, context, position)
					else -> {
						binding.brandTypeLayout.isGone = true
						binding.bannerTypeLayout.isGone = true
						binding.storeTypeLayout.isGone = true
						binding.productTypeLayout.isGone = true
					}
				}
				binding.root.contentDescription = cellInfo.optString("imageUrlAlt")
			} catch (e: Exception) {
				AppLog.logExceptionQuietly(e)
			}
		}

		/**
		 * Four columns when the debug flag is on, otherwise two.
		 */
		val columnCount: Int
			get() = if (Mobile11stApplication.isDebugEnabled) 4 else 2
		/**
		 * Computed again on every read, from the current screen width. For example, with a 1080px
		 * screen, a dp-to-px factor of 3 and two columns: the gap is 36px and the padding is 96px,
		 * so each cell is (1080 − 36 − 96) / 2 = 474px.
		 */
		val cellWidth: Int
			get() {
				val gapWidthPx = PuiUtil.dpToPx(12) * (columnCount - 1)
				val horizontalPaddingPx = PuiUtil.dpToPx(16) * 2
				return (ScreenInfo.shared().widthPx - gapWidthPx - horizontalPaddingPx) / columnCount
			}

		/**
		 * Shows only the banner layout. A click logs the tracking data and then opens `linkUrl`
		 * through `openUrl`.
		 */
		private fun bindBanner(cellInfo: JSONObject, binding: ProductGridRoundBasicBinding) {
			try {
				binding.bannerTypeLayout.isVisible = true
				binding.brandTypeLayout.isGone = true
				binding.storeTypeLayout.isGone = true
				binding.productTypeLayout.isGone = true

				binding.bannerTypeLayout.setLayoutWidth(cellWidth)
				binding.bannerTypeLayout.setCardBackgroundColor(cellInfo.getColorOrDefault("bgColor", Color.WHITE))

				binding.bannerImage.setImageUrl(cellInfo.optString("imageUrl"))
				binding.bannerText.text = cellInfo.optString("text")
				binding.bannerSubText.text = cellInfo.optString("subText")

				binding.root.setOnClickListener {
					val trackingLog = TrackingLog(cellInfo)
					ClickTracker.track(binding.root, trackingLog)
					HbComponentManager.getInstance().openUrl(cellInfo.optString("linkUrl"))
				}
			} catch (e: Exception) {
				AppLog.logException("CellPuiProductGridRoundBasic", e)
			}
		}

		/**
		 * Shows only the brand layout. The card background defaults to white when `bgColor` is
		 * absent.
		 */
		private fun bindBrand(cellInfo: JSONObject, binding: ProductGridRoundBasicBinding) {
			try {
				binding.storeTypeLayout.isGone = true
				binding.bannerTypeLayout.isGone = true
				binding.brandTypeLayout.isVisible = true
				binding.productTypeLayout.isGone = true

				binding.brandCard.setCardBackgroundColor(cellInfo.getColorOrDefault("bgColor", Color.WHITE))
				binding.brandTypeLayout.setLayoutWidth(cellWidth)
				// A restricted-rated item shows the adult placeholder unless the lock-screen flag
				// is set. In that case the real image URL is never loaded.
				if (cellInfo.optBoolean("isRestrictedRated", false)
					&& !LockScreenInstance.getInstance().isTmallStatic) {
					binding.brandAdultImage.isVisible = true
				} else {
					binding.brandAdultImage.isGone = true
					binding.brandImage.setImageUrl(cellInfo.optString("imageUrl"))
				}

				binding.brandText.text = cellInfo.optString("text")
				binding.brandSubText.text = cellInfo.optString("subText")
				binding.brandBadgeView.bind(null, cellInfo.optJSONObject("badge"))

				binding.root.setOnClickListener {
					val trackingLog = TrackingLog(cellInfo)
					ClickTracker.track(binding.root, trackingLog)
					HbComponentManager.getInstance().openUrl(cellInfo.optString("linkUrl"))
				}
			} catch (e: Exception) {
				AppLog.logException("CellPuiProductGridRoundBasic", e)
			}
		}

		/**
		 * Shows only the product layout and fills every product sub-view. The order matters,
		 * because `bindTimer` reads the dynamic-element frame's visibility set just above it.
		 */
		private fun bindProduct(cellInfo: JSONObject, binding: ProductGridRoundBasicBinding, context: Context, position: Int) {
			binding.productTypeLayout.isVisible = true
			binding.bannerTypeLayout.isGone = true
			binding.brandTypeLayout.isGone = true
			binding.storeTypeLayout.isGone = true

			binding.productTypeLayout.setLayoutWidth(cellWidth)
			// The frame is 8dp wider than the cell, while the text content below uses a width 8dp
			// narrower.
			binding.dynamicElementFrame.setLayoutWidth(cellWidth + Mobile11stApplication.dp8)

			val dynamicElement = cellInfo.optJSONObject("dynamicElement")
			val currentFragment = Intro.instance.currentFragment as? MainNativeFragment
			// The dynamic element is loaded only when this cell's `APP_BLOCK_KEY` matches the key
			// stored for the current fragment. That key is stored by a click on a product with a
			// dynamic element, so the cell that was clicked gets its extra block on the next bind.
			if (currentFragment != null) {
				val blockKey = IntroUtil.blockKeys[currentFragment.identifier]
				if (blockKey != null && cellInfo.optString("APP_BLOCK_KEY") == blockKey) {
					loadDynamicElement(position, dynamicElement)
					binding.dynamicElementFrame.isVisible = true
				}
			}

			bindTimer(binding, cellInfo)

			val contentWidth = cellWidth - Mobile11stApplication.dp8
			val isSoldOut = cellInfo.optBoolean("isSoldOut")

			binding.viewProductImage.bindProduct(cellInfo.optString("imageUrl"), cellInfo.optBoolean("isRestrictedRated"), isSoldOut)
			bindVideo(binding, cellInfo)
			bindAdBadge(binding, cellInfo)
			bindLogo(binding, cellInfo)

			PuiUtil.bindMonthlyInfo(binding.root, cellInfo.optJSONObject("lowestPriceInfo"))

			bindPrice(binding, cellInfo)

			binding.textTitle.text = cellInfo.optString("prdNm")
			DisplayUtil.wrapTextLines(binding.textTitle, contentWidth)
			CellUtil.bindPriceLayout(binding.maxDiscountLayout, cellInfo.optJSONObject("maxDiscount"))
			bindReview(binding, cellInfo)
			bindBrandName(binding, cellInfo)
			bindOfficialSeller(binding, cellInfo)

			binding.viewBenefits.renderDeliveryRows(cellInfo.optJSONArray("deliveryInfos"), 1)

			bindWatcher(binding, cellInfo)

			// Clicks on sold-out products do nothing. Other clicks first send the ad
			// click-tracking URLs, if any, then log the click, then open the link.
			binding.root.setOnClickListener {
				if (!isSoldOut) {	//soldout 처리
					AccessLogger.getInstance().sendTrackingUrls(context,
						cellInfo.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))

					val trackingLog = TrackingLog(cellInfo)
					ClickTracker.track(binding.root, trackingLog)

					if (dynamicElement != null) {
						// The fragment is looked up again at click time, not captured from bind
						// time. The key is stored only when the current screen is a
						// `MainNativeFragment`.
						val currentFragment = Intro.instance.currentFragment as? MainNativeFragment
						val fragmentIdentifier = currentFragment?.identifier
						if (fragmentIdentifier != null) {
							IntroUtil.blockKeys[fragmentIdentifier] = cellInfo.optString("APP_BLOCK_KEY")
							DynamicElementState.markReadyToRequest(dynamicElement)
						}
					}

					HbComponentManager.getInstance().openUrl(cellInfo.optString("linkUrl"))
				}
			}

			applyImageFlag(binding)
		}

		/**
		 * Shows only the store layout, with a top-left to bottom-right gradient. Each of its two
		 * colors falls back to its own default when its key is missing.
		 */
		private fun bindStore(cellInfo: JSONObject, binding: ProductGridRoundBasicBinding) {
			try {
				binding.storeTypeLayout.isVisible = true
				binding.bannerTypeLayout.isGone = true
				binding.brandTypeLayout.isGone = true
				binding.productTypeLayout.isGone = true
				binding.storeTypeLayout.setLayoutWidth(cellWidth)

				val colorArray = intArrayOf(
					cellInfo.getColorOrParsedDefault("bgColor1", "#949EA7"),
					cellInfo.getColorOrParsedDefault("bgColor2", "#5B6167")
				)
				binding.storeTypeInnerLayout.background = GradientDrawable(GradientDrawable.Orientation.TL_BR, colorArray)
				if (cellInfo.optBoolean("isRestrictedRated", false)
					&& !LockScreenInstance.getInstance().isTmallStatic) {
					binding.storeAdultImage.isVisible = true
				} else {
					binding.storeAdultImage.isGone = true
					binding.storeImage.setImageUrl(cellInfo.optString("imageUrl"))
				}


				binding.storeText.text = cellInfo.optString("text")
				// Converts the `tags` array to strings. A missing array, or a failure while
				// converting it, gives an empty array.
				val tags = cellInfo.optJSONArray("tags")?.let {
					try {
						Array(it.length()) { index -> it.optString(index) }
					} catch (e: Exception) {
						null
					}
				} ?: arrayOf()

				// With no tags, the plain sub-text is shown. With any tags, the tag view replaces
				// it.
				if (tags.isEmpty()) {
					binding.storeMedBig.isGone = true
					binding.storeSubText.isVisible = true
					binding.storeSubText.text = cellInfo.optString("subText")
				} else {
					binding.storeSubText.isGone = true
					binding.storeMedBig.isVisible = true
					binding.storeMedBig.setTags(tags);
				}

				val nestedPosition = cellInfo.optJSONObject("shortcut")
				val bottomText = nestedPosition?.optString("text1")

				// The bottom shortcut row appears only when `shortcut.text1` is non-empty. Its own
				// click logs the shortcut's tracking data, with the parent's `PL1`/`PL2` positions
				// added.
				if (nestedPosition != null && !bottomText.isNullOrEmpty()) {
					binding.storeBottomText.text = nestedPosition.optString("text1")
					DisplayUtil.wrapTextLines(binding.storeBottomText, cellWidth - Mobile11stApplication.dp36)

					binding.storeBottomText.isVisible = true
					binding.storeDivider.isVisible = true
					binding.storeBottomLayer.isVisible = true

					binding.storeBottomLayer.setOnClickListener {
						val trackingLog = TrackingLog(nestedPosition)
						trackingLog.putIntField(Log20BodyField.POSITION_L1, cellInfo.optInt("PL1"))
						trackingLog.putIntField(Log20BodyField.POSITION_L2, cellInfo.optInt("PL2"))
						ClickTracker.track(binding.root, trackingLog)

						HbComponentManager.getInstance().openAppLink(nestedPosition.optString("linkUrl"))
					}
				} else {
					// Text and divider are made invisible, so they still take up space, while the
					// bottom layer is removed from layout entirely.
					binding.storeBottomText.isInvisible = true
					binding.storeDivider.isInvisible = true
					binding.storeBottomLayer.isGone = true
				}

				// Store clicks open the link through `openAppLink`, whereas banner, brand and
				// product clicks use `openUrl`.
				binding.root.setOnClickListener {
					val trackingLog = TrackingLog(cellInfo)
					ClickTracker.track(binding.root, trackingLog)
					HbComponentManager.getInstance().openAppLink(cellInfo.optString("linkUrl"))
				}
			} catch (e: Exception) {
				AppLog.logException("CellPuiProductGridRoundBasic", e)
			}
		}

		/**
		 * Load dynamic element for product cell from network
		 */
		private fun loadDynamicElement(position: Int, dynamicElement: JSONObject?) {
			// Returns without a request when the element or its `linkUrl` is absent or blank. It
			// also returns when `DynamicElementState` already reports the element as requested, so
			// repeated binds issue no more calls.
			val url = dynamicElement?.optString("linkUrl")
			if (url.isNullOrBlank()) return

			if (DynamicElementState.isRequested(dynamicElement)) return

			ApiCalls.requestCached(url, -1, true, InsertCellCallback(position, dynamicElement))
		}

		/**
		 * Handles the dynamic-element response by rebuilding the adapter's data with the new
		 * blocks right after the item at `position`. A failed call, or a response without
		 * `resultCode` 200 and a `data` array, leaves the list and the requested mark unchanged.
		 */
		private class InsertCellCallback(private val position: Int, private val dynamicElement: JSONObject?) : Callback<String> {
			override fun onResponse(call: Call<String>, response: Response<String>) {
				try {
					val json = response.body()
					if (json != null) {
						val root = JSONObject(json)
						if (root.optInt("resultCode") == 200) {
							val data = root.optJSONArray("data")
							if (data != null) {
								val currentFragment = Intro.instance.currentFragment
								if (currentFragment is MainNativeFragment) {
									val adapter = (currentFragment as MainNativeFragment).getGridAdapterInstance()
									val currentItems = adapter.getData()

									// Order of the new array: the items from 0 through `position`,
									// then the dynamic items, then the rest. For example, with
									// `position` 2, five items and two dynamic blocks, the result
									// is [0, 1, 2, d0, d1, 3, 4].
									val newItems = JSONArray()
									for (i in 0..position) {
										newItems.put(currentItems.optJSONObject(i))
									}
									val dynamicItems = PuiUtil.buildBlockList(data, currentItems.optJSONObject(position))
									val insertAtInDyn = position
									for (i in 0 until dynamicItems!!.length()) {
										val item = dynamicItems.optJSONObject(i)
										item?.let {
											// Each inserted block takes `APP_CARRIER_KEY` from the
											// item at `position`, the item that triggered the
											// insertion.
											it.put("APP_CARRIER_KEY", currentItems.optJSONObject(insertAtInDyn).opt("APP_CARRIER_KEY"))
											newItems.put(it)
										}
									}
									for (i in (position + 1) until currentItems.length()) {
										newItems.put(currentItems.optJSONObject(i))
									}

									// The new array is built, set and styled before the adapter is
									// notified, so the grid redraws once with the full list.
									CellUtil.buildFromArray(newItems)

									adapter.setData(newItems)
									CellUtil.applyStyles(adapter)
									adapter.notifyDataSetChanged()
									// Telling DynamicElementState about the insertion happens only
									// after a successful replace, so isRequested can stop a second
									// insertion on a later bind.
									DynamicElementState.markRequested(dynamicElement)

									val fragment = Intro.instance.currentFragment
									if (fragment is MainNativeFragment) {
										fragment.smoothScrollTo(300)
									}
								}
							}
						}
					}
				} catch (e: Exception) {
					AppLog.logExceptionQuietly(e)
				}
			}

			override fun onFailure(call: Call<String>, t: Throwable) {
			}
		}

		/**
		 * The ad badge appears only when `adInfo` exists and `useBadge` is true. Tapping it passes
		 * the ad info to `bindLayerInfoClick`.
		 */
		private fun bindAdBadge(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			val adInfo = cellInfo.optJSONObject("adInfo")
			if (adInfo == null) {
				binding.adInfo.isGone = true
				return
			}
			if (adInfo.optBoolean("useBadge")) {
				binding.adInfo.isVisible = true
				binding.adInfo.setOnClickListener {
					bindLayerInfoClick(adInfo, it)
				}
			} else {
				binding.adInfo.isGone = true
			}
		}

		/**
		 * Prefers the English brand name and falls back to the Korean name when the English one is
		 * blank. The label is hidden whenever the resulting text is blank, including when there is
		 * no brand object.
		 */
		private fun bindBrandName(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			val brand = cellInfo.optJSONObject("brand")
			if (brand != null) {
				val engName = brand.optString("engName")
				binding.brandName.text = if (engName.isBlank()) brand.optString("korName") else engName
			} else {
				binding.brandName.text = ""
			}
			binding.brandName.isVisible = binding.brandName.text.isNotBlank()
		}

		/**
		 * With neither logo nor country, the origin info is reset through the no-argument
		 * overload. Otherwise each part is passed, or null when its key is missing or empty.
		 */
		private fun bindLogo(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			val logo = cellInfo.optJSONObject("logo")
			val country = cellInfo.optJSONObject("country")
			if (logo == null && country == null) {
				binding.viewShipping.setOriginInfo()
				return
			}
			binding.viewShipping.setOriginInfo(
				logo?.optNonEmptyString("imageUrl"),
				TextStyler.formatText(country?.optNonEmptyString("text"), country?.optNonEmptyString("color"))
			)
		}

		/**
		 * A blank or missing `label` defaults to "공식". The whole official-seller row is hidden
		 * when the object is absent.
		 */
		private fun bindOfficialSeller(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			val officialSeller = cellInfo.optJSONObject("officialSeller")
			if (officialSeller != null) {
				val label = officialSeller.optString("label")
				binding.officialSellerLabelText.text = if (label.isBlank()) "공식" else label
				binding.officialSellerStore.text = officialSeller.optString("storeName")
				binding.officialSellerLayout.isVisible = true
			} else {
				binding.officialSellerLayout.isGone = true
			}
		}

		/**
		 * This relies on `bindProduct` having already set the dynamic-element frame's visibility.
		 * When the frame is shown, both the promotions and the rank badge are hidden.
		 */
		private fun bindTimer(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			if (binding.dynamicElementFrame.isVisible) {
				binding.viewPromotions.isGone = true
				binding.rankBadgeView.isGone = true
				return
			}

			// A timer replaces the rank badge. The promotions container is cleared before the
			// timer is added, so a reused view never stacks timers.
			val timer = cellInfo.optJSONObject("timer")
			if (timer == null) {
				binding.viewPromotions.isGone = true
				binding.rankBadgeView.bind(null, cellInfo.optJSONObject("badge"))
				binding.rankBadgeView.isVisible = true
			} else {
				binding.rankBadgeView.isGone = true
				binding.viewPromotions.let {
					it.removeAllViews()
					it.addTimerWithIcon(timer)
					it.isVisible = true
				}
			}
		}

		/**
		 * The unit falls back to "원" only when `unitText` is absent. The other fields default to
		 * empty strings.
		 */
		private fun bindPrice(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			val discountRate = cellInfo.optString("discountRate")
			val finalPrice = cellInfo.optString("finalDscPrice")
			val unit = cellInfo.optString("unitText", "원")
			val optPrice = cellInfo.optString("optPrcText")
			val rentalText = cellInfo.optString("rentalText")
			binding.price.text = CellUtil.getPriceSpannable(
				discountRate,
				finalPrice,
				unit,
				optPrice,
				13,
				rentalText
			)
		}

		/**
		 * The accessibility text reads "평점 5점 중에 …점" using the point value, with an empty score
		 * when `point` is missing or empty. Without a review object, the rating view is reset
		 * through the no-argument overload.
		 */
		private fun bindReview(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			val review = cellInfo.optJSONObject("review")
			if (review != null) {
				val count = review.optNonEmptyString("count")
				val score = review.optNonEmptyString("point")
				binding.viewRating.updateReview(score, count, review.optBoolean("isAmazon", false))
				AccessibilityUtil.setDescriptionParts(
					binding.viewRating,
					"평점 5점 중에 ${score ?: ""}점"
				)
			} else {
				binding.viewRating.updateReview()
			}
		}

		/**
		 * The video view is shown and bound only when `VideoDisplayUtil` reports a movie for this
		 * cell. Otherwise it is removed from layout.
		 */
		private fun bindVideo(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			if (VideoDisplayUtil.getInstance().hasMovie(cellInfo)) {
				binding.videoViewProduct.isVisible = true
				VideoDisplayUtil.getInstance().bindVideo(binding.root.context, binding.root, cellInfo,
                    false, null, false, false, binding.videoViewProduct)
			} else {
				binding.videoViewProduct.isGone = true
			}
		}

		/**
		 * The watcher text color defaults to the parsed fallback when `text1Color` is absent. The
		 * view is hidden when there is no watcher object.
		 */
		private fun bindWatcher(binding: ProductGridRoundBasicBinding, cellInfo: JSONObject) {
			val watcher = cellInfo.optJSONObject("watcher")
			if (watcher != null) {
				val color = watcher.getColorOrParsedDefault("text1Color", "#0b83e6")
				binding.watcherView.setTextColor(color)
				binding.watcherView.text = watcher.optString("text1")
				binding.watcherView.isVisible = true
			} else {
				binding.watcherView.isGone = true
			}
		}

		private fun bindLayerInfoClick(adInfo: JSONObject, view: View) {
			// Returns unless the ad info has a layer title or a layer description.
			if (!adInfo.has("layerTitle") && !adInfo.has("layerDesc")) return

			val cellPopupDialogAd = CellPopupDialogAd(adInfo.optString("layerTitle"), adInfo.optString("layerDesc"))
		}

		/**
		 * Runs only while touch exploration is on, and then calls `bindAdOverlay(false)` on the
		 * product image.
		 */
		private fun applyImageFlag(binding: ProductGridRoundBasicBinding) {
			if (Mobile11stApplication.isTouchExplorationEnabled) {
				binding.viewProductImage.bindAdOverlay(false)
			}
		}
	}
}
