/*
 * Wraps product detail Compose content in a Box that exposes test tags as resource ids and
 * supplies two composition locals: a Coil preview handler and the dim indication. The preview
 * handler treats request data as a drawable resource id, falls back to the default thumbnail and
 * then to a plain ColorImage, and always yields a Success state.
 */
package com.renvadex.productDetail.core.ui.compose.host

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.content.ContextCompat
import coil3.ColorImage
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.SuccessResult
import com.renvadex.DrawableIds
import com.renvadex.productDetail.core.ui.compose.indication.DimIndicationFactory

private val previewHandler = AsyncImagePreviewHandler { imageLoader, request ->
    val resId = request.data as? Int
    // Data that is not an Int gives null here and goes straight to the default thumbnail. An Int
    // whose drawable lookup returns null falls through the same way.
    val image = resId?.let {
        ContextCompat.getDrawable(request.context, it)?.asImage()
    } ?: ContextCompat.getDrawable(
        request.context,
        DrawableIds.thumbnail_default
    )?.asImage() ?: ColorImage()

    AsyncImagePainter.State.Success(
        painter = image.asPainter(request.context),
        result = SuccessResult(image, request)
    )
}

@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyTestTags() {
    // Lets tools that read the semantics tree see each testTag in this subtree as a resource id.
    testTagsAsResourceId = true
}

/**
 * Root container for product detail Compose content:
 * - exposes test tags as resource ids
 * - provides shared indication handling
 * - installs a preview image handler for consistent Compose previews
 */
@Composable
fun ProductDetailHost(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier.semantics {
            applyTestTags()
        },
        contentAlignment = Alignment.TopStart
    ) {
        // Composables inside content read both locals. Clickable elements that do not pass their
        // own indication get the dim overlay.
        CompositionLocalProvider(
            LocalAsyncImagePreviewHandler provides previewHandler,
            LocalIndication provides DimIndicationFactory.INSTANCE
        ) {
            content()
        }
    }
}
