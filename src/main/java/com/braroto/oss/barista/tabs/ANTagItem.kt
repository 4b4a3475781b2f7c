/*
 * Holds a tag's selection flag and, when a view is attached, restyles its txt_name TextView to
 * match: weight 500 on select and 400 on unselect from API 28, bold and normal before that.
 */
package com.braroto.oss.barista.tabs

import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import co.vellezo.offerwall.IdResources

class ANTagItem(
    var name: String,
    var slug: String
) {
    /**
     * May stay null; select and unselect then only change isSelected.
     */
    var view: View? = null

    var isSelected: Boolean = false

    fun select() {
        isSelected = true

        this.view?.apply {
            findViewById<TextView?>(IdResources.txt_name)?.apply {
                // Also sets the TextView's own selected state, which state-based colors and
                // drawables follow.
                this.isSelected = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    this.typeface = Typeface.create(this.typeface, 500, false)
                } else {
                    this.setTypeface(this.typeface, Typeface.BOLD)
                }
            }
        }
    }

    fun unselect() {
        isSelected = false
        this.view?.apply {
            findViewById<TextView?>(IdResources.txt_name)?.apply {
                this.isSelected = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    this.typeface = Typeface.create(this.typeface, 400, false)
                } else {
                    this.typeface = Typeface.create(this.typeface, Typeface.NORMAL)
                }
            }
        }
    }
}
