/*
 * Maps a free-package-type response to the domain model, converting each of its two optional types
 * through typeToDomain while title and default code pass through.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.FreePackageType;

public abstract class FreePackageTypeMapper {
    public static final FreePackageType.Type2 typeToDomain(FreePackageTypeResponse.Type type) {
        return new FreePackageType.Type2(type.getCode(), type.getTitle());
    }

    public static final FreePackageType toDomain(FreePackageTypeResponse freePackageTypeResponse) {
        String title = freePackageTypeResponse.getTitle();
        String defaultCode = freePackageTypeResponse.getDefaultCode();
        FreePackageTypeResponse.Type type1 = freePackageTypeResponse.getType1();
        // A missing type1 or type2 stays null in the result instead of becoming an empty type, so
        // either, both or neither may be set.
        FreePackageType.Type2 typeToDomain = type1 != null ? typeToDomain(type1) : null;
        FreePackageTypeResponse.Type type2 = freePackageTypeResponse.getType2();
        return new FreePackageType(title, defaultCode, typeToDomain, type2 != null ? typeToDomain(type2) : null);
    }
}
