/*
 * Shows a horizontal RecyclerView of mart icons built from the martIcons array. createListCell
 * inflates the layout and stores a CellTag on the root. updateListCell mutates that tag with the
 * current view, JSON and position, then attaches tracking data. If martIcons is missing, it hides
 * the whole cell. Otherwise it installs a new MartIconAdapter and hands the list to CellBinder for
 * scroll logging. The adapter reads icons directly from the JSONArray and stores each item's JSON
 * in its item view's tag. A tap records a click with that item's logData and opens its link with
 * "/nopush" appended.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SearchMartIconHlistBinding
import com.renvadex.databinding.SearchMartIconHlistItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 검색홈 - 마트아이콘 가로 목록형 셀
 * 
 * 이 셀은 마트 아이콘들을 가로 스크롤 목록으로 표시합니다.
 * 
 * JSON 구조:
 * - martIcons: 마트 아이콘 데이터 배열
 *   - imageUrl: 아이콘 이미지 URL
 *   - linkUrl: 클릭 시 이동할 URL
 *   - selectedYN: 선택 상태 ("Y" 또는 "N")
 *   - timeText: 시간 정보 텍스트
 */
abstract class SearchMartIconHListCell {
    companion object {
        /**
         * 리스트 셀 생성
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val binding = SearchMartIconHlistBinding.inflate(inflater)
            binding.root.tag = CellCreator.CellTag(binding.root, json, 0, 0, 0, 0, 0)
            return binding.root
        }

        /**
         * 리스트 셀 업데이트
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, v: View, position: Int) {
            // bind runs outside the try, so a view lacking the expected children throws to the
            // caller instead of being logged.
            val binding = SearchMartIconHlistBinding.bind(v)
            
            try {
                // 태그 갱신
                val tagData = v.tag as CellCreator.CellTag
                tagData.view = v
                tagData.data = json
                tagData.position = position
                
                // 트래킹 데이터 처리
                TrackingData.Factory.create(
                    json,
                    json.optJSONObject("logData"),
                ).setShown(true).attachTo(v)
                
                // 마트 아이콘 데이터 처리
                val martIconsArray = json.optJSONArray("martIcons")
                // Visibility is set on the whole cell in both branches, so a cell hidden for
                // missing data becomes visible again once martIcons returns.
                if (martIconsArray != null) {
                    v.visibility = View.VISIBLE
                    
                    // 어댑터 설정
                    binding.martContainer.adapter = MartIconAdapter(martIconsArray)
                    
                    // CellBinder를 통한 최종 바인딩
                    CellBinder.helpers.bindScrollLogging(v, binding.martContainer, json, martIconsArray)
                } else {
                    v.visibility = View.GONE
                }
            } catch (ex: Exception) {
                AppLog.logException("CellSearchMartIconHList", ex)
            }
        }

        /**
         * 마트 아이콘 리스트 어댑터
         */
        class MartIconAdapter(
            private val items: JSONArray
        ) : RecyclerView.Adapter<MartIconAdapter.MartIconViewHolder>() {
            
            class MartIconViewHolder(
                val binding: SearchMartIconHlistItemBinding
            ) : RecyclerView.ViewHolder(binding.root)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MartIconViewHolder {
                val inflater = parent.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                
                /**
                 * Inflating against the parent with attachToRoot false gives the item RecyclerView
                 * layout params and leaves adding the view to the RecyclerView.
                 */
                val binding = SearchMartIconHlistItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return MartIconViewHolder(binding)
            }

            /**
             * The count is the raw array length, so non-object entries still take a position.
             */
            override fun getItemCount(): Int = items.length()

            override fun onBindViewHolder(holder: MartIconViewHolder, position: Int) {
                val jsonItem = items.optJSONObject(position)
                
                try {
                    // A non-object entry yields null and hides the item view. The non-null branch
                    // sets no visibility on itemView itself.
                    if (jsonItem != null) {
                        // Only the exact string "Y" marks an icon selected; "y", "N" or a missing
                        // key all leave it unselected.
                        val isSelected = jsonItem.optString("selectedYN") == "Y"
                        
                        // 선택 상태 설정
                        holder.binding.selectBtn.isSelected = isSelected
                        
                        // 시간 텍스트 설정
                        val timeText = jsonItem.optString("timeText")
                        if (timeText.isNotBlank()) {
                            holder.binding.martTime.visibility = View.VISIBLE
                            holder.binding.martTime.text = timeText
                        } else {
                            holder.binding.martTime.visibility = View.GONE
                        }
                        
                        // 이미지 설정
                        val imageUrl = jsonItem.optString("imageUrl")
                        // An empty imageUrl hides the image view; otherwise it is shown and
                        // loaded.
                        if (imageUrl.isNotEmpty()) {
                            holder.binding.martImage.apply {
                                visibility = View.VISIBLE
                                setImageUrl(jsonItem.optString("imageUrl"))
                            }
                        } else {
                            holder.binding.martImage.visibility = View.GONE
                        }
                        
                        // 클릭 리스너 설정
                        holder.itemView.setOnClickListener { v -> onMartIconClick(v) }
                        // The tag is written after the listener is attached, but the handler reads
                        // it only when tapped, so it sees this item's JSON.
                        holder.itemView.tag = jsonItem
                    } else {
                        holder.itemView.visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    AppLog.logException("CellSearchMartIconHList", ex)
                }
            }

            /**
             * 마트 아이콘 클릭 처리
             */
            private fun onMartIconClick(v: View) {
                try {
                    // A null tag ends the click quietly. A tag of any other type throws
                    // ClassCastException, which the catch logs.
                    val jsonItem = v.tag as JSONObject? ?: return
                    
                    // 트래킹과 함께 클릭 처리
                    ClickTracker.trackClickWithLog(v, TrackingLog(jsonItem, "logData"))
                    
                    var hasSelectedElement = false
                    
                    // 선택된 요소 확인
                    for (index in 0 until this.items.length()) {
                        val item = this.items.optJSONObject(index)
                        if (item?.optString("selectedYN") == "Y") {
                            hasSelectedElement = true
                        }
                    }
                    
                    // 클릭한 마트 아이콘의 링크 열기 (/nopush 추가)
                    val linkUrl = "${jsonItem.optString("linkUrl")}/nopush"
                    // "/nopush" is appended as plain text after whatever linkUrl holds, so a
                    // missing linkUrl produces just "/nopush". The link goes through openUrl, not
                    // openAppLink.
                    HbComponentManager.getInstance().openUrl(linkUrl)
                    
                } catch (ex: Exception) {
                    AppLog.logException("CellSearchMartIconHList", ex)
                }
            }
        }
    }
}
