/*
 * Draws a two-tab pill switch for choosing between RegisterFilter.OrderFilter and
 * RegisterFilter.RecentFilter. The caller owns the selection: the current filter arrives as a
 * parameter and taps are only reported through onTabSelect. The highlight therefore moves only
 * when the caller recomposes this with a new filter. Each tab compares filter against its own
 * value to choose either the shared selected modifier and text style or the unselected ones. Only
 * an unselected tab carries the click handler.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter
import com.renvadex.mediatool.util.toSp

/**
 * With both defaults, the left tab shows as selected and taps do nothing.
 */
@Composable
fun SearchTab(
    filter: RegisterFilter = RegisterFilter.OrderFilter,
    onTabSelect: (RegisterFilter) -> Unit = {}
) {
    // Padding comes before border and background, so it acts as an outer margin around the pill.
    // The 360dp corner radius rounds the ends fully at this 40dp height.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .border(1.dp, Color(0x05000000), RoundedCornerShape(360.dp))
            .background(Color(0xfff5f4f4), RoundedCornerShape(360.dp)), // 전체 배경
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 선택된 탭 모디파이어 (붉은색 배경)
        val selectedModifier = Modifier
            .weight(0.5f)
            .height(40.dp)
            .background(Color(0xffff0038), RoundedCornerShape(360.dp))

        // 선택되지 않은 탭 모디파이어 (클릭 가능)
        val unselectedModifier = Modifier
            .weight(0.5f)
            .height(40.dp)
            .clickable {
                // Both unselected tabs share this handler, so a tap always asks for the other
                // filter. For example, with RecentFilter active, tapping the left tab reports
                // OrderFilter. With any other filter value, tapping either tab reports
                // OrderFilter.
                if (filter == RegisterFilter.OrderFilter) {
                    onTabSelect(RegisterFilter.RecentFilter)
                } else {
                    onTabSelect(RegisterFilter.OrderFilter)
                }
            }

        // 선택된 탭 스타일 (볼드, 흰색 텍스트)
        val selectedTextStyle = TextStyle(
            color = Color(0xffffffff),
            fontSize = 15.dp.toSp(),
            fontWeight = FontWeight(700)
        )

        // 선택되지 않은 탭 스타일 (레귤러, 어두운 텍스트)
        val unselectedTextStyle = TextStyle(
            color = Color(0xff111111),
            fontSize = 15.dp.toSp(),
            fontWeight = FontWeight(400)
        )

        // 왼쪽 탭
        Box(
            modifier = when (filter) {
                // The selected modifier has no clickable, so tapping the tab that is already
                // active does nothing. The 0.5f weights split the width evenly between the two
                // tabs.
                RegisterFilter.OrderFilter -> selectedModifier
                else -> unselectedModifier
            },
            contentAlignment = Alignment.TopStart
        ) {
            // align(Center) overrides the Box's TopStart alignment for this text, centering the
            // label in the tab.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "구매한 상품",
                style = when (filter) {
                    RegisterFilter.OrderFilter -> selectedTextStyle
                    else -> unselectedTextStyle
                }
            )
        }

        // 오른쪽 탭
        Box(
            modifier = when (filter) {
                // The right tab is highlighted only when filter is RecentFilter.
                RegisterFilter.RecentFilter -> selectedModifier
                else -> unselectedModifier
            },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "최근 본 상품",
                modifier = Modifier.align(Alignment.Center),
                style = when (filter) {
                    RegisterFilter.RecentFilter -> selectedTextStyle
                    else -> unselectedTextStyle
                }
            )
        }
    }
}
