/*
 * Shows a white header row with a bold label followed by the formatted total product count from a
 * ProductResult. When isResult is false or totalCount is zero or below, it draws nothing and takes
 * no space.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.util.ChoiceUtil
import com.renvadex.mediatool.util.toSp

@Composable
fun SearchCount(result: ProductResult) {
    // Shown only when the search returned at least one product
    if (result.isResult && result.totalCount > 0) {
        // With Arrangement.spacedBy(4.dp, Alignment.Start), the label and count sit at the left
        // with a 4dp gap between them. Alignment.Bottom lines up the bottom edges of the 15-size
        // label and the 16-size count.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(horizontal = 16.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = "검색결과",
                style = TextStyle(
                    color = Color(0xff111111),
                    fontSize = 15.dp.toSp(),
                    fontWeight = FontWeight(700)
                )
            )
            // The count text comes from ChoiceUtil.formatCount and is shown exactly as returned,
            // in a larger size and lighter weight than the label.
            Text(
                text = ChoiceUtil.formatCount(result.totalCount),
                style = TextStyle(
                    color = Color(0xffff0038),
                    fontSize = 16.dp.toSp(),
                    fontWeight = FontWeight(500)
                )
            )
        }
    }
}
