/*
 * A dialog body for choosing a video's cover image. The user can drag a red indicator across a
 * strip of eight frames taken from the video, or pick a still image from the gallery. Two effects
 * keyed on the uri load the video duration and the frame strip off the main thread. When a drag
 * ends, the indicator's position becomes a timestamp and the frame at that time is extracted. All
 * paths write to one shared selectedThumbnail, which the confirm button hands to the caller, and
 * isLoading drives a loading overlay during the duration load and each frame extraction.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.CachePolicy
import coil3.request.SuccessResult
import coil3.toBitmap
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormImage
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormMaxWidthButton
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail
import com.renvadex.mediatool.util.ToolLogger
import com.renvadex.mediatool.util.dpToPixels
import com.renvadex.mediatool.util.extractFrame
import com.renvadex.mediatool.util.generateThumbnails
import com.renvadex.mediatool.util.getVideoDuration
import com.renvadex.mediatool.util.toSp
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * initialThumbnail seeds the selection, and its bitmap is never recycled by a drag. A
 * modifierHeight of 0.dp is treated as unknown and picks the large preview.
 */
@Composable
fun ThumbExtractDialogContent(
    initialThumbnail: Thumbnail? = null,
    uri: Uri,
    onDismissRequest: () -> Unit,
    onConfirmRequest: (Thumbnail) -> Unit,
    modifierHeight: Dp
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var selectedThumbnail: Thumbnail? by remember { mutableStateOf(initialThumbnail) }
    var durationMs by remember { mutableLongStateOf(0L) }
    var isLoading by remember { mutableStateOf(true) }

    // The strip size sets how many frames are generated, how many placeholder slots exist and how
    // wide the indicator may travel.
    val totalThumbCount = 8
    // Each slot is 38dp wide, the same width as the indicator box, so the indicator covers exactly
    // one slot.
    val itemWidth = 38.dp.value.dpToPixels(context)
    var currentIndicatorOffset by remember { mutableFloatStateOf(0f) }
    val SCREEN_PADDING = 2.dp.value.dpToPixels(context)
    // For example, if 38dp converts to 114 px and 2dp to 6 px, the content is 6 + 114 × 8 = 918 px
    // wide, and the indicator can move up to 918 − 114 = 804 px.
    val maxContentWidth = SCREEN_PADDING + (itemWidth * totalThumbCount)
    // 인디케이터가 이동할 수 있는 최대 x 오프셋(px)
    val maxIndicatorScreenOffset =
        maxContentWidth.toFloat() - itemWidth

    // The list is filled with eight placeholders that have no bitmap, so the generator can assign
    // by index. Without them, assigning into an empty list would throw.
    val thumbnails = remember {
        mutableStateListOf<Thumbnail>().apply {
            repeat(totalThumbCount) { add(Thumbnail(null, positionMs = 0L)) }
        }
    }

    // A cancelled pick gives a null uri, and createThumbnail then returns null, so the current
    // selection is kept.
    val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?> =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uriResult ->
            coroutineScope.launch(Dispatchers.IO) {
                createThumbnail(context, uriResult)?.let { thumb ->
                    selectedThumbnail = thumb
                }
            }
        }

    // This fallback uses the generic content chooser for devices where the system photo picker is
    // unavailable.
    val getContentLauncher: ManagedActivityResultLauncher<String, Uri?> =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uriResult ->
            coroutineScope.launch(Dispatchers.IO) {
                createThumbnail(context, uriResult)?.let { thumb ->
                    selectedThumbnail = thumb
                }
            }
        }

    // The photo picker is limited to images. The fallback filters by the image MIME type instead.
    val launchImagePicker: () -> Unit = {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            galleryLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        } else {
            getContentLauncher.launch("image/*")
        }
    }
    // isLoading starts true, so the overlay stays up until the duration is known. Until then
    // durationMs is 0, and any drag maps to timestamp 0.
    LaunchedEffect(uri) {
        durationMs = withContext(Dispatchers.IO) { getVideoDuration(context, uri) }
        isLoading = false
    }

    // Frames are requested as 100dp squares. Each emitted pair replaces the placeholder at its
    // index, so the strip fills in as frames arrive.
    LaunchedEffect(uri) {
        val desiredSizePx = 100.dp.value.dpToPixels(context)
        withContext(Dispatchers.IO) {
            generateThumbnails(
                context = context,
                uri = uri,
                numThumbnails = totalThumbCount,
                width = desiredSizePx,
                height = desiredSizePx
            ).collect { (index, thumb) -> thumbnails[index] = thumb }
        }
    }

    // The key is the remembered list, so this runs when the dialog leaves composition. It recycles
    // every strip bitmap and nulls the field so nothing draws a recycled bitmap afterwards.
    DisposableEffect(thumbnails) {
        onDispose {
            thumbnails.forEach { thumb ->
                thumb.bitmap?.recycle()
                thumb.bitmap = null
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0xFFFFFFFF)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RegisterTopBar(
            title = "커버편집",
            navigateBack = onDismissRequest
        )
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(20.dp))
            // The compact 112×200 preview is used only when a real height below 610dp was
            // measured. Otherwise the preview is 168×300.
            if (modifierHeight != 0.dp && modifierHeight < 610.dp) {
                FormImage(
                    width = 112.dp,
                    height = 200.dp,
                    thumbnail = selectedThumbnail
                )
            } else {
                FormImage(
                    width = 168.dp,
                    height = 300.dp,
                    thumbnail = selectedThumbnail
                )
            }
            Spacer(Modifier.height(10.dp))

            Box(
                modifier = Modifier
                    .clickable { launchImagePicker() }
                    .align(Alignment.CenterHorizontally)
                    .border(
                        width = 1.dp,
                        color = Color(0xFFCCCCCC),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .background(
                        color = Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        start = 29.dp,
                        top = 9.dp,
                        end = 29.dp,
                        bottom = 10.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "앨범에서 추가",
                    style = TextStyle(
                        fontSize = 14.dp.toSp(),
                        fontWeight = FontWeight(400),
                        color = Color(0xFF333333),
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(Modifier.height(40.dp))
            // TopStart alignment stacks the indicator over the first strip slot. Its offset then
            // slides it horizontally across the row.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {
                LazyRow {
                    items(thumbnails) { thumb ->
                        ThumbnailExtractItem(
                            thumbnail = thumb,
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .offset {
                            // The offset is read inside the lambda, so drag updates move the box
                            // during placement without recomposing the whole content.
                            val xPx = currentIndicatorOffset.roundToInt()
                            IntOffset(x = xPx, y = 0)
                        }
                        .size(width = 38.dp, height = 68.dp)
                        .border(
                            width = 4.dp,
                            color = Color.Red,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .pointerInput(Unit) {
                            // While dragging, the offset is clamped to between 0 and the maximum
                            // travel. When the drag ends, the timestamp is duration × offset ÷
                            // maximum. For example, with 804 px of travel and the offset at 402, a
                            // 60000 ms video gives 30000 ms.
                            detectDragGestures(
                                onDragEnd = {
                                    // 드래그가 끝났을 때만 해당 위치의 프레임을 추출해 커버를 갱신
                                    isLoading = true
                                    val initialBitmapInstance = initialThumbnail?.bitmap
                                    val currentBitmapInstance = selectedThumbnail?.bitmap
                                    if (initialBitmapInstance != currentBitmapInstance) {
                                        // The previous selection's bitmap is recycled unless it is
                                        // the initial thumbnail's bitmap, which belongs to the
                                        // caller. The selection is then cleared while the new
                                        // frame loads.
                                        selectedThumbnail?.bitmap?.recycle()
                                    }
                                    selectedThumbnail = null
                                    val ms =
                                        (durationMs * (currentIndicatorOffset / maxIndicatorScreenOffset)).toLong()
                                    coroutineScope.launch(Dispatchers.IO) {
                                        // The extracted frame becomes the new selection along with
                                        // its timestamp, and the overlay is cleared.
                                        try {
                                            val bmpExtract = extractFrame(context, uri, ms)
                                            selectedThumbnail =
                                                Thumbnail(bmpExtract, positionMs = ms)
                                            isLoading = false
                                        } catch (e: Exception) {
                                            // On failure only the overlay is cleared. The
                                            // selection stays null, so the confirm button is not
                                            // highlighted and its click does nothing.
                                            isLoading = false
                                        }
                                    }
                                },
                                onDrag = { change: PointerInputChange, dragAmount: Offset ->
                                    change.consume()
                                    currentIndicatorOffset =
                                        (currentIndicatorOffset + dragAmount.x).coerceIn(
                                            0f,
                                            maxIndicatorScreenOffset
                                        )
                                }
                            )
                        }
                )
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text = "드래그해서 커버를 설정해주세요.",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = TextStyle(
                    fontSize = 13.dp.toSp(),
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                    textAlign = TextAlign.Center,

                    )
            )
        }
        // The button is highlighted only when something is selected, and clicking with no
        // selection has no effect.
        FormMaxWidthButton(
            label = "선택완료",
            highlighted = selectedThumbnail != null,
            onClick = {
                selectedThumbnail?.let { thumbToUse ->
                    val confirmedThumbnail = thumbToUse.copy()
                    // The copy is passed to the caller, and the dialog's own thumbnail drops its
                    // bitmap reference. A later drag reads that field to recycle the old
                    // selection, so it cannot recycle the bitmap that was handed over.
                    thumbToUse.bitmap = null
                    onConfirmRequest(confirmedThumbnail)
                }
            }
        )
    }

    // The overlay is declared after the column, so it draws on top of all the dialog content.
    if (isLoading) {
        loadingIndicator()
    }
}

/**
 * A null uri, from a cancelled pick, yields null. Gallery images get timestamp 0 because they do
 * not come from the video.
 */
private suspend fun createThumbnail(context: Context, uri: Uri?): Thumbnail? {
    uri ?: return null
    val bitmap = loadCorrectlyOrientedBitmap(context, uri)
    return bitmap?.let { Thumbnail(it, positionMs = 0) }
}

private suspend fun loadCorrectlyOrientedBitmap(
    context: Context,
    imageUri: Uri
): Bitmap? {
    // Hardware bitmaps are disallowed and the memory cache is disabled, so the returned bitmap is
    // a plain one that is not held in Coil's cache, which matters because this screen may later
    // recycle it.
    return try {
        val imageLoader = SingletonImageLoader.get(context)
        val request = ImageRequest.Builder(context)
                .data(imageUri)
                .allowHardware(false)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .build()
        val coilResult = imageLoader.execute(request)
        // Any non-success result, such as a decode error, yields null, the same as a thrown
        // exception.
        if (coilResult is SuccessResult) {
            coilResult.image.toBitmap()
        } else {
            null
        }
    } catch (e: Exception) {
        // Exceptions are logged and then turned into null, so the callers only ever see a missing
        // bitmap.
        ToolLogger.instance.logException(e)
        null
    }
}
