/*
 * Loads a remote image through Coil and sends the cookie stored for its URL as a Cookie request
 * header, with an optional placeholder drawable. Once an image loads and vertical cropping is
 * allowed, an image taller than it is wide switches the display from the caller's content scale to
 * Crop.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.network.NetworkHeaders
import coil3.network.httpHeaders
import coil3.request.ImageRequest
import coil3.request.placeholder
import com.renvadex.mediatool.util.CookieUtil
import com.renvadex.mediatool.util.ToolLogger
import com.renvadex.mediatool.util.ChoiceUtil

@Composable
fun AsyncImageWithHeader(
    modifier: Modifier = Modifier,
    url: String,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String,
    @DrawableRes placeholderResId: Int? = null,
    allowVerticalCrop: Boolean = false,
) {
    // A blank URL starts no request and draws an empty transparent box that keeps the caller's
    // modifier, so any size the modifier sets is still filled.
    if (url.isBlank()) {
        Box(modifier.background(Color.Transparent))
        return
    }

    // Keyed on url and contentScale, so a new image or a new caller scale clears a Crop that an
    // earlier portrait result switched on.
    var currentContentScale by remember(url, contentScale) { mutableStateOf(contentScale) }

    val context = LocalContext.current

    // The cookie is looked up once per URL and stays the same across recompositions until the URL
    // changes.
    val cookie = remember(url) { mutableStateOf(CookieUtil.instance.getCookie(url)) }
    // The request is built again when the URL, the placeholder or the cookie value changes, and a
    // missing cookie is sent as an empty Cookie header value.
    val imageLoader = remember(url, placeholderResId, cookie.value) {
        ImageRequest.Builder(context)
            .httpHeaders(
                NetworkHeaders.Builder()
                    .add("Cookie", cookie.value ?: "")
                    .build()
            )
            .data(url)
            .apply {
                if (placeholderResId != null) {
                    placeholder(placeholderResId)
                }
            }
            .build()
    }
    AsyncImage(
        model = imageLoader,
        contentDescription = contentDescription,
        modifier = modifier,
        onSuccess = { state ->
            try {
                // Portrait images are cropped instead of fitted when allowed
                ChoiceUtil.onTrueCompose(allowVerticalCrop) {
                    // For example, an 800x1200 result switches to Crop, while 1200x800 and
                    // 1000x1000 keep the given scale.
                    if (state.result.image.height > state.result.image.width) {
                        currentContentScale = ContentScale.Crop
                    }
                }
            } catch (e: Exception) {
                // An error thrown while reading the result is logged and not rethrown, so the
                // current scale stays as it was.
                ToolLogger.instance.logException(e)
            }
        },
        contentScale = currentContentScale,
    )
}
