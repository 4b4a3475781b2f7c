/*
 * Shows one grid cell with an image and a title that switches between a selected and an unselected
 * look, chosen by the data's selectedYN flag. updateListCell stores the data in the view's tag,
 * and the click handler later reads that tag to open linkUrl1.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellPuiGridlistImgtextCol5Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class SelectableImageCell {

    companion object {
        fun onCellClick(v: View) {
            try {
                // The click log is sent before the tag is cast, so it still goes out when the tag
                // is not a CellTag; the failed cast is then caught and logged and no URL opens.
                ClickTracker.sendClickLog(v)

                val cellTag = v.tag as CellCreator.CellTag
                HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = CellPuiGridlistImgtextCol5Binding.inflate(LayoutInflater.from(context))

            binding.root.setOnClickListener { onCellClick(it) }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
            val binding = CellPuiGridlistImgtextCol5Binding.bind(cell)

            // 현재 cell의 정보를 cell view의 tag에 보관한다. 클릭 시 이 tag 정보를 참조하여 처리한다.
            cell.tag = CellCreator.CellTag(cell, data, position, -1, -1, -1, -1)

            // The selected image falls back to the unselected one: imageUrl1 "a" with an empty
            // imageUrl2 gives ("a", "a").
            fun getImageUrls(data: JSONObject): Pair<String, String> {
                val imageUrl1 = data.optString("imageUrl1")
                val imageUrl2 = data.optString("imageUrl2").let { imageUrl -> 
                    if(imageUrl.isEmpty()) imageUrl1 else imageUrl
                }
                
                return Pair(imageUrl1, imageUrl2)
            }
            
            val (imageUrl1, imageUrl2) = getImageUrls(data)
            
            binding.text.text = data.optString("title1")

            fun update(isSelected: Boolean) {
                binding.rootView.apply {
                    if(isSelected) {
                        setBackgroundColor(Color.parseColor("#fafafa"))
                        binding.img.setImageUrl(imageUrl2)
                        binding.text.setTextColor(Color.parseColor("#FF0038"))
                    } else {
                        setBackgroundColor(Color.parseColor("#ffffff"))
                        binding.img.setImageUrl(imageUrl1)
                        binding.text.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }

            // Only the exact string "Y" selects; "y", "N" or a missing key (read as an empty
            // string) all show the unselected colors and imageUrl1.
            data.optString("selectedYN").also {
                update(it == "Y")
            }
        }
    }

}
