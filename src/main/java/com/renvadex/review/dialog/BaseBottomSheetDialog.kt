/*
 * In onCreate the subclass's binding factory supplies the content. The window is then made full
 * size and transparent with a light dim, and the sheet is opened fully expanded and locked. Last,
 * the sheet container gets a fill colour with rounded top corners; layoutRes is used as that
 * colour resource.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.renvadex.review.extention.dpToPx

/**
 * Bottom sheet of the review screens in the form its Kotlin subclasses override: background colour
 * (layoutRes), top corner radius in dp and the binding factory. Opens fully expanded, not draggable.
 */
abstract class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    var binding: ViewBinding? = null
    abstract val layoutRes: Int
    abstract val cornerRadius: Float
    abstract val bindingInflater: (LayoutInflater) -> ViewBinding
    open val cancelable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(LayoutInflater.from(context)).also { setContentView(it.root) }
        // -1 is MATCH_PARENT for both width and height.
        window?.setLayout(-1, -1)
        // The transparent window means only the sheet's own drawable is visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setDimAmount(0.2f)
        window?.navigationBarColor = 0
        // 3 is BottomSheetBehavior.STATE_EXPANDED; skipCollapsed and the drag lock keep the sheet
        // from settling anywhere else.
        behavior.state = 3
        behavior.skipCollapsed = true
        behavior.isDraggable = false
        // This runs after setContentView, because the design_bottom_sheet container is only found
        // once content is set; if it is not found, the background is left unchanged.
        applyRoundedBackground(layoutRes, cornerRadius)
    }

    fun applyRoundedBackground(colorRes: Int, cornerRadius: Float) {
        val cornerPx = context.dpToPx(cornerRadius)
        val sheet = findViewById<View>(R.id.design_bottom_sheet) ?: return
        val drawable = MaterialShapeDrawable()
        // Corner family 0 is ROUNDED, so only the top two corners are rounded; at density 3.0, 16
        // dp gives 48 px.
        drawable.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopLeftCorner(0, cornerPx).setTopRightCorner(0, cornerPx).build()
        drawable.fillColor = ColorStateList.valueOf(context.getColor(colorRes))
        ViewCompat.setBackground(sheet, drawable)
    }
}
