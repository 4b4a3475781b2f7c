package com.renvadex.productDetail.cell.price

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * 쿠폰 영역용 measurePolicy.
 * - 자식 0: 베이스. 측정 결과로 layout 크기 결정.
 * - 자식 1 (선택): floating chip. layout 크기에 영향 없이
 *   베이스 우상단 위로 배치 (y 음수).
 */
internal object CouponAreaMeasurePolicy : MeasurePolicy {
    /**
     * Needs at least one child; an empty list throws at measurables[0].
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // base 먼저 측정 — layout 크기 결정.
        val basePlaceable = measurables[0].measure(constraints)
        val overlayPlaceable = measurables.getOrNull(1)?.let { overlayMeasurable ->
            // overlay 는 최소 크기 제약만 해제해 측정.
            overlayMeasurable.measure(
                constraints.copy(
                    minWidth = 0,
                    minHeight = 0,
                ),
            )
        }
        // Size comes from the base alone, so the chip sticks out above the bounds and takes no
        // room. E.g. base 300 wide, chip 80x24 gives the chip (220, -24). A chip wider than the
        // base gets a negative x.
        return layout(basePlaceable.width, basePlaceable.height) {
            overlayPlaceable?.let { placeable ->
                // 우상단 위로 floating.
                placeable.placeRelative(
                    x = basePlaceable.width - placeable.width,
                    y = -placeable.height,
                )
            }
            basePlaceable.placeRelative(0, 0)
        }
    }
}
