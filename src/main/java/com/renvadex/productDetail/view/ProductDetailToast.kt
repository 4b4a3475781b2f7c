/*
 * Builds a Toast that shows a message in the app's custom layout, stretched across the bottom of
 * the screen and shifted by the x and y offsets.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.renvadex.LayoutIds
import com.renvadex.ViewIds

abstract class ProductDetailToast {
    companion object {
        fun makeCustomToast(context: Context, message: String, verticalGravity: Int, x: Int, y: Int): Toast {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(LayoutIds.product_detail_custom_toast, null)

            val text = layout.findViewById<TextView>(ViewIds.message)
            text.text = message

            // The layout is inflated with the given context, but the Toast itself is created from
            // the application context.
            return Toast(context.applicationContext).apply {
                setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, x, y)
                view = layout
            }
        }
    }
}
