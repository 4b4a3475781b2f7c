/*
 * Turns a product log and its last analytics stamp into one JSON object, and tests whether a stamp
 * or a product belongs to banner code BN_MDEAL_7363 under an A/B test whose name starts with the
 * prefix literal. toJson writes the stamp's fields first and the product's fields second. Keys the
 * two share end with the product's value: rank, position, category1 to category4, addInfo1 to
 * addInfo3, brand, contentKey and appArea. The three checks all need that abTest prefix and the
 * bannerProduct cell name, and differ in where they read the banner code.
 */
package com.cysanix.abtest

import com.renvadex.cell.CellCreator
import com.renvadex.tracker.GALastStamp
import com.renvadex.tracker.ProductLog
import com.cysanix.abtest.util.AbTestUtils
import org.json.JSONObject

internal object MdealBannerTracker {

    @JvmStatic
    fun ProductLog?.toJson(lastStamp: GALastStamp?): JSONObject {
        val json = JSONObject()
        try {
            lastStamp?.run {
                getFromContent()?.let { json.put("fromContent", it) }
                fromCell?.let { json.put("fromCell", fromCell) }
                keyword?.let { json.put("keyword", keyword) }
                reKeyword?.let { json.put("reKeyword", reKeyword) }
                sortCd?.let { json.put("sortCd", sortCd) }
                categoryNo?.let { json.put("categoryNo", categoryNo) }
                sameProduct?.let { json.put("sameProduct", sameProduct) }
                brand?.let { json.put("brand", brand) }
                partner?.let { json.put("partner", partner) }
                attribute?.let { json.put("attribute", attribute) }
                maxCost?.let { json.put("maxCost", maxCost) }
                minCost?.let { json.put("minCost", minCost) }
                inResultKeyword?.let { json.put("inResultKeyword", inResultKeyword) }
                searchDetailCheck?.let { json.put("searchDetailCheck", searchDetailCheck) }
                addInfo1?.let { json.put("addInfo1", addInfo1) }
                addInfo2?.let { json.put("addInfo2", addInfo2) }
                addInfo3?.let { json.put("addInfo3", addInfo3) }
                sellerNo?.let { json.put("sellerNo", sellerNo) }
                category1?.let { json.put("category1", category1) }
                category2?.let { json.put("category2", category2) }
                category3?.let { json.put("category3", category3) }
                category4?.let { json.put("category4", category4) }
                getDispSpceId()?.let { json.put("dispSpceId", it) }
                vialUrl?.let { json.put("vialUrl", vialUrl) }

                // Unlike the optional fields around them, rank and position are always written
                // from the stamp, and the product block may then replace them.
                json.put("rank", rakePosition)
                json.put("position", position)

                shockingDeal?.let { json.put("shockingDeal", shockingDeal) }
                nowDelivery?.let { json.put("nowDelivery", nowDelivery) }
                productType?.let { json.put("productType", productType) }
                retail?.let { json.put("retail", retail) }
                smartOption?.let { json.put("smartOption", smartOption) }
                contentKey?.let { json.put("contentKey", contentKey) }
                appArea?.let { json.put("appArea", appArea) }
            }

            this?.run {
                this.productId?.let { json.put("prdNo", productId) }
                this.productName?.let { json.put("prdName", productName) }
                // price and position are turned into numbers with toInt() before they are stored.
                this.price?.let { json.put("price", it.toInt()) }
                this.position?.let { json.put("position", it.toInt()) }
                // rank is always written from index, which replaces the stamp's rakePosition; the
                // product's own rank field goes to subIndex instead.
                json.put("rank", this.index)

                this.option1?.let { json.put("category1", option1) }
                this.option2?.let { json.put("category2", option2) }
                this.option3?.let { json.put("category3", option3) }
                this.option4?.let { json.put("category4", option4) }

                // Only the first three options are kept, numbered from 1. A list of five fills
                // addInfo1 to addInfo3, while a list of two replaces addInfo1 and addInfo2 and
                // leaves any addInfo3 from the stamp in place.
                this.optionList?.run {
                    this.take(3)
                        .forEachIndexed { index, option ->
                            json.put("addInfo${index+1}", option)
                        }
                }

                this.brand?.let { json.put("brand", brand) }
                this.rank?.let { json.put("subIndex", rank) }
                this.displayName?.let { json.put("contentKey", displayName) }
                // appArea comes from the log20ActionArea of serverBody and is written only when
                // both are non-null.
                this.serverBody?.let {
                    it.log20ActionArea?.let {
                        json.put("appArea", it)
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception is logged and swallowed, so the caller gets the object with whatever
            // keys were put before the failure.
            AbTestUtils.logException(e)
        }

        return json
    }

    @JvmStatic
    fun isMdealBanner(last: GALastStamp): Boolean {
        // True only when abTest starts with the prefix literal, fromCell is bannerProduct and
        // addInfo1 is BN_MDEAL_7363. The elvis binds tighter than &&, so a null abTest gives
        // false.
        return last.abTest?.startsWith("홈탭_MAB2") ?: false && "bannerProduct" == last.fromCell && "BN_MDEAL_7363" == last.addInfo1
    }

    @JvmStatic
    fun isMdealBannerReversed(last: GALastStamp): Boolean {
        // Tests the same three stamp conditions as isMdealBanner.
        return last.abTest?.startsWith("홈탭_MAB2") ?: false && "bannerProduct" == last.fromCell && "BN_MDEAL_7363" == last.addInfo1
    }

    @JvmStatic
    fun isMdealBannerProduct(last: GALastStamp, groupTag: CellCreator.CellTag, productLog: ProductLog): Boolean {
        // Takes the cell name from the group tag rather than the stamp, and the banner code from
        // the product's option list through hasMdealBannerTag.
        return last.abTest?.startsWith("홈탭_MAB2") ?: false && "bannerProduct" == groupTag.groupName && hasMdealBannerTag(productLog)
    }

    fun hasMdealBannerTag(productLog: ProductLog): Boolean {
        // Needs at least two options before it indexes. BN_MDEAL_7363 followed by MAB gives true,
        // while a one-element list or a null list gives false. optionList[0] is the value toJson
        // writes as addInfo1.
        return productLog.optionList?.let {
            it.size > 1 && "BN_MDEAL_7363" == it[0] && "MAB" == it[1]
        } ?: false
    }

}
