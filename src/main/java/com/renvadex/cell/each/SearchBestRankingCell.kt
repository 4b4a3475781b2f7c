/*
 * Shows a vertical ranking list in which each entry is a separately inflated item view.
 * createListCell inflates the container and tags it with a CellTag for the cell JSON.
 * updateListCell attaches tracking data marked as shown, empties listLayout and adds one item view
 * per element of "items" through bindRankingItem. Each item binds its image, rank, recommendation
 * text, title and price. A non-blank counselInfo title replaces the whole price block. Item views
 * keep their own JSON as the tag and carry tracking data with a one-based sort order, and a tap
 * records the click before opening linkUrl.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SearchBestRankingListItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DiscountUtil
import org.json.JSONObject

/**
 * 검색 베스트 랭킹 리스트 셀
 */
abstract class SearchBestRankingCell {
    companion object {
        /** 랭킹 아이템 뷰를 생성합니다 */
        fun bindRankingItem(context: Context, item: JSONObject, position: Int): View {
            val binding = SearchBestRankingListItemBinding.inflate(LayoutInflater.from(context))
            
            // 이미지 바인딩
            binding.img.bindData(item.optString("imageUrl"), item)

            // 랭크 바인딩
            binding.rank.text = item.optString("rank")
            // A blank rank hides the rank view, although its text is still set to that blank
            // value.
            binding.rank.visibility = if (item.optString("rank").isBlank()) View.GONE else View.VISIBLE

            // 추천 텍스트 바인딩
            binding.recommText.text = item.optString("recommText")
            val recommTextColor = item.optString("recommTextColor")
            // Any value not starting with '#' falls back to the default, so "" or "red" become
            // #FF0038. A value that starts with '#' but is malformed still reaches
            // Color.parseColor and throws IllegalArgumentException, which updateListCell logs, and
            // the remaining items are then not added.
            val finalColor = if (recommTextColor.isBlank() || !recommTextColor.startsWith("#")) {
                "#FF0038"
            } else {
                recommTextColor
            }
            binding.recommText.setTextColor(Color.parseColor(finalColor))
            binding.recommText.visibility = if (item.optString("recommText").isBlank()) View.GONE else View.VISIBLE

            // 타이틀 바인딩
            binding.title1.text = item.optString("title")

            // 접두사 및 가격 정보 바인딩
            binding.pricePrefix.visibility = View.GONE
            // pricePrefix is reset to hidden just above and shown only for a non-blank value.
            if (!item.optString("pricePrefix").isBlank()) {
                binding.pricePrefix.text = item.optString("pricePrefix")
                binding.pricePrefix.visibility = View.VISIBLE
            }

            // 가격 정보 바인딩
            binding.price.text = CellCreator.addThousandsSeparators(item.optString("finalPrc"))
            // The fallback "원" applies only when unitTxt is absent; an explicit empty string stays
            // empty.
            binding.unitText.text = item.optString("unitTxt", "원")
            binding.optPrcText.text = item.optString("optPrcText")
            // The price views are forced visible before the counsel check because that branch may
            // hide them again, so this order must be kept.
            binding.price.visibility = View.VISIBLE
            binding.unitText.visibility = View.VISIBLE
            binding.optPrcText.visibility = View.VISIBLE
            
            // 상담가 여부 처리
            binding.counselTitle.visibility = View.GONE
            // A counselInfo object with a non-blank title puts the item in counsel mode. The four
            // price views are hidden and counselTitle is shown, with titleColor falling back to
            // #111111 through the same '#' check used for recommText.
            val counselInfo = item.optJSONObject("counselInfo")
            counselInfo?.let{
                val counselTitle = it.optString("title")
                if (counselTitle.isNotBlank()) {
                    binding.pricePrefix.visibility = View.GONE
                    binding.price.visibility = View.GONE
                    binding.unitText.visibility = View.GONE
                    binding.optPrcText.visibility = View.GONE
                    
                    binding.counselTitle.text = counselTitle
                    
                    // 상담가 타이틀 색상 처리
                    val titleColor = it.optString("titleColor").let { color -> 
                        if (color.isBlank() || !color.startsWith('#')) "#111111" else color
                    }
                    binding.counselTitle.setTextColor(Color.parseColor(titleColor))
                    binding.counselTitle.visibility = View.VISIBLE

                }
            }

            DiscountUtil.bindDiscountInfo(binding.root, item)

            // 클릭 리스너 설정
            binding.root.tag = item
            // The root tag is the item JSON itself, not a CellTag. Sort order is position + 1, so
            // the first item logs 1.
            TrackingData.Factory.create(
                item,
                item.optJSONObject("logData"),
            ).setSortOrder(position + 1).attachTo(binding.root)
            // The handler uses the item captured at bind time rather than reading the tag.
            binding.root.setOnClickListener { trackAndOpenLink(item, it) }

            return binding.root
        }

        /** 클릭 이벤트를 처리합니다 */
        private fun trackAndOpenLink(json: JSONObject, v: View) {
            ClickTracker.trackClick(v)
            val linkUrl = json.optString("linkUrl")
            HbComponentManager.getInstance().openAppLink(linkUrl)
        }

        /** 랭킹 리스트 셀을 생성합니다 */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            val containerView = LayoutInflater
                .from(context)
                .inflate(LayoutIds.cell_search_best_ranking_list, null, false)
            // If building the CellTag fails, the failure is logged and the untagged container is
            // still returned.
            try { containerView.tag = CellCreator.CellTag(containerView, json, 0, 0, 0, 0, 0) }
            catch (ex: Exception) { AppLog.logException("CellSearchBestRankingList", ex) }
            return containerView
        }

        /** 랭킹 리스트 셀을 업데이트합니다 */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, v: View, position: Int) {
            try {
                // 트랙킹 데이터 처리
                TrackingData.Factory.create(
                    json,
                    json.optJSONObject("logData"),
                ).setShown(true).attachTo(v)

                // 리스트 아이템 바인딩
                val itemsArray = json.optJSONArray("items")
                // With no items array the existing item views stay in place. With one, listLayout
                // is emptied and refilled, so an empty array leaves it empty.
                if (itemsArray != null) {
                    val listLayout = v.findViewById<ViewGroup>(ViewIds.listLayout)
                    listLayout.removeAllViews()

                    for (i in 0 until itemsArray.length()) {
                        // optJSONObject returns null for a non-object entry, and passing null into
                        // the non-null parameter throws. The catch then logs it, and later items
                        // are skipped.
                        listLayout.addView(
                            bindRankingItem(context, itemsArray.optJSONObject(i), i)
                        )
                    }
                }
            }
            catch (ex: Exception) { AppLog.logException("CellSearchBestRankingList", ex) }
        }
    }
}
