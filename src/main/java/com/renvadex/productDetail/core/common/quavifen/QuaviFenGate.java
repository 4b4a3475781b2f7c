package com.renvadex.productDetail.core.common.quavifen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.productDetail.core.domain.model.QuaviFenConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * QuaviFen(대기열) 게이트 계약.
 *
 * <ul>
 *   <li>통과하면 {@code onSuccess()}가 호출되고</li>
 *   <li>중단되면 {@code onFailure()}가 호출됨</li>
 * </ul>
 */
public interface QuaviFenGate {

    /**
     * QuaviFen 적용 후 성공/실패 콜백을 결정한다.
     *
     * <p>
     * 구현체는 다음 중 하나를 수행합니다.
     * </p>
     * <ul>
     *   <li>즉시 {@code onSuccess()} 호출(설정 누락)</li>
     *   <li>UI 대기열 모달 → 통과 후 {@code onSuccess()} 호출</li>
     *   <li>실패/중단 시 {@code onFailure()} 호출</li>
     * </ul>
     */
    void runWithQuaviFen(
            @Nullable QuaviFenConfig config,
            @NonNull QuaviFenAction action,
            @NonNull Function0<Unit> onSuccess,
            @NonNull Function0<Unit> onFailure
    );
}
