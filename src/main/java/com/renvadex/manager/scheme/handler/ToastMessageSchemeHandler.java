package com.renvadex.manager.scheme.handler;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.scheme.SchemeHandler;
import com.renvadex.manager.scheme.SchemeRequest;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.util.AppLog;
import com.renvadex.view.InfoToast;

import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * 토스트 메시지 표시를 위한 Scheme 핸들러.
 * <p>
 * 현재 화면이 상품상세(ProductDetailFragment)이면 그 화면에, 아니면 Intro 의 root_layout 에 토스트를 표시한다.
 */
public final class ToastMessageSchemeHandler implements SchemeHandler {
    @NonNull
    public final String logTag;
    @NonNull
    public final String charset;

    @NonNull
    public final String schemeName;

    public static Unit refreshProductDetail(ProductDetailFragment productDetailFragment) {
        productDetailFragment.resetUiState();
        return Unit.INSTANCE;
    }

    /**
     * 토스트메시지를 보여주기 위한 스키마로 "toastMessage"을 반환한다.
     */
    @NonNull
    @Override
    public String getPrefix() {
        return this.schemeName;
    }

    /**
     * URL 문자열로부터 토스트 메시지에 대한 정보를 받아 그 메시지를 스크린에 표시한다.
     *
     * @param schemeRequest 처리할 Scheme 요청.
     * @param path URL 인코딩된 JSON 문자열.
     * @return JSON 정보를 성공적으로 파싱했다면 true 를 반환.
     */
    @Override
    public boolean handlePath(@NonNull SchemeRequest schemeRequest, @NonNull String path) {
        try {
            if (StringsKt.isBlank(path)) {
                return false;
            }

            JSONObject jsonObject = new JSONObject(URLDecoder.decode(path, this.charset));
            // 일부 PDP 표시용 구분을 위해 현재 history 에서 얻은 native fragment 타입을 체크한다.
            HbComponentManager hbManager = HbComponentManager.getInstance();
            NativeFragment currentNF = null;
            HbComponentManager.HistoryItem historyItem = hbManager.getCurrentHistoryItem();
            if (historyItem != null) {
                currentNF = historyItem.fragment;
            }
            ProductDetailFragment fragment = null;
            if (currentNF instanceof ProductDetailFragment) {
                fragment = (ProductDetailFragment) currentNF;
            }

            // PDP 표시
            if (fragment != null) {
                View displayView = fragment.getDisplayView();
                if (displayView != null) {
                    int bottomMargin = fragment.getBottomMargin(jsonObject);
                    final ProductDetailFragment pdpFragment = fragment;
                    InfoToast.Companion.create(
                            displayView, jsonObject, null, Integer.valueOf(bottomMargin), (Function0) (() -> {
                                return refreshProductDetail(pdpFragment);
                            })
                    ).show();
                }
            }
            // 그 이외 화면 표시
            else {
                View rootView = Intro.instance.findViewById(ViewIds.root_layout);
                if (rootView == null) {
                    return false;
                }
                // 마지막 세 인자는 기본값을 사용한다.
                InfoToast.Companion.create(
                        rootView, jsonObject, null, null, null
                ).show();
            }
            return true;
        } catch (Exception e) {
            AppLog.Companion.error(this.logTag, e);
            return false;
        }
    }

    public ToastMessageSchemeHandler() {
        this.logTag = "ToastMessageSchemeHandler";
        this.charset = "utf-8";
        this.schemeName = "toastMessage";
    }
}
