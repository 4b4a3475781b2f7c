/*
 * Renders a titled form row with an image-based on/off switch and subtitles that depend on the
 * switch state, and reports each toggle. Switch keeps its own remembered state, flips it on a
 * click and passes the new value up. FormSwitch's handler then copies that value into FormSwitch's
 * separate remembered state, calls onChange with the row key, and sends a log event. That second
 * state decides which subtitle list is shown, so both states are updated on each click. Each state
 * takes its starting value from its inputs only on first composition.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.R
import com.renvadex.mediatool.domain.models.AttrSwitch
import com.renvadex.mediatool.presentation.screen.register.composables.BadgedText
import com.renvadex.mediatool.presentation.screen.register.composables.Subtitle
import com.renvadex.mediatool.util.LogRouter
import com.renvadex.mediatool.util.ChoiceUtil

import org.json.JSONObject

// Stores the new switch state, notifies the caller and logs the click.
private fun handleSwitchClick(onChange: (String, Boolean) -> Unit,
                              key: String,
                              isOn: MutableState<Boolean>,
                              isChecked: Boolean) {
    // Setting this first means the log label below and the subtitle choice on recomposition both
    // read the new value.
    isOn.setChecked(isChecked)
    onChange(key, isChecked)
    // Only these two keys map to event names. Any other key yields an empty name, which is still
    // passed to sendEvent.
    val event = when (key) {
        "sponsorYn" -> "click.sf_support.btn"
        "publishYn" -> "click.release.btn"
        else -> ""
    }
    val data = JSONObject().apply {
        // This reads the state set just above, so a click that turns the switch on passes true
        // along with the "on"/"off" label pair.
        put("check_value", ChoiceUtil.pickLabel(isOn.isChecked, "on", "off"))
        put("send_impression", "Y")
    }
    LogRouter.instance.sendEvent(event, data)
}

/**
 * This is the default handler for Switch when no callback is given; it does nothing with the
 * value.
 */
private fun ignoreChange(isChecked: Boolean) {}

@Composable
fun FormSwitch(
    key: String,
    attr: AttrSwitch,
    badge: Boolean = false,
    onChange: (String, Boolean) -> Unit
) {
    // This is seeded from attr.isOn once, so later changes to attr do not reset it while the
    // composable stays composed.
    val isOn = remember { mutableStateOf(attr.isOn) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 11.dp,
                    end = 20.dp,
                    bottom = 13.dp
                )
        ) {
            Row(
                modifier = Modifier.height(32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BadgedText(title = attr.title, isBetaService = badge)
                // The weighted spacer takes the leftover row width, which pushes the switch to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // Switch receives attr.isOn only as its starting value and keeps its own copy
                    // after that.
                    Switch(enabled = attr.enabled, checked = attr.isOn) { isChecked ->
                        handleSwitchClick(onChange, key, isOn, isChecked)
                    }
                }
            }

            // Subtitles are optional, and when they are null nothing is drawn below the row.
            // Default items come first, followed by only the on list or only the off list.
            attr.subtitles?.let { subtitle ->
                subtitle.`default`.forEach { item -> Subtitle(item.subtitle, item.textColor) }
                if (isOn.isChecked) {
                    subtitle.on.forEach { item -> Subtitle(item.subtitle, item.textColor) }
                } else {
                    subtitle.off.forEach { item -> Subtitle(item.subtitle, item.textColor) }
                }
            }
        }
    }
}

/**
 * The state flips before the callback runs, so onChange gets the new value: a false state becomes
 * true and true is passed.
 */
private fun MutableState<Boolean>.toggle(onChange: (isChecked: Boolean) -> Unit) {
    value = !value
    onChange(value)
}

private val MutableState<Boolean>.isChecked
    get() = value

private fun MutableState<Boolean>.setChecked(isChecked: Boolean) {
    value = isChecked
}

private fun onSwitchClick(
    enabled: Boolean,
    isOn: MutableState<Boolean>,
    onChange: (isChecked: Boolean) -> Unit
) {
    // The click handler stays attached to the image, and the enabled flag is checked here through
    // ChoiceUtil.runIf before toggling.
    ChoiceUtil.runIf(enabled) {
        isOn.toggle(onChange)
    }
}

@Composable
fun Switch(
    enabled: Boolean = true,
    checked: Boolean = true,
    onChange: (isChecked: Boolean) -> Unit = ::ignoreChange
) {
    // As in FormSwitch, the checked argument only seeds the state at first composition.
    val isOn = remember { mutableStateOf(checked) }
    val interactionSource = remember { MutableInteractionSource() }

    // Both the drawable and the content description follow this internal state, not the checked
    // argument.
    Image(
        painter = painterResource(
            if (isOn.isChecked) R.drawable.ic_mt_switch_on else R.drawable.ic_mt_switch_off
        ),
        contentDescription = ChoiceUtil.pickLabel(isOn.isChecked, "켜짐", "꺼짐"),
        modifier = Modifier
            .size(width = 62.dp, height = 32.dp)
            .clickable(interactionSource = interactionSource, indication = null) {
                // Because indication is null, the click shows no visual feedback.
                onSwitchClick(enabled, isOn, onChange)
            }
    )
}
