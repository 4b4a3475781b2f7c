/*
 * Builds GroupInfo from a group-info response, giving a default only to the prefix.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.GroupInfo;

public abstract class GroupInfoMapper {
    public static final GroupInfo toDomain(GroupInfoResponse groupInfoResponse) {
        String link = groupInfoResponse.getLink();
        String prefix = groupInfoResponse.getPrefix();
        // A null prefix becomes an empty string, while link, title, prdNo and imageUrl pass
        // through as the response holds them.
        if (prefix == null) {
            prefix = "";
        }
        return new GroupInfo(link, prefix, groupInfoResponse.getTitle(), groupInfoResponse.getPrdNo(), groupInfoResponse.getImageUrl());
    }
}
