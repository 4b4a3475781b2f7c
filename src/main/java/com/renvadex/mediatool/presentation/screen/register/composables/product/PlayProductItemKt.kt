/*
 * Renders one selectable product row and turns taps on it into add, remove or message events.
 * PlayProductItem draws a bordered row with a checkbox, an 80dp cropped thumbnail and a text
 * column, and its click handler calls handleProductClick. That function reads the product number
 * as a Long and raises one event on the given ProductUiEvent. Selection is not stored here:
 * isSelected comes from the caller, so the row only changes once the caller recomposes it with a
 * new value. Prices come from styled priceInfo lines, or from the discount, price and unit fields
 * when priceInfo is empty.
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

import com.renvadex.mediatool.MediaToolDrawables
import com.renvadex.mediatool.MediaToolStrings
import com.renvadex.mediatool.domain.models.PlayProduct
import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.presentation.screen.register.composables.AsyncImageWithHeader
import com.renvadex.mediatool.presentation.screen.register.composables.DefaultCheckBox
import com.renvadex.mediatool.presentation.screen.register.event.ProductUiEvent
import com.renvadex.mediatool.util.parseColorOrDefault
import com.renvadex.mediatool.util.parseDpOrDefault
import com.renvadex.mediatool.util.toSp

/**
 * Raises exactly one event per tap. A selected product is removed whatever its availability. An
 * unselected available product is added. An unselected unavailable product only produces its
 * unavailable message.
 */
fun handleProductClick(
    product: PlayProduct,
    isSelected: Boolean,
    event: ProductUiEvent
) {
    // A prdNo that does not parse as a Long, such as "A12", ends the tap silently with no event,
    // because Product needs a numeric productNo.
    val prdNo = product.prdNo.toLongOrNull() ?: return

    // Checking selection before availability means an item that has become unavailable can still
    // be deselected.
    if (isSelected) {
        event.onRemoveProduct(
            Product(productNo = prdNo, productThumbnail = product.imageUrl)
        )
    } else if (product.available) {
        event.onAddProduct(
            Product(productNo = prdNo, productThumbnail = product.imageUrl)
        )
    } else {
        event.onMessage(product.unavailableMessage)
    }
}

@Composable
fun PlayProductItem(
    isSelected: Boolean,
    product: PlayProduct,
    event: ProductUiEvent
) {
    // Modifier order matters here. Background and border are drawn first, and clickable comes
    // before padding, so the whole bordered area, padding included, is the tap target while the
    // content sits inside the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .border(
                width = 1.dp,
                color = Color(
                    if (isSelected) {
                        // Selected rows get a translucent red border (alpha 0x66), and unselected
                        // rows get a light grey one.
                        0x66FF0038L
                    } else {
                        0xFFEEEEEEL
                    }
                ),
                shape = RoundedCornerShape(size = 8.dp)
            )
            .clickable {
                handleProductClick(product, isSelected, event)
            }
            .padding(
                start = 6.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The Box lets the checkbox centre vertically even though the row aligns its other
        // children to the top.
        Box(
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            // The checkbox has no click handler of its own, so toggling always goes through the
            // row's clickable.
            DefaultCheckBox(isChecked = isSelected)
        }

        Spacer(Modifier.width(4.dp))

        Box(
            modifier = Modifier
                .size(size = 80.dp)
                .clip(RoundedCornerShape(size = 8.dp))
        ) {
            // The image is cropped to fill the clipped 80dp square, and the product name doubles
            // as its content description.
            AsyncImageWithHeader(
                modifier = Modifier.fillMaxSize(),
                url = product.imageUrl,
                contentScale = ContentScale.Crop,
                contentDescription = product.prdNm,
                placeholderResId = MediaToolDrawables.ic_mt_product_no_image,
            )
        }

        Spacer(Modifier.width(10.dp))

        // weight(1f) gives this column whatever width is left after the checkbox, spacers and
        // thumbnail, so long names wrap inside it.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = product.prdNm,
                maxLines = 2,
                style = TextStyle(
                    fontSize = 14.dp.toSp(),
                    fontWeight = FontWeight(400),
                    color = Color(0xFF111111),
                    lineHeight = 18.dp.toSp()
                )
            )

            Spacer(Modifier.height(4.dp))

            // A non-empty priceInfo always wins, and the discount, price and unit fallback is
            // shown only when it is empty.
            if (product.priceInfo.isNotEmpty()) {
                // priceInfo is a list of lists, and each inner entry becomes its own Text. Because
                // they sit directly in the Column, all entries stack vertically rather than side
                // by side.
                product.priceInfo.forEach { item ->
                    item.forEach {
                        // Entries whose text is null or empty are skipped and take up no space.
                        if (!it.text.isNullOrEmpty()) {
                            // Unparseable size or colour strings fall back to 13dp and a blue.
                            // Only the exact string "bold" gives weight 700; any other fontStyle
                            // gives 400.
                            val fontSize = it.fontSize.parseDpOrDefault(13.dp)
                            Text(
                                text = it.text,
                                style = TextStyle(
                                    color = it.color.parseColorOrDefault(Color(0xFF0B83E6)),
                                    fontSize = fontSize.toSp(),
                                    fontWeight = if ("bold" == it.fontStyle) {
                                        FontWeight(700)
                                    } else {
                                        FontWeight(400)
                                    }
                                )
                            )
                        }
                    }
                }
            } else {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The discount is hidden when it is empty or exactly "0". For example, "15"
                    // renders as "15%", while "0.0" would still render as "0.0%".
                    if (product.discountRate.isNotEmpty() && product.discountRate != "0") {
                        Text(
                            text = "${product.discountRate}%",
                            style = TextStyle(
                                fontSize = 16.dp.toSp(),
                                fontWeight = FontWeight(400),
                                color = Color(0xFFFF0038),
                                lineHeight = 16.dp.toSp()
                            )
                        )
                    }

                    // The price block is hidden under the same rule, so a price of "0" shows
                    // neither the price nor its unit text.
                    if (product.finalDscPrice.isNotEmpty() && product.finalDscPrice != "0") {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(1.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = product.finalDscPrice,
                                style = TextStyle(
                                    fontSize = 16.dp.toSp(),
                                    fontWeight = FontWeight(700),
                                    color = Color(0xFF111111),
                                    lineHeight = 16.dp.toSp()
                                )
                            )

                            // optPrcText is appended to unitText, so it appears only when unitText
                            // is non-empty.
                            if (product.unitText.isNotEmpty()) {
                                Text(
                                    text = product.unitText + product.optPrcText,
                                    style = TextStyle(
                                        fontSize = 12.dp.toSp(),
                                        fontWeight = FontWeight(400),
                                        color = Color(0xFF111111),
                                        lineHeight = 16.dp.toSp()
                                    )
                                )
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(6.dp))

            // Stars and the count appear only when the average is at least 3 and the count is
            // neither empty nor "0"; an average of 2.9 hides the whole block.
            if (product.reviewAverage >= 3 && product.reviewCount.isNotEmpty() && product.reviewCount != "0") {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Traced for an average of 3.5: indices 0 to 2 pass index+1 <= 3.5 and
                        // draw full stars, index 3 fails that but passes 3 < 3.5 and draws a half
                        // star, and index 4 draws an empty star. For 4.0 the fifth star is empty,
                        // since 4 < 4 is false.
                        repeat(5) { index ->
                            val score = product.reviewAverage
                            // Full, half or empty star depending on the review average
                            val icon = when {
                                (index + 1) <= score -> MediaToolDrawables.ic_mt_star
                                index < score -> MediaToolDrawables.ic_mt_star_half
                                else -> MediaToolDrawables.ic_mt_star_empty
                            }
                            // Color.Unspecified leaves the drawable's own colours untouched. Every
                            // star gets the same content description.
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = stringResource(MediaToolStrings.mt_review_point),
                                modifier = Modifier.size(10.dp),
                                tint = Color.Unspecified
                            )
                            // This spacer follows every star, including the fifth, so the gap
                            // before the count is 1dp plus the row's 3dp spacing.
                            Spacer(Modifier.width(1.dp))
                        }
                    }

                    // The 1.5dp top padding shifts the count text down relative to the 10dp stars,
                    // since the star row is centred vertically.
                    Text(
                        modifier = Modifier.padding(top = 1.5.dp),
                        text = product.reviewCount,
                        style = TextStyle(
                            fontSize = 11.dp.toSp(),
                            fontWeight = FontWeight(400),
                            color = Color(0xFF666666)
                        )
                    )
                }
            }
        }
    }
}
