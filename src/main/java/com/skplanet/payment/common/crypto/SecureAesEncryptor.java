package com.skplanet.payment.common.crypto;

import com.skplanet.payment.common.log.Logger;

public class SecureAesEncryptor {
    static {
        try {
            if (System.getenv("ROBOLECTRIC") == null)
                System.loadLibrary("spc");
        } catch(UnsatisfiedLinkError ex) {
            Logger.error(ex.getLocalizedMessage(), ex);
            //robolectric uses jvm(not dalvik) to simulate android, in that case, it is desirable to ignore UnsatisfiedLinkError
            if ("Dalvik".equals(System.getProperty("java.vm.name")))
                throw ex;
        }
    }

    private SecureAesEncryptor() {

    }

    public static native byte[] encrypt(String src);

    public static native String decrypt(byte[] src);
}
