package com.skplanet.iam;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.skplanet.iam.data.HostConfig;
import com.skplanet.iam.fido.FidoRpClientFacade;
import com.skplanet.iam.fido.data.GuideMetadata;
import com.skplanet.iam.fido.widget.AuthenticatorSelectDialog;

/**
 * Public client API. Obtain instances only through newInstance, which returns a
 * FidoRpClientFacade.
 */
public abstract class FidoRpClient {

    public enum IamMode {
        PROD,
        ALPHA,
        STAGING,
        DEV
    }

    /**
     * FIDO 클라이언트 객체를 생성하는 static 메소드.
     *
     * @param activity
     * @param webview
     * @param rp_key
     * @param iamMode
     * @return {@link FidoRpClient}
     */
    public static FidoRpClient newInstance(Activity activity, WebView webview, String rp_key, IamMode iamMode) {
        // The host for the chosen mode is given to HostConfig before the facade is created. A null
        // iamMode throws NullPointerException in the switch.
        setHostName(iamMode);
        return FidoRpClientFacade.newInstance(activity, webview, rp_key);
    }

    private static void setHostName(IamMode iamMode) {
        String domain;
        switch (iamMode) {
            case PROD:
                // Only the host-name prefix changes between modes. PROD uses the plain name, and
                // the other modes add an alp-, stg- or dev- prefix.
                domain = "iam";
                break;
            case ALPHA:
                domain = "alp-iam";
                break;
            case STAGING:
                domain = "stg-iam";
                break;
            case DEV:
                domain = "dev-iam";
                break;
            // Unreachable while the enum has four constants. If reached, it returns without
            // changing the host name.
            default:
                return;
        }
        HostConfig.setHostName(domain);
    }

    /**
     * 가이드 메타데이터를 세팅하는 메소드
     *
     * @param metadata
     */
    public abstract void setGuideMetadata(GuideMetadata metadata);

    /**
     * WebView에서 로딩할 URL을 처리할지 결정한다.
     *
     * @param webView
     * @param strRequestURL
     * @return {@link boolean}
     */
    public abstract boolean shouldOverrideUrlLoading(WebView webView, String strRequestURL);

    /**
     * 기기선택 다이얼로그를 세팅한다.
     *
     * @param authenticatorSelectDialog
     */
    public abstract void setAuthenticatorSelectDialog(AuthenticatorSelectDialog authenticatorSelectDialog);

    /**
     * Activity.onResume시 호출해 주어야 한다.
     */
    public abstract void onResume();

    /**
     * Activity.onPause시 호출해 주어야 한다.
     */
    public abstract void onPause();

    /**
     * Activity.onRestart시 호출해 주어야 한다.
     */
    public abstract void onRestart();

    /**
     * Activity.onActivityResult의 값을 전달한다.
     */
    public abstract boolean onActivityResult(final int reqCode, final int resultCode, final Intent data);

    /**
     * This callback carries only a boolean. It is separate from
     * com.skplanet.iam.network.ResultCallback.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * FIDO 지원 여부를 조회하고 결과를 callback으로 전달한다.
     */
    public abstract void discoverFido(ResultCallback callback);
}
