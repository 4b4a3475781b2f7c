/*
 * Renders the delivery-method part of an order drawer: a two-button segmented control that
 * switches between delivery and visit pickup, then the details for the chosen option. Everything
 * shown comes from OrderVisitReceiveUiState, and no state is held here. A tap only sends a
 * SelectionAction through onEvent, so the selection changes only when the caller supplies a new
 * state. Delivery details join the arrival and delivery texts with joinWithSeparator, which
 * colours the appended part.
 */
package com.renvadex.productDetail.feature.orderdrawer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import com.renvadex.productDetail.feature.orderdrawer.state.OrderVisitReceiveUiState
import com.renvadex.productDetail.feature.orderdrawer.state.SelectionAction

@Composable
fun OrderVisitReceiveContent(
	state: OrderVisitReceiveUiState,
	onEvent: (SelectionAction) -> Unit,
	modifier: Modifier = Modifier
) {
	Column(
		modifier = modifier
			.fillMaxWidth()
			.background(ProductDetailColors.white)
			.padding(horizontal = 16.dp)
			.padding(bottom = 16.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Text(
			text = "배송방법",
			color = ProductDetailColors.gray800,
			fontSize = 12.dp.toTextUnit(),
			fontWeight = FontWeight.Bold
		)

		Spacer(modifier = Modifier.height(8.dp))

		// Segmented control
		Row(
			verticalAlignment = Alignment.Top,
			horizontalArrangement = Arrangement.spacedBy(8.dp)
		) {
			// The delivery button is selected exactly when visit pickup is not, so the two buttons
			// can never both look selected. Tapping it sends ToggleSelect(false).
			SegmentButton(
				modifier = Modifier.weight(1f),
				label = state.deliveryMethodLabel,
				selected = !state.isVisitReceiveSelected,
				onClick = { emitHideVisitReceive(onEvent) }
			)
			SegmentButton(
				modifier = Modifier.weight(1f),
				label = state.visitReceiveLabel,
				selected = state.isVisitReceiveSelected,
				onClick = { emitShowVisitReceive(onEvent) }
			)
		}

		Spacer(modifier = Modifier.height(8.dp))

		// The same flag drives the buttons and this branch, so the body below always matches the
		// highlighted button.
		if (state.isVisitReceiveSelected) {
			VisitReceiveInfo(
				label = state.visitReceiveContent,
				hasLink = state.hasLink,
				onClick = { emitVisitReceiveAction(onEvent) }
			)
		} else {
			DeliveryInfo(
				arrivalInfoText = state.arrivalInfoText,
				dlvText = state.dlvText,
				extraShippingCostText = state.extraShippingCostText
			)
		}
	}
}

/**
 * Selection shows only in the border colour, gray900 when selected and gray200 otherwise. The
 * label colour stays the same either way.
 */
@Composable
fun SegmentButton(
	label: String,
	selected: Boolean,
	onClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	val shape = RoundedCornerShape(4.dp)

	// Equal widths come from the caller's weight(1f). The height is fixed by segmentButtonHeight,
	// whatever the label length.
	Box(
		modifier = modifier
			.height(segmentButtonHeight)
			.background(color = ProductDetailColors.white, shape = shape)
			.border(
				width = 1.dp,
				color = if (selected) ProductDetailColors.gray900 else ProductDetailColors.gray200,
				shape = shape
			)
			.clickable(onClick = onClick),
		contentAlignment = Alignment.Center
	) {
		Text(
			text = label,
			color = ProductDetailColors.gray900,
			fontSize = 15.dp.toTextUnit()
		)
	}
}

@Composable
fun VisitReceiveInfo(
	label: String,
	hasLink: Boolean,
	onClick: () -> Unit
) {
	Row(verticalAlignment = Alignment.CenterVertically) {
		Text(
			text = label,
			color = ProductDetailColors.gray800,
			fontSize = 12.dp.toTextUnit()
		)

		// The separator and the underlined link appear only when hasLink is true. Without it,
		// onClick cannot be reached at all.
		if (hasLink) {
			Text(
				text = " · ",
				color = ProductDetailColors.gray800,
				fontSize = 12.dp.toTextUnit()
			)
			Text(
				text = "위치보기",
				modifier = Modifier.clickable(onClick = onClick),
				color = ProductDetailColors.gray800,
				fontSize = 12.dp.toTextUnit(),
				textDecoration = TextDecoration.Underline
			)
		}
	}
}

@Composable
fun DeliveryInfo(
	arrivalInfoText: AnnotatedString?,
	dlvText: String?,
	extraShippingCostText: AnnotatedString?
) {
	// This is null when arrivalInfoText is null and dlvText is null or blank. In that case only
	// the extra shipping line is drawn, or nothing if that is null too.
	val combined = arrivalInfoText.joinWithSeparator(dlvText)

	Column(
		verticalArrangement = Arrangement.spacedBy(2.dp),
		horizontalAlignment = Alignment.Start
	) {
		// No colour argument is passed here, so colour comes from the spans inside the
		// AnnotatedString or from the default.
		combined?.let {
			Text(
				text = it,
				fontSize = 12.dp.toTextUnit()
			)
		}
		extraShippingCostText?.let {
			Text(
				text = it,
				fontSize = 12.dp.toTextUnit()
			)
		}
	}
}

/** 구분자와 함께 덧붙인 부분(" · " 포함)에 색상을 적용 */
fun AnnotatedString?.joinWithSeparator(extra: String?): AnnotatedString? {
	// A null or whitespace-only extra returns the receiver unchanged, which may itself be null.
	// For example, "Arrives Mon" joined with "  quick  " becomes "Arrives Mon · quick".
	val extraTrimmed = extra?.trim()?.takeIf { it.isNotEmpty() } ?: return this
	return if (this != null) {
		buildAnnotatedString {
			append(this@joinWithSeparator)
			// The start index is captured before the separator, so the gray800 span covers " · "
			// as well. In the example above it runs from 11 to 19.
			val start = length
			append(" · ")
			append(extraTrimmed)
			addStyle(SpanStyle(color = ProductDetailColors.gray800), start, length)
		}
	} else {
		// With no receiver, the trimmed extra stands alone with no separator and is coloured in
		// full.
		buildAnnotatedString {
			append(extraTrimmed)
			addStyle(SpanStyle(color = ProductDetailColors.gray800), 0, length)
		}
	}
}

val segmentButtonHeight = 40.dp

/** 방문수령 선택 */
private fun emitShowVisitReceive(onEvent: (SelectionAction) -> Unit) {
	onEvent(SelectionAction.ToggleSelect(true))
}

/** 위치보기 클릭 */
private fun emitVisitReceiveAction(onEvent: (SelectionAction) -> Unit) {
	// The location link sends ClearAll, the only action here that is not a ToggleSelect.
	onEvent(SelectionAction.ClearAll.INSTANCE)
}

/** 방문수령 선택 해제 */
private fun emitHideVisitReceive(onEvent: (SelectionAction) -> Unit) {
	onEvent(SelectionAction.ToggleSelect(false))
}
