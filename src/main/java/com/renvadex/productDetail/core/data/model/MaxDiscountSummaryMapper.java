/*
 * Maps a max-discount summary, converting the price through MaxDiscountSummaryPriceMapper and the
 * status through StatusResponseMapper only when present, and leaving each null otherwise.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.MaxDiscountSummary;

public abstract class MaxDiscountSummaryMapper {
    public static final MaxDiscountSummary toDomain(MaxDiscountSummaryResponse maxDiscountSummaryResponse) {
        MaxDiscountSummaryPriceResponse maxDiscountPrice = maxDiscountSummaryResponse.getMaxDiscountPrice();
        StatusResponse status = maxDiscountSummaryResponse.getStatus();
        return new MaxDiscountSummary(maxDiscountPrice != null ? MaxDiscountSummaryPriceMapper.toDomain(maxDiscountPrice) : null, status != null ? StatusResponseMapper.toStatusModel(status) : null);
    }
}
