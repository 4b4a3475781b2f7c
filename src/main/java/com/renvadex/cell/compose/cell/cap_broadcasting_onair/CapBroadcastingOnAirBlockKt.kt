/*
 * Draws a 32 dp red banner row on a light grey background, with a live icon, a title, and a "more"
 * label followed by a chevron. Tapping anywhere on the row goes through openLink. openLink records
 * a click event for the JSON object only when a host View is available, and it opens the link in
 * either case. The title and the more-text fall back to fixed labels when their keys are empty or
 * missing, but linkUrl1 has no fallback.
 */
@file:JvmName("CapBroadcastingOnAirBlockKt")

package com.renvadex.cell.compose.cell.cap_broadcasting_onair

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renvadex.R
import com.renvadex.cell.compose.component.util.LocalView
import com.renvadex.cell.compose.component.util.puiTouchClickable
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

/**
 * With a null view, click tracking is skipped but openAppLink still runs.
 */
internal fun openLink(
    view: View?,
    linkUrl: String,
    obj: JSONObject,
) {
    view?.let {
        val trackingLog = TrackingLog(obj)
        ClickTracker.track(it, trackingLog)
    }
    HbComponentManager.getInstance().openAppLink(linkUrl)
}

@Composable
fun CapBroadcastingOnAirBlock(
    obj: JSONObject,
    modifier: Modifier = Modifier,
) {
    val view = LocalView.current
    // optString returns "" for a missing key, so ifEmpty covers both the missing case and the
    // empty case.
    val title = obj.optString("title1").ifEmpty { "지금 방송중" }
    val moreText = obj.optString("moreText").ifEmpty { "편성표보기" }
    val linkUrl = obj.optString("linkUrl1")

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF7F7F7)),
        contentAlignment = Alignment.Center,
    ) {
        // The row's color has alpha 0xD9, so the grey box background shows slightly through the
        // red.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .background(Color(0xD9F43242))
                    .puiTouchClickable(onClick = { openLink(view, linkUrl, obj) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Passing a null contentDescription marks the icon as decorative. Color.Unspecified
            // keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(id = R.drawable.live),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.padding(start = 16.dp),
            )

            // weight(1f) gives the title all leftover width, which keeps the more-label at the
            // end. A long title is clipped to one line.
            Text(
                text = title,
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = 5.dp),
                color = Color.White,
                fontSize = 15.dp.toTextUnit(),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Clip,
                maxLines = 1,
            )

            // This inner row sizes to its content, and its text and chevron are spaced 5 dp apart.
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = moreText,
                    color = Color.White,
                    fontSize = 12.dp.toTextUnit(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                )

                Icon(
                    painter = painterResource(id = R.drawable.chevron_wight_w),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        }
    }
}
