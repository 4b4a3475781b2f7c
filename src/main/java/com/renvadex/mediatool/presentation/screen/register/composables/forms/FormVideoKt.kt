/*
 * Renders a centred 154 by 280 dp portrait preview of the selected video's thumbnail, with
 * controls overlaid on it, and opens a full-screen cover editor when asked. The "영상변경" button
 * appears only when showSelectVideoBtn is true. The play icon and the "커버편집" button appear only
 * when uri is not Uri.EMPTY. User actions go out through the ScreenUiEvent callbacks, and each
 * button tap is logged through LogRouter. The only local state is the remembered flag that shows
 * the dialog; a confirmed thumbnail is not kept here but passed to event.onThumbnailChanged, so
 * the caller must supply the new thumbnail on the next recomposition.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.MediaToolDrawables
import com.renvadex.mediatool.domain.models.Form
import com.renvadex.mediatool.presentation.composables.FullScreenDialog
import com.renvadex.mediatool.presentation.screen.register.composables.ThumbExtractDialogContent
import com.renvadex.mediatool.presentation.screen.register.event.ScreenUiEvent
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail
import com.renvadex.mediatool.util.LogRouter
import org.json.JSONObject
import com.renvadex.mediatool.util.ChoiceUtil
import com.renvadex.mediatool.util.toSp

/**
 * When no event is passed, a fresh ScreenUiEvent is built on each call, and all three navigation
 * and change callbacks go to that instance.
 */
@Composable
fun FormVideo(
    form: Form,
    showSelectVideoBtn: Boolean,
    uri: Uri,
    thumbnail: Thumbnail,
    event: ScreenUiEvent = ScreenUiEvent()
) {
    // The flag uses remember, not rememberSaveable, so it lasts across recompositions but resets
    // to false when this composable leaves composition or the activity is recreated.
    var isThumbnailEditPreviewShown by remember { mutableStateOf(false) }
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 20.dp)) {
        // Clipping here rounds the thumbnail and every overlay corner at 8 dp, since they are all
        // drawn inside this box.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(size = 8.dp))
                .size(width = 154.dp, height = 280.dp)
                .align(Alignment.Center)
        ) {
            // The image is given the same 154 by 280 dp as its container, so it fills the clipped
            // area exactly.
            FormImage(width = 154.dp, height = 280.dp, thumbnail, cropPortrait = true)
            // This 10 dp padded layer places the controls at TopStart, Center and BottomEnd, so
            // they do not touch the rounded edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp)
            ) {
                if (showSelectVideoBtn) {
                    Box(
                        modifier = Modifier
                            .align(alignment = Alignment.TopStart)
                            .background(
                                color = Color(color = 0xCC333333),
                                shape = RoundedCornerShape(size = 4.dp)
                            )
                            .padding(horizontal = 6.dp, vertical = 4.dp)
                            .clickable {
                                // Navigation is triggered before the click is logged; both run on
                                // every tap.
                                event.navigateChooseVideo()
                                LogRouter.instance.sendEvent("click.sf_video.video_change", JSONObject())
                            }
                    ) {
                        Text(
                            text = "영상변경",
                            style = TextStyle(
                                color = Color(color = 0xFFFFFFFF),
                                fontWeight = FontWeight(weight = 700),
                                textAlign = TextAlign.Center,
                                fontSize = 13.dp.toSp()
                            )
                        )
                    }
                    // Impression is logged only once per form
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) restarts whenever the button leaves and re-enters
                        // composition, for example when showSelectVideoBtn turns false and then
                        // true. Any once-per-form limit therefore rests on form.sendImpressionLog
                        // and how runIfEnabled reads it, not on the effect key.
                        ChoiceUtil.runIfEnabled(form.sendImpressionLog) {
                            // The flag is written on the shared form object, so it persists beyond
                            // this composable's lifetime.
                            form.sendImpressionLog = true
                            LogRouter.instance.sendEvent("impression.sf_video.video_change", JSONObject())
                        }
                    }
                }
                // Uri.EMPTY marks that no video is chosen yet; in that case neither play nor cover
                // editing is offered.
                if (uri != Uri.EMPTY) {
                    Icon(
                        painter = painterResource(id = MediaToolDrawables.ic_mt_shorts_btn_play_black),
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                            .size(size = 64.dp)
                            .clickable { event.navigateVideoPlayer() },
                        contentDescription = "Preview",
                        tint = Color.Unspecified
                    )
                    Box(
                        modifier = Modifier
                            .align(alignment = Alignment.BottomEnd)
                            .background(
                                color = Color(0xCC333333),
                                shape = RoundedCornerShape(size = 4.dp)
                            )
                            .padding(horizontal = 6.dp, vertical = 4.dp)
                            .clickable {
                                // This only sets local state; the dialog below appears on the next
                                // recomposition.
                                isThumbnailEditPreviewShown = true
                                LogRouter.instance.sendEvent("click.sf_video.cover_edit", JSONObject())
                            }
                    ) {
                        Text(
                            text = "커버편집",
                            style = TextStyle(
                                color = Color(color = 0xFFFFFFFF),
                                fontWeight = FontWeight(weight = 700),
                                textAlign = TextAlign.Center,
                                fontSize = 13.dp.toSp()
                            )
                        )
                    }
                }
            }
        }
    }
    // The dialog is drawn outside the clipped preview box, so the preview's size and rounded
    // corners do not constrain it.
    if (isThumbnailEditPreviewShown) {
        FullScreenDialog(onDismissRequest = {
            isThumbnailEditPreviewShown = false
        }) {
            // The dialog content lambda's parameter is forwarded as modifierHeight. On confirm,
            // the dialog is closed first, and then the chosen thumbnail is handed to the caller.
            ThumbExtractDialogContent(thumbnail,
                uri,
                onDismissRequest = { isThumbnailEditPreviewShown = false },
                onConfirmRequest = {
                    isThumbnailEditPreviewShown = false
                    event.onThumbnailChanged(it)
                }, modifierHeight = it
            )
        }
    }
}
