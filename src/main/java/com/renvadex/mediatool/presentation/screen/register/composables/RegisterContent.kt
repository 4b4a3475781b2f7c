/*
 * Renders a registration screen as a lazy list with one item per entry in response.forms, and
 * picks a form composable for each entry by comparing its type string. RegisterContent holds the
 * only local state, which is the notice shown in a web view dialog. The setter for that notice is
 * passed down through buildForms and registerFormItem so that a notice row can open the dialog,
 * and the dialog's dismiss callback clears it. Notice and switch forms send an impression log
 * guarded by each Form's mutable sendImpressionLog flag, and notice clicks send a click log, all
 * as JSON payloads through LogRouter.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.domain.models.AttrNotice
import com.renvadex.mediatool.domain.models.AttrSwitch
import com.renvadex.mediatool.domain.models.Form
import com.renvadex.mediatool.domain.models.FormType
import com.renvadex.mediatool.domain.models.PlayApiResponse
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.composables.dialogs.WebViewDialog
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormDescription
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormProducts
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormSwitch
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormTextRow
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormVideo
import com.renvadex.mediatool.presentation.screen.register.event.ScreenUiEvent
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail
import com.renvadex.mediatool.util.LogRouter
import com.renvadex.mediatool.util.ChoiceUtil
import org.json.JSONObject

@Composable
fun RegisterContent(
    enabled: Boolean,
    padding: PaddingValues,
    response: PlayApiResponse,
    mediaUri: Uri,
    thumbnail: Thumbnail,
    productResult: ProductResult,
    productResult2: ProductResult,
    productResult3: ProductResult,
    event: ScreenUiEvent
) {
    // A null value means no dialog is shown. A non-null value makes WebViewDialog appear after the
    // column. The value is remembered so it survives recomposition.
    var dialogNotice: AttrNotice? by remember { mutableStateOf<AttrNotice?>(null) }
    Column(
        modifier = Modifier
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val listState: LazyListState = rememberLazyListState()

        LazyColumn(state = listState) {
            // The lambda is the only path by which deeper items can open the notice dialog. This
            // passes the LazyListScope explicitly because buildForms is a plain function, not an
            // extension.
            buildForms(response, enabled, mediaUri, thumbnail, event, productResult, productResult2, productResult3, { dialogNotice = it }, this)
        }
    }

    dialogNotice?.let {
        WebViewDialog(it.popupTitle, it.noticeUrl) { dialogNotice = null }
    }
   
}

private fun buildForms(
    response: PlayApiResponse,
    enable: Boolean,
    mediaUri: Uri,
    thumbnail: Thumbnail,
    event: ScreenUiEvent,
    productResult: ProductResult,
    productResult2: ProductResult,
    productResult3: ProductResult,
    setDialogNotice: (notice: AttrNotice) -> Unit,
    listScope: LazyListScope
) {
    listScope.run {
        // Each lazy item index maps directly onto response.forms, so an empty forms list produces
        // no items. The item lambda's LazyItemScope is forwarded as lazyItem.
        items(count = response.forms.size) { itemIndex ->
            registerFormItem(
                response, enable, mediaUri, thumbnail, event, productResult, productResult2, productResult3,
                setDialogNotice, this, itemIndex
            )
        }
    }
}

@Composable
private fun registerFormItem(
    response: PlayApiResponse,
    enable: Boolean,
    mediaUri: Uri,
    thumbnail: Thumbnail,
    event: ScreenUiEvent,
    productResult: ProductResult,
    productResult2: ProductResult,
    productResult3: ProductResult,
    setDialogNotice: (notice: AttrNotice) -> Unit,
    lazyItem: LazyItemScope,
    itemIndex: Int
) {
    val form = response.forms[itemIndex]
    // Only the final index is true. For example, with 4 forms only index 3 gets the 16dp bottom
    // spacer.
    val last = itemIndex == response.forms.size -1
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Types are matched against FormType's type strings. An unmatched type, and
        // FORM_THUMBNAIL, leave this item's column empty.
        when (form.type) {
            FormType.FORM_VIDEO.type -> {
                FormVideo(form, enable, mediaUri, thumbnail, event)
            }
            FormType.FORM_THUMBNAIL.type -> {}
            

            FormType.FORM_DESCRIPTION.type -> {
                // If a form's type matches but its attribute object is null, nothing is drawn for
                // it.
                form.attrDescription?.run {
                    FormDescription(form.uploadField, response.commonInfo.hashRegEx, description, onConfirm = event.onFormDataChanged)
                }
            }

            FormType.FORM_PRODUCTS.type -> {
                form.attrProducts?.run {
                    FormProducts(form.uploadField, this, form.badge, productResult, productResult2, productResult3, event)
                }
            }
            

            FormType.FORM_NOTICE.type -> {
                form.attrNotice?.run {
                    FormTextRow(title) {
                        onNoticeClicked(this, setDialogNotice)
                    }

                    // LaunchedEffect(Unit) starts when this item enters composition, and it starts
                    // again if a scrolled-away lazy item comes back. The negated sendImpressionLog
                    // flag guards the send, and sendNoticeImpression sets that flag on the shared
                    // Form object.
                    LaunchedEffect(Unit) {
                        ChoiceUtil.runIf(!form.sendImpressionLog) {
                            sendNoticeImpression(form)
                        }
                    }
                }
            }

            FormType.FORM_SWITCH.type -> {
                form.attrSwitch?.run {
                    FormSwitch(form.uploadField, this, form.badge, event.onFormDataChanged)

                    LaunchedEffect(Unit) {
                        ChoiceUtil.runIf(!form.sendImpressionLog) {
                            // Inside LaunchedEffect, plain this is the coroutine scope, so
                            // this@run is needed to pass the AttrSwitch being drawn.
                            sendSwitchImpression(form, this@run)
                        }
                    }
                }
            }
        }
        if (last) {
            Spacer(Modifier.height(16.dp))
        }
    }
}
/**
 * Opens the dialog through the setter first, then logs the click with the same send_impression
 * payload used for impressions.
 */
private fun onNoticeClicked(notice: AttrNotice, setDialogNotice: (notice: AttrNotice) -> Unit) {
    setDialogNotice(notice)
    JSONObject().apply {
        put("send_impression", "Y")
    }.also {
        LogRouter.instance.sendEvent("click.sf_notice.notice", it)
    }
}

private fun sendNoticeImpression(form: Form) {
    // The flag is set before the event is built and sent, so a later recomposition skips the send
    // even if sendEvent fails.
    form.sendImpressionLog = true

    JSONObject().apply {
        put("send_impression", "Y")
    }.also {
        LogRouter.instance.sendEvent("impression.sf_notice.notice", it)
    }

}
private fun sendSwitchImpression(form: Form, attrSwitch: AttrSwitch) {
    form.sendImpressionLog = true

    // Only the sponsorYn and publishYn fields have event names. Any other uploadField yields an
    // empty name, which is still passed to sendEvent.
    val logName = when (form.uploadField) {
        "sponsorYn" ->
            "impression.sf_support.btn"
        "publishYn" ->
            "impression.release.btn"
        else -> ""
    }

    JSONObject().apply {
        put("send_impression", "Y")
        // check_value records the switch state at the moment the impression fires. For example,
        // isOn true with these arguments selects "on".
        put("check_value", ChoiceUtil.pickLabel(attrSwitch.isOn, "on", "off"))
    }.also {
        LogRouter.instance.sendEvent(logName, it)
    }

}
