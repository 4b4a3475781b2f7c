/*
 * Shows one product image at the aspect ratio given by MainImageUiState, with an optional coin
 * badge that either fades out by itself or disappears on a tap.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.renvadex.databinding.ProductMainImageBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.MainImageUiState
import com.renvadex.util.setOnSingleClickListener

class ProductMainImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<MainImageUiState>(context, attrs) {

    private val binding = ProductMainImageBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: MainImageUiState) {
        // Copies the root's current constraints, changes only the image's dimension ratio and
        // applies them back, so the other constraints stay as laid out.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.setDimensionRatio(binding.mainImage.id, uiState.imageRatio)
        constraintSet.applyTo(binding.root)

        // An index outside imageUrls yields null, and that null is passed on to setImageUrl.
        val imgUrl = uiState.imageUrls.getOrNull(uiState.imageIndex)
        binding.mainImage.setImageUrl(imgUrl)

        if (uiState.showCoinBadge) {
            binding.coinBadge.visibility = View.VISIBLE
            // The badge stays fully visible for 3000 ms, fades to alpha 0 over 500 ms, and is then
            // set to GONE.
            binding.coinBadge.animate().alpha(0f).setStartDelay(3000).setDuration(500).withEndAction {
                binding.coinBadge.visibility = GONE
            }.start()
            binding.coinText.text = uiState.coinBadgeText
            binding.touchImage.setOnSingleClickListener {
                binding.coinBadge.visibility = GONE
            }
        } else {
            binding.coinBadge.visibility = GONE
        }
    }

    companion object
}
