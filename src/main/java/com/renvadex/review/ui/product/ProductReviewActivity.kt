package com.renvadex.review.ui.product

import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.renvadex.photoreviewlibrary.databinding.ActivityProductReviewBinding
import com.renvadex.review.ReviewLogger
import com.renvadex.review.photo.PhotoReviewCallback
import com.renvadex.review.view.LottieRatingBar

/**
 * Review writing screen: shows the product and the review header from the review session, takes
 * the star rating and text through ProductReviewViewModel, and registers the review.
 */
class ProductReviewActivity : AppCompatActivity() {

    lateinit var binding: ActivityProductReviewBinding

    private val viewModel by lazy {
        ViewModelProvider(this, ProductReviewViewModelFactory(this))[ProductReviewViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.reviewHeader.observe(this) { binding.headerTextView.text = it }
        viewModel.productInfo.observe(this) { binding.productTextView.text = it?.toString() }
        viewModel.ratingText.observe(this) { binding.scoreTextView.text = it }
        viewModel.isRegisterEnabled.observe(this) { binding.submitTextView.isEnabled = it == true }
        viewModel.errorMessage.observe(this) { binding.guidelineTextView.text = it }
        viewModel.selectedMetadata.observe(this) { updateMetadataCheckBox(binding.metadataCheckBox) }
        binding.lottieRatingBar.setOnLottieRatingBarChangeListener(object : LottieRatingBar.OnRatingBarChangeListener {
            override fun onAnimationComplete() {}
            override fun onRatingChanged(rating: Int, fromUser: Boolean) = viewModel.setRating(rating + 1, fromUser)
        })
        binding.closeImageView.setOnClickListener { finish() }
        binding.submitTextView.setOnClickListener { viewModel.onRegisterClicked() }
    }

    /** Checked once a metadata value is chosen. */
    fun updateMetadataCheckBox(checkBox: CheckBox) {
        checkBox.isChecked = viewModel.selectedMetadata.value != null
    }

    /** The stickers for the photo at index are downloaded; its edit can start again. */
    fun onDownloadFinished(index: Int) {
        ReviewLogger.helper.requireError("ProductReviewActivity", "stickers ready for $index")
    }

    companion object {
        /** Source of the photos the written review attaches; set by the screen that opens this one. */
        @JvmStatic
        var photoReviewCallback: PhotoReviewCallback? = null
    }
}
