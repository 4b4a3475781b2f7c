/*
 * Renders one selectable product row: a checkbox, an 80dp cropped thumbnail, the product name, a
 * price block and an optional star rating. Tapping the row toggles selection through
 * ProductUiEvent. The composable keeps no state, so the caller must recompose it with the new
 * isSelected after addProduct or removeProduct. The price comes from the priceInfo spans when any
 * exist. Otherwise it is built from the discount rate, the final price and the unit text.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.R as AppR
import com.renvadex.mediatool.domain.models.PlayProduct
import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.presentation.screen.register.composables.AsyncImageWithHeader
import com.renvadex.mediatool.presentation.screen.register.composables.defaultCheckBox
import com.renvadex.mediatool.presentation.screen.register.event.ProductUiEvent
import com.renvadex.mediatool.util.colorOr
import com.renvadex.mediatool.util.dpToSp
import com.renvadex.mediatool.util.fontSizeOr

/**
 * isSelected drives the border colour, the checkbox and which branch a tap takes; nothing here
 * changes it.
 */
@Composable
fun PlayProductItem(
    isSelected: Boolean,
    product: PlayProduct,
    productUiEvent: ProductUiEvent
){
    // clickable is applied before padding, so the whole padded row, not just its content, accepts
    // taps.
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(
            color = Color.White,
        )
        .border(1.dp, if(isSelected) Color(0x66FF0038L) else Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
        .clickable {
            // If prdNo does not parse as a Long (for example "" or "A12"), a tap does nothing: no
            // select, no deselect and no message.
            product.prdNo.toLongOrNull()?.let { id ->
                if(!isSelected) {
                    // An unavailable product cannot be selected; the user gets unavailableMessage
                    // through productUiEvent.message instead.
                    if(product.available){
                        productUiEvent.addProduct(Product(id, product.imageUrl))
                    }else{
                        productUiEvent.message(product.unavailableMessage)
                    }
                }else {
                    // Deselection skips the availability check, so a selected product that is now
                    // unavailable can still be removed.
                    productUiEvent.removeProduct(Product(id, product.imageUrl))
                }
            }
        }
        .padding(start = 6.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // The Box centres the checkbox vertically, while the Row aligns its other children to the
        // top.
        Box(
            modifier = Modifier.align(Alignment.CenterVertically)
        ){
            defaultCheckBox(enable = isSelected)
        }
        Spacer(modifier = Modifier.width(4.dp))
        Box(modifier = Modifier
            .size(80.dp)
            .clip(RoundedCornerShape(8.dp))){
            // prdNm doubles as the image content description, and ic_mt_product_no_image is passed
            // as the placeholder.
            AsyncImageWithHeader(modifier = Modifier.fillMaxSize(),
                url = product.imageUrl,
                contentScale = ContentScale.Crop,
                contentDescription = product.prdNm,
                placeHolder = AppR.drawable.ic_mt_product_no_image)
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Weight 1f gives this column all the width left after the fixed spacers and the 80dp
        // image.
        Column(
            modifier = Modifier.weight(
                weight = 1f
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The name is capped at two lines; text sizes throughout are given in dp and converted
            // with dpToSp.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = product.prdNm,
                maxLines = 2,
                style = TextStyle(
                    color = Color(0xFF111111),
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = FontWeight(400),
                    lineHeight = 18.dp.dpToSp()
                )
            )
            Spacer(modifier = Modifier.height(4.dp))

            // priceInfo is a list of span lists, and each non-empty span becomes its own Text
            // stacked in the Column. Spans from one inner list are therefore not joined on a
            // single line. colorOr and fontSizeOr get 0xFF0B83E6 and 13dp as defaults alongside
            // the span's own values.
            if (product.priceInfo.isNotEmpty()) {
                product.priceInfo.forEach { spans ->
                    spans.forEach { span ->
                        if (!span.text.isNullOrEmpty()) {
                            // Only the exact, case-sensitive string "bold" gives weight 700; any
                            // other fontStyle, null included, gives 400.
                            val isBold = "bold" == span.fontStyle
                            Text(
                                text = span.text,
                                style = TextStyle(
                                    color = colorOr(span.color, Color(0xFF0B83E6)),
                                    fontSize = fontSizeOr(span.fontSize, 13.dp).dpToSp(),
                                    fontWeight = if (isBold) FontWeight(700) else FontWeight(400)
                                )
                            )
                        }
                    }
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The discount is hidden when it is empty or exactly "0"; "15" renders as
                    // "15%".
                    if (product.discountRate.isNotEmpty() && "0" != product.discountRate) {
                        Text(
                            text = "${product.discountRate}%",
                            style = TextStyle(
                                color = Color(0xFFFF0038),
                                fontSize = 16.dp.dpToSp(),
                                fontWeight = FontWeight(400),
                                lineHeight = 16.dp.dpToSp()
                            )
                        )
                    }
                    val dscPrice = product.finalDscPrice
                    // The same empty-or-"0" rule hides the final price, and the unit text inside
                    // this Row is skipped along with it.
                    if (dscPrice.isNotEmpty() && "0" != dscPrice) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(1.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = product.finalDscPrice,
                                style = TextStyle(
                                    color = Color(0xFF111111),
                                    fontSize = 16.dp.dpToSp(),
                                    fontWeight = FontWeight(700),
                                    lineHeight = 16.dp.dpToSp()
                                )
                            )
                            // optPrcText is appended straight after unitText with no separator. It
                            // only appears when unitText is non-empty.
                            if(product.unitText.isNotEmpty()) {
                                Text(
                                    text = "${product.unitText}${product.optPrcText}",
                                    style = TextStyle(
                                        color = Color(0xFF111111),
                                        fontSize = 12.dp.dpToSp(),
                                        fontWeight = FontWeight(400),
                                        lineHeight = 16.dp.dpToSp()
                                    )
                                )
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(6.dp))

            // All three conditions must hold. For example, average 2.9 with count "12" shows no
            // stars, and average 4.0 with count "0" shows none either.
            if (product.reviewAverage >= 3.0 && product.reviewCount.isNotEmpty() && "0" != product.reviewCount) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        repeat(5) { index ->
                            // full, half or empty star depending on the average rating
                            val starIndex = index + 1
                            // Example with average 3.5: indexes 0 to 2 (stars 1 to 3, all at most
                            // 3.5) are full. Index 3 has star 4 above 3.5 but index 3 below it, so
                            // it is half. Index 4 is empty. Any fractional part, such as 3.1, also
                            // yields one half star.
                            val iconRes = when {
                                starIndex <= product.reviewAverage -> AppR.drawable.ic_mt_star
                                index < product.reviewAverage -> AppR.drawable.ic_mt_star_half
                                else -> AppR.drawable.ic_mt_star_empty
                            }
                            // Color.Unspecified keeps the drawables' own colours instead of
                            // tinting them.
                            Icon(
                                modifier = Modifier.size(10.dp),
                                painter = painterResource(id = iconRes),
                                contentDescription = stringResource(id = AppR.string.mt_review_point),
                                tint = Color.Unspecified,
                            )
                            // The spacer follows every star, the last included, so the count sits
                            // 1dp plus the 3dp spacedBy gap from the final star.
                            Spacer(modifier = Modifier.width(1.dp))
                        }
                    }
                    // reviewCount is shown as the raw string, with a 1.5dp top nudge to line it up
                    // beside the 10dp stars.
                    Text(
                        modifier = Modifier.padding(top = 1.5.dp),
                        text = product.reviewCount,
                        style = TextStyle(
                            color = Color(0xFF666666),
                            fontSize = 11.dp.dpToSp(),
                            fontWeight = FontWeight(400)
                        )
                    )
                }
            }
        }
    }
}
