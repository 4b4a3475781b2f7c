/*
 * Shows caller content in a modal bottom sheet that opens fully expanded by default, has 12dp
 * rounded top corners and no drag handle, and keeps its own snackbar host. Content passes down the
 * chain FullContentBottomSheet, SheetScaffold, SheetContentSurface and SheetInnerContent. Callers
 * can pass their own sheetState to control expansion and their own snackbarHostState to post
 * messages inside the sheet.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.util.verticalScrollDisabled

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullContentBottomSheet(
    scrollable: Boolean = true,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    // When scrollable is false, the util modifier verticalScrollDisabled goes on the whole sheet;
    // otherwise the sheet gets an empty modifier.
    val modifier = if (scrollable) {
        Modifier
    } else {
        Modifier.verticalScrollDisabled()
    }
    val sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    // The empty dragHandle lambda removes the default handle. Any dismiss request is forwarded to
    // onDismiss, which the caller must handle.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss.invoke()
        },
        modifier = modifier,
        sheetState = sheetState,
        shape = sheetShape,
        dragHandle = {},
        content = {
            SheetScaffold(snackbarHostState, content)
        }
    )
}

@Composable
private fun ColumnScope.SheetScaffold(
    snackbarHostState: SnackbarHostState,
    content: @Composable () -> Unit
) {
    // The Scaffold fills 95 percent of the available height, so with 800dp available the sheet
    // body is 760dp tall.
    Scaffold(
        modifier = Modifier.fillMaxHeight(0.95f),
        snackbarHost = {
            SheetSnackbarHost(snackbarHostState = snackbarHostState)
        },
        content = { paddingValues ->
            SheetContentSurface(content, paddingValues)
        }
    )
}

@Composable
private fun SheetSnackbarHost(snackbarHostState: SnackbarHostState) {
    DefaultSnackbarHost(snackbarHostState, (-84).dp)
}

@Composable
private fun SheetContentSurface(
    content: @Composable () -> Unit,
    paddingValues: PaddingValues
) {
    // Only the Scaffold's bottom padding is applied, so the content stops above the bottom inset.
    // The top and side values are ignored.
    Surface(
        modifier = Modifier
            .background(Color.White)
            .padding(bottom = paddingValues.calculateBottomPadding()),
        content = {
            SheetInnerContent(content)
        }
    )
}

/**
 * Runs the caller's content directly inside the white Surface, with no extra layout added.
 */
@Composable
private fun SheetInnerContent(content: @Composable (() -> Unit)) {
    content()
}
