/*
 * Two popup shapes, image and ad, share an id, a landing URL and a priority; @Parcelize generates
 * their Parcelable code so they can be passed in a Bundle.
 */
package co.vellezo.offerwall.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because the interface is sealed, a when over a PopupEntity is exhaustive with just the Image and
 * Ad branches.
 */
sealed interface PopupEntity : Parcelable {

    val id: Int
    val landingUrl: String
    val priority: Float

    @Parcelize
    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val popupImage: String,
        val popupImageAlt: String,
    ) : PopupEntity

    @Parcelize
    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val buttonText: String,
        val title: String,
        val subTitle: String,
        val thumbImage: String
    ) : PopupEntity
}
