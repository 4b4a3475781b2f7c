/*
 * Wraps caller content in a Material 3 modal bottom sheet with rounded top corners and a custom
 * drag handle. Inside the sheet, a Scaffold hosts a snackbar and takes 95% of the available
 * height. A white Surface, padded by the Scaffold's bottom inset, holds the content.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.compose.foundation.background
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
import com.renvadex.mediatool.util.collapsedSheet

/**
 * With the default sheet state, the partially expanded stop is skipped, so the sheet opens fully.
 * Callers must pass their own SnackbarHostState to show snackbars, because the default one is
 * created here and nothing outside can reach it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullContentBottomSheet(
    expanded: Boolean = true,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    content: @Composable () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The modifier starts empty, so an expanded sheet gets no extra modifiers.
    var sheetModifier: Modifier = Modifier
    if (!expanded) sheetModifier = sheetModifier.collapsedSheet()
    val topRoundedShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

    ModalBottomSheet(
        onDismissRequest = { onDismissRequest() },
        modifier = sheetModifier,
        sheetState = sheetState,
        shape = topRoundedShape,
        dragHandle = { DragHandle() }
    ) {
        // The bottom padding passed to the Surface keeps the content clear of the bottom inset the
        // Scaffold reports.
        Scaffold(
            modifier = Modifier.fillMaxHeight(0.95f),
            snackbarHost = { DefaultSnackbarHost(snackbarHostState, (-84).dp) },
        ) { paddingValues ->
            Surface(
                modifier = Modifier
                    .background(Color.White)
                    .padding(bottom = paddingValues.calculateBottomPadding()),
                content = content
            )
        }
    }
}
