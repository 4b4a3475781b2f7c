package com.skplanet.iam.fido.widget;

import java.util.ArrayList;

/**
 * Implemented by the app and passed to FidoRpClient.setAuthenticatorSelectDialog. It defines only
 * the contract and no UI of its own.
 */
public interface AuthenticatorSelectDialog {
    public static interface OnAuthenticatorSelectedListener{

        /**
         * 선택한 authenticator중에 api를 수행할 authenticator id
         * @param authenticatorId
         */
        void onSelectedId(int authenticatorId);

        /**
         * 선택을 취소한 경우
         */
        void onCancel();
    }

    /**
     * Authenticator별 Display Name이 들어가야한다.
     *
     * @param authenticatorDisplayNames
     */
    void setAuthenticators(ArrayList<String> authenticatorDisplayNames);

    /**
     * 기기 선택 이벤트 리스너를 등록한다.
     *
     * @param onAuthenticatorSelectedListener
     */
    void setOnAuthenticatorSelectedListener(OnAuthenticatorSelectedListener onAuthenticatorSelectedListener);

    /**
     * Authenticator Selection의 UI를 보여준다.
     */
    void show();
}
