/*
 * Shows the chosen products as a horizontal strip of thumbnails, each with a close badge that
 * reports its product back through onClick. SelectedPlayProducts sets up the row and hands its
 * scope to populateItems, which builds one bordered tile per product. The strip keeps no state of
 * its own, so the caller must pass a new list for a tile to disappear.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.R
import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.presentation.screen.register.composables.AsyncImageWithHeader

@Composable
fun SelectedPlayProducts(
    list: List<Product>, onClick: (Product) -> Unit
) {
    // An empty list renders nothing at all, so no white band or padding takes up space.
    if(list.isNotEmpty()) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The LazyRow's receiver scope is passed on explicitly so the item builder can live
            // outside the lambda.
            populateItems(
                this,
                list,
                onClick
            )
        }
    }
}


private fun populateItems(
    scope: LazyListScope,
    list: List<Product>, onClick: (Product) -> Unit
) {
    // No key is given, so tiles are tracked by position, and the index feeds the image
    // description, so the first tile gets 0.
    scope.itemsIndexed(list) { index, product ->

        Box(
            modifier = Modifier
                .size(56.dp)
                .border(
                    1.dp,
                    Color(0xFFEEEEEE),
                    RoundedCornerShape(size = 8.dp)
                )
                .padding(1.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart,

        ) {

            // The image sits inside the 1dp padding and the clip, so its corners follow the
            // border, and the placeholder shows when no thumbnail loads.
            AsyncImageWithHeader(
                modifier = Modifier.fillMaxSize(),
                url = product.productThumbnail,
                contentDescription = "${index}번째 상품 이미지",
                placeholderResId = R.drawable.ic_mt_product_no_image,
            )

            // Declared after the image so it draws on top, and align(TopEnd) overrides the
            // parent's TopStart for this child only.
            Box(modifier = Modifier
                .background(
                    color = Color(0xE5111111),
                    shape = RoundedCornerShape(topStart = 0.dp,topEnd = 0.dp , bottomStart = 0.dp, bottomEnd = 4.dp)
                )
                .padding(5.dp).align(Alignment.TopEnd).clickable {
                    // Because clickable comes after padding, only the icon area inside the 5dp
                    // padding takes taps.
                    onClick(product)
                },
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_mt_close_white), contentDescription = "", contentScale = ContentScale.Crop,

                )
            }
        }
    }
}
