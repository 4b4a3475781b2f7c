/*
 * Builds and fills a banner list cell from a JSON object, showing either one flexible-width image
 * or two colored title lines beside an image, chosen by the "type" field. createListCell inflates
 * the layout once and wires the root click, and updateListCell rebinds that same view for each new
 * data object, attaching impression tracking and reporting ad impressions. On click, the cell's
 * tag supplies the data for the click log, the ad click tracking URLs and the app link that is
 * opened.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LineBannerBasicBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.getColorOrDefault
import org.json.JSONObject

abstract class AdImageTextCell {
    
    companion object {
        /**
         * The view's tag must be a CellCreator.CellTag; with any other tag or none, the safe cast
         * yields null and the click does nothing, not even logging. The steps run in order: click
         * log, ad click URLs from adInfo, then the app link from linkUrl1.
         */
        fun onCellClick(binding: LineBannerBasicBinding, context: Context, v: View) {
            (v.tag as? CellCreator.CellTag)?.let { cellTag ->
                // 클릭로그
                ClickTracker.sendClickLogWithData(binding.root, TrackingLog(cellTag.data))
        
                // 광고인 셀 클릭하면 애드별 URL 추적을 호출해야 한다.
                AccessLogger.getInstance().sendTrackingUrls(
                    context,
                    cellTag.data.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl")
                )
        
                // 랜딩페이지 이동
                HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl1"))
            }
        }
        
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = LineBannerBasicBinding.inflate(LayoutInflater.from(context))
            binding.bannerImage.setNoneDefaultImage(true)
            binding.imageView.setNoneDefaultImage(true)
            
            binding.root.setOnClickListener { onCellClick(binding, context, it) }
            
            return binding.root
        }
        
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
            val binding = LineBannerBasicBinding.bind(cell)
    
            // 노출이벤트 로깅
            val logData = data.optJSONObject("logData")
            TrackingData.factory.create(data, logData)
                    .attachTo(cell)

            // Ad impressions are reported only when the data carries an adInfo object; plain
            // banners skip this call.
            data.optJSONObject("adInfo")?.let {
                AccessLogger.getInstance().trackImpression(context, it)
            }
            
            PuiUtil.bindLayoutMargins(context, binding.root, data)
            
            val type = data.optString("type")
            val title1 = data.optString("title1")
            val title2 = data.optString("title2")
            
            // A non-blank imageUrlAlt wins; otherwise image banners get no description and text
            // banners join both titles with a space, so title1 "Fresh" and title2 "Deals" give
            // "Fresh Deals". Missing keys read as empty strings through optString.
            binding.root.contentDescription = data.optString("imageUrlAlt").ifBlank { null }
                    ?: if (type == "image") null else "$title1 $title2"
            
            binding.rootLayout.setBackgroundColor(Color.WHITE)
            binding.banner.setBackgroundColor(data.getColorOrDefault("bgColor", Color.WHITE))

            // Each branch sets the visibility of every view because the same cell is rebound with
            // different data, so a view hidden for one type must be shown again for the other.
            if (type == "image") {
                binding.title1.visibility = View.GONE
                binding.title2.visibility = View.GONE
                binding.imageView.visibility = View.GONE
                
                binding.bannerImage.visibility = View.VISIBLE
                binding.bannerImage.setFlexibleWidthView(data.optString("imageUrl1"))
            } else {
                binding.title1.visibility = View.VISIBLE
                binding.title2.visibility = View.VISIBLE
                binding.imageView.visibility = View.VISIBLE
                
                binding.bannerImage.visibility = View.GONE

                binding.title1.text = title1
                binding.title1.setTextColor(data.getColorOrDefault("title1Color", Color.BLACK))

                binding.title2.text = title2
                binding.title2.setTextColor(data.getColorOrDefault("title2Color", Color.BLACK))
                
                binding.imageView.setImageUrl(data.optString("imageUrl1"))
            }
        }
        
    }
    
}
