/*
 * Builds and fills a single banner image cell from JSON data. create inflates the layout and
 * stores a CellCreator.CellTag on the root view. bind must run on a view made by create, because
 * it reads that tag back to record the section index before it shows or hides the image.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.ShootingBannerCellBinding
import java.util.Objects
import org.json.JSONObject

abstract class BannerCell {
    companion object {
        @JvmStatic
        fun create(context: Context, item: JSONObject, data: Any, listener: CellCreator.CellClickListener): View {
            val binding = ShootingBannerCellBinding.inflate(LayoutInflater.from(context))
            // data must be a JSONObject here or the cast throws, whereas bind accepts any data
            // type.
            binding.root.tag = CellCreator.CellTag(Objects.requireNonNull(binding.root), data as JSONObject, 0, 0, 0, 0, 0)

            return binding.root
        }

        @JvmStatic
        fun bind(context: Context, item: JSONObject, data: Any, view: View, sectionIndex: Int, listener: CellCreator.CellClickListener) {
            val binding = ShootingBannerCellBinding.bind(view)
            // This cast fails on a view that was not made by create, since only create sets this
            // tag.
            val tag: CellCreator.CellTag = binding.root.tag as CellCreator.CellTag
            tag.position = sectionIndex

            val bannerObject = data as? JSONObject
            val bannerImgUrl = bannerObject?.optString("bannerImgUrl")
            // A missing object, a missing key or an empty url all hide the image; for example
            // {"bannerImgUrl":""} ends up GONE.
            if (bannerObject == null || bannerImgUrl.isNullOrEmpty()) {
                binding.shootingBannerImageView.visibility = View.GONE
            } else {
                binding.shootingBannerImageView.apply {
                    visibility = View.VISIBLE
                    setImageUrl(bannerImgUrl)
                    contentDescription = bannerObject.optString("alterText")
                }
            }

        }
    }
}
