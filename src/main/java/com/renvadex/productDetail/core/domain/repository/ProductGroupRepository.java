package com.renvadex.productDetail.core.domain.repository;

import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.ProductGroup;
import com.renvadex.productDetail.core.domain.model.ProductGroupDetail;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ProductGroupRepository {
    /**
     * Bridge for default arguments. Mask bit 2 defaults flag to false, and bit 4 defaults str to
     * an empty string. A non-null marker means an unsupported super call and returns null.
     */
    static Object getProductGroupDetail$default(ProductGroupRepository productGroupRepository, ProductGroup productGroup, boolean flag, String str, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            okio.h.a("Super calls with default arguments not supported in this target, function: getProductGroupDetail");
            return null;
        }
        if ((mask & 2) != 0) {
            flag = false;
        }
        if ((mask & 4) != 0) {
            str = "";
        }
        return productGroupRepository.getProductGroupDetail(productGroup, flag, str, continuation);
    }

    Object fetchGroups(Continuation continuation);

    Object findGroupDetail(AppDetail appDetail, String str,
                           Continuation continuation);

    /**
     * Suspending call; go through the $default bridge to omit flag or str.
     */
    Object getProductGroupDetail(ProductGroup productGroup, boolean flag, String str,
                                 Continuation continuation);

    Object saveGroups(List list, Continuation continuation);

    Object updateGroup(ProductGroup productGroup, ProductGroupDetail productGroupDetail,
                       Continuation continuation);
}
