package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;

import com.samsung.android.sdk.SsdkUnsupportedException;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * SamsungIrisManager provides a wrapper of Samsung SDK for Iris.
 */
public class SamsungIrisManager {
    private static final String TAG = SamsungIrisManager.class.getSimpleName();

    /**
     * CryptoObject contains the cryptographic operation that is associated with Iris operations.
     * The object can be an instance 'Cipher', 'Signature' or 'Mac'.
     *
     * It is retrieved from 'SemIrisManager.CryptoObject' or 'SIrisManager.CryptoObject'.
     *
     * @see SemIrisManager.CryptoObject
     * @see SIrisManager.CryptoObject
     */
    public static final class CryptoObject {
        /**
         * Each constructor sets exactly one of mSignature, mCipher and mMac, and the other two
         * stay null. The null checks on the getters tell which kind was given. An instance built
         * with a null Signature carries only the FIDO data.
         */
        private Signature mSignature;
        private Cipher mCipher;
        private Mac mMac;
        /**
         * The constructors store this array directly, and getFidoResultData returns that same
         * array.
         */
        private byte[] mFidoResultData;

        /**
         * Creates a new instance for Signature.
         *
         * @param signature created by constructor of {@link Signature}
         */
        public CryptoObject(Signature signature, byte[] resultData) {
            this.mSignature = signature;
            mFidoResultData = resultData;
        }

        /**
         * Creates a new instance for Cipher.
         *
         * @param cipher created by constructor of {@link Cipher}
         */
        public CryptoObject(Cipher cipher, byte[] resultData) {
            this.mCipher = cipher;
            mFidoResultData = resultData;
        }

        /**
         * Creates a new instance for Mac.
         *
         * @param mac created by constructor of {@link Mac}
         */
        public CryptoObject(Mac mac, byte[] resultData) {
            mMac = mac;
            mFidoResultData = resultData;
        }

        /**
         * Get {@code Signature} object or null if this doesn't contain it.
         *
         * @return It return {@code Signature} object or null if this doesn't contain it.
         */
        public Signature getSignature() {
            return mSignature;
        }

        /**
         * Get {@code Cipher} object or null if this doesn't contain it.
         *
         * @return It return {@code Cipher} object or null if this doesn't contain it.
         */
        public Cipher getCipher() {
            return mCipher;
        }

        /**
         * Get {@code Mac} object or null if this doesn't contain it.
         *
         * @return It return {@code Mac} object or null if this doesn't contain it.
         */
        public Mac getMac() {
            return mMac;
        }

        /**
         * Get ResultData from FIDO
         *
         * @return It return Result of FIDO Authentication.
         */
        public byte[] getFidoResultData() {
            return mFidoResultData;
        }
    }

    /**
     * It contains the cryptographic objects and token.
     *
     * It can be retrieved from 'SemIrisManager.AuthenticationResult' or 'SIrisManager.AuthenticationResult'.
     *
     * @see SemIrisManager.AuthenticationResult
     * @see SIrisManager.AuthenticationResult
     */
    public static class AuthenticationResult {
        /**
         * May hold null when the backend returned no usable crypto object or data.
         */
        private CryptoObject mCryptoObject;

        /**
         * Create a new instance for {@link AuthenticationResult}
         *
         * @param crypto a cryptographic object
         */
        public AuthenticationResult(CryptoObject crypto) {
            this.mCryptoObject = crypto;
        }

        /**
         * Get CryptoObject
         *
         * @return It return CryptoObject
         */
        public CryptoObject getCryptoObject() {
            return mCryptoObject;
        }
    }

    /**
     * Callback structure provided to authenticate(). Users of {@link
     * SamsungIrisManager} must provide an implementation of this for listening to iris
     * events.
     */
    public abstract static class AuthenticationCallback {
        /**
         * Called when an unrecoverable error has been encountered and the operation
         * is complete. No further callbacks will be made on this object.
         *
         * @param errorCode An integer identifying the error message.
         */
        public void onAuthenticationError(int errorCode, CharSequence errorMsg) {}

        /**
         * Called when iris was recognized successfully.
         *
         * @param result contains information about the result of the iris recognition.
         */
        public void onAuthenticationSucceeded(SamsungIrisManager.AuthenticationResult result) {}

        /**
         * Called when an iris help message has been received.
         *
         * @param helpCode An integer identifying the message, require condition
         * @param helpMsg A human-readable help message.
         */
        public void onAuthenticationHelp(int helpCode, CharSequence helpMsg) {}

        /**
         * Called when an iris is valid but not recognized.
         */
        public void onAuthenticationFailed() {}

        /**
         * Called when an iris recognizable image appears.
         *
         * @param image IR image of eye(s)
         * @param channel image channel(mono)
         * @param sequenceNumber sequence number of image
         */
        public void onIRImage(byte[] image, int channel, int sequenceNumber) {}
    }

    /**
     * Common surface of the two backends, so SamsungIrisManager can forward every call without
     * knowing which one was chosen.
     */
    private interface IIrisOperation {
        void authenticate(@Nullable CryptoObject crypto, @Nullable CancellationSignal cancel, int flags,
            @NonNull AuthenticationCallback callback, @Nullable Handler handler, @Nullable View irisView);
        Size getMinimumIrisViewSize();
        boolean hasEnrolledIris();
        boolean isHardwareDetected();
        void setIrisViewType(int viewType);
    }

    // List of operation about Iris with SemIrisManager.
    private static final class SemIrisOperation implements IIrisOperation {
        private static final String TAG = SemIrisOperation.class.getSimpleName();
        private Context mContext;
        private SemIrisManager mSemIrisManager;

        /**
         * SemIrisManager.getInstance is called once here, and its result is kept for every later
         * call on this operation.
         */
        private SemIrisOperation(@NonNull Context context) {
            mContext = context;
            mSemIrisManager = SemIrisManager.getInstance(mContext);
        }

        @Override
        public void authenticate(@Nullable CryptoObject crypto, @Nullable CancellationSignal cancel, int flags,
            @NonNull AuthenticationCallback callback, @Nullable Handler handler, @Nullable View irisView) {
            // Exactly one kind of crypto is forwarded, in the order Signature, Cipher, Mac. If
            // none is set but the FIDO data is non-empty, a CryptoObject with a null Signature is
            // still created. An empty array counts as no data and leaves cryptoObject null, though
            // requestData itself is still passed to authenticate.
            SemIrisManager.CryptoObject cryptoObject = null;
            // On this path the FIDO data goes to SemIrisManager.authenticate as a separate
            // argument, not inside the CryptoObject.
            byte[] requestData = null;
            if (crypto != null) {
                requestData = crypto.getFidoResultData();
                if (crypto.getSignature() != null) {
                    cryptoObject = new SemIrisManager.CryptoObject(crypto.getSignature());
                } else if (crypto.getCipher() != null) {
                    cryptoObject = new SemIrisManager.CryptoObject(crypto.getCipher());
                } else if (crypto.getMac() != null) {
                    cryptoObject = new SemIrisManager.CryptoObject(crypto.getMac());
                } else if (requestData != null && requestData.length > 0) {
                    // We have only requestFidoData to send to Iris
                    cryptoObject = new SemIrisManager.CryptoObject((Signature) null);
                    sdkLog.i(TAG, "SemIrisManager // authenticate - has Only requestData");
                } else {
                    sdkLog.e(TAG, "SemIrisManager // authenticate - nothing");
                }
            } else {
                sdkLog.e(TAG, "SemIrisManager // authenticate - cryptoObject is null");
            }

            SemIrisManager.AuthenticationCallback authenticationCallback = new SemIrisManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationSucceeded(SemIrisManager.AuthenticationResult result) {
                    // The token from result.getToken() becomes the FIDO result data of the
                    // wrapper's CryptoObject. The client's success callback always fires, even
                    // when cryptoObj stays null, so getCryptoObject() may return null. Unlike the
                    // request side, a non-null token of length zero is still wrapped here.
                    CryptoObject cryptoObj = null;
                    SemIrisManager.CryptoObject semCryptoObj = result.getCryptoObject();

                    if (semCryptoObj != null) {
                        byte[] resultData = result.getToken();
                        if (semCryptoObj.getSignature() != null) {
                            cryptoObj = new CryptoObject(semCryptoObj.getSignature(), resultData);
                        } else if (semCryptoObj.getCipher() != null) {
                            cryptoObj = new CryptoObject(semCryptoObj.getCipher(), resultData);
                        } else if (semCryptoObj.getMac() != null) {
                            cryptoObj = new CryptoObject(semCryptoObj.getMac(), resultData);
                        } else if (resultData != null) {
                            // We have only the token returned from Iris
                            cryptoObj = new CryptoObject((Signature) null, resultData);
                            sdkLog.i(SemIrisOperation.TAG, "SemIrisManager // onAuthenticationSucceeded - has Only resultData");
                        } else {
                            sdkLog.e(SemIrisOperation.TAG, "SemIrisManager // onAuthenticationSucceeded - nothing");
                        }
                    } else {
                        sdkLog.e(SemIrisOperation.TAG, "SemIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                    }

                    AuthenticationResult authenticationResult = new AuthenticationResult(cryptoObj);
                    callback.onAuthenticationSucceeded(authenticationResult);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpMsg) {
                    callback.onAuthenticationHelp(helpCode, helpMsg);
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }
            };

            // Without a SemIrisManager the request is dropped, and no callback of any kind is
            // made.
            if (mSemIrisManager != null) {
                mSemIrisManager.authenticate(cryptoObject, cancel, authenticationCallback, handler, irisView, requestData);
            }
        }

        @Override
        public Size getMinimumIrisViewSize() {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(displayMetrics);
            // The density is rounded to a whole factor so the pixel sizes below can be divided by
            // it and multiplied back. A density of 2.625 becomes a factor of 3.
            int density = Math.round(displayMetrics.density);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // The shorter screen side sets the width, so the result is the same in portrait and
            // landscape.
            if (width < height) {
                // This is integer division, so any remainder is dropped. The width returned after
                // multiplying back can be up to one factor below the real side.
                width = width / density;
            } else {
                width = height / density;
            }
            // Height is the width divided by about 1.778 (16/9), giving a 16:9 box, and the cast
            // truncates. For example, 1080x2220 at density 2.625 gives factor 3 and width 360.
            // Height is then (int) 202.5 = 202, so the returned Size is 1080x606.
            height = (int) (width / 1.77777777777778f);
            return(new Size(width * density, height * density));
        }

        @Override
        public boolean hasEnrolledIris() {
            // Reports false rather than throwing when no SemIrisManager was obtained.
            if (mSemIrisManager == null) {
                sdkLog.e(TAG, "hasEnrolledIris - mSemIrisManager is null");
                return false;
            }
            return mSemIrisManager.hasEnrolledIris();
        }

        @Override
        public boolean isHardwareDetected() {
            if (mSemIrisManager == null) {
                sdkLog.e(TAG, "isHardwareDetected - mSemIrisManager is null");
                return false;
            }
            return mSemIrisManager.isHardwareDetected();
        }

        @Override
        public void setIrisViewType(int viewType) {
            if (mSemIrisManager != null) {
                mSemIrisManager.setIrisViewType(viewType);
            } else {
                sdkLog.e(TAG, "setIrisViewType - mSemIrisManager is null");
            }
        }
    }

    // List of operation about Iris with SIrisManager.
    private static final class SIrisOperation implements IIrisOperation {
        private static final String TAG = SIrisOperation.class.getSimpleName();
        private SIrisManager mSIrisManager;

        /**
         * If initialize or the SIrisManager constructor throws a, the failure is only logged and
         * mSIrisManager is left null.
         */
        private SIrisOperation (Context context) {
            SIris sIris = new SIris();
            SIrisManager sIrisManager = null;
            try {
                sIris.initialize(context);
                sIrisManager = new SIrisManager(context);
            } catch (SsdkUnsupportedException e) {
                sdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
            }
            this.mSIrisManager = sIrisManager;
        }

        @Override
        public void authenticate(@Nullable CryptoObject crypto, @Nullable CancellationSignal cancel, int flags,
            @NonNull AuthenticationCallback callback, @Nullable Handler handler, @Nullable View irisView) {
            // Uses the same selection order as the SemIrisManager path, but here the FIDO data is
            // carried inside SIrisManager.CryptoObject together with the crypto primitive.
            SIrisManager.CryptoObject cryptoObject = null;
            if (crypto != null) {
                byte[] requestData = crypto.getFidoResultData();
                if (crypto.getSignature() != null) {
                    cryptoObject = new SIrisManager.CryptoObject(crypto.getSignature(), requestData);
                } else if (crypto.getCipher() != null) {
                    cryptoObject = new SIrisManager.CryptoObject(crypto.getCipher(), requestData);
                } else if (crypto.getMac() != null) {
                    cryptoObject = new SIrisManager.CryptoObject(crypto.getMac(), requestData);
                } else if (requestData != null && requestData.length > 0) {
                    sdkLog.i(TAG, "SIrisManager // authenticate - has Only requestData");
                    cryptoObject = new SIrisManager.CryptoObject((Signature) null, requestData);
                } else {
                    sdkLog.e(TAG, "SIrisManager // authenticate - nothing");
                }
            } else {
                sdkLog.e(TAG, "SIrisManager // authenticate - signature");
            }

            SIrisManager.AuthenticationCallback authenticationCallback = new SIrisManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult result) {
                    CryptoObject cryptoObj = null;
                    SIrisManager.CryptoObject sIrisCryptoObj = result.getCryptoObject();

                    if (sIrisCryptoObj != null) {
                        // The result data is read from the returned crypto object itself, not from
                        // a separate token.
                        byte[] resultData = sIrisCryptoObj.getFidoResultData();
                        if (sIrisCryptoObj.getSignature() != null) {
                            cryptoObj = new CryptoObject(sIrisCryptoObj.getSignature(), resultData);
                        } else if (sIrisCryptoObj.getCipher() != null) {
                            cryptoObj = new CryptoObject(sIrisCryptoObj.getCipher(), resultData);
                        } else if (sIrisCryptoObj.getMac() != null) {
                            cryptoObj = new CryptoObject(sIrisCryptoObj.getMac(), resultData);
                        } else if (resultData != null) {
                            cryptoObj = new CryptoObject((Signature) null, resultData);
                            sdkLog.i(SIrisOperation.TAG, "SIrisManager // onAuthenticationSucceeded - has Only resultData");
                        } else {
                            sdkLog.e(SIrisOperation.TAG, "SIrisManager // onAuthenticationSucceeded - nothing");
                        }
                    } else {
                        sdkLog.e(SIrisOperation.TAG, "SIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                    }

                    AuthenticationResult authenticationResult = new AuthenticationResult(cryptoObj);
                    callback.onAuthenticationSucceeded(authenticationResult);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpMsg) {
                    callback.onAuthenticationHelp(helpCode, helpMsg);
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }

                // IR images are forwarded only on this path. The SemIrisManager callback does not
                // override onIRImage, so clients on API level 28 and later never receive it.
                @Override
                public void onIRImage(byte[] image, int channel, int sequenceNumber) {
                    callback.onIRImage(image, channel, sequenceNumber);
                }
            };

            if (mSIrisManager != null) {
                mSIrisManager.authenticate(cryptoObject, cancel, flags, authenticationCallback, handler, irisView);
            } else {
                sdkLog.e(TAG, "authenticate - mSIrisManager is null");
            }
        }

        @Override
        public Size getMinimumIrisViewSize() {
            if (mSIrisManager == null) {
                sdkLog.e(TAG, "getMinimumIrisViewSize - mSIrisManager is null");
                return null;
            }
            return mSIrisManager.getMinimumIrisViewSize();
        }

        @Override
        public boolean hasEnrolledIris() {
            if (mSIrisManager == null) {
                sdkLog.e(TAG, "hasEnrolledIris - mSIrisManager is null");
                return false;
            }
            return mSIrisManager.hasEnrolledIrises();
        }

        @Override
        public boolean isHardwareDetected() {
            if (mSIrisManager == null) {
                sdkLog.e(TAG, "isHardwareDetected - mSIrisManager is null");
                return false;
            }
            return mSIrisManager.isHardwareDetected();
        }

        @Override
        public void setIrisViewType(int viewType) {
            if (mSIrisManager != null) {
                mSIrisManager.setIrisViewType(viewType);
            } else {
                sdkLog.e(TAG, "setIrisViewType - mSIrisManager is null");
            }
        }
    }

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static SamsungIrisManager INSTANCE = null;
    /**
     * Fixed at construction, and every public method forwards to it.
     */
    private final IIrisOperation mIrisOperation;

    /**
     * Create a new instance for {@link SamsungIrisManager}
     *
     * @param context application context
     */
    private SamsungIrisManager(@NonNull Context context) {
        // Below API level 28 the camera SDK's SIrisManager is used, and from 28 on SemIrisManager
        // is used. The choice is made once, when the shared instance is built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            sdkLog.i(TAG, "Use SIris");
            mIrisOperation = new SIrisOperation(context);
        } else {
            sdkLog.i(TAG, "Use SemIris");
            mIrisOperation = new SemIrisOperation(context);
        }
    }

    /**
     * Get the shared {@code SamsungIrisManager} instance, creating it on first use.
     *
     * @param context context object
     * @return a {@link SamsungIrisManager} instance
     */
    public static SamsungIrisManager getInstance(@NonNull Context context) {
        // The context and backend from the first call stay for the life of the process. Contexts
        // passed on later calls are ignored.
        if (INSTANCE == null) {
            INSTANCE = new SamsungIrisManager(context);
        }

        return INSTANCE;
    }

    /**
     * Request a iris authentication.
     *
     * @param crypto object containing encryption object (CryptoObject)
     * @param cancel a cancellation signal
     * @param flags information for authentication
     * @param callback callback to communicate authentication result
     * @param handler the handler used for deliver callback to the application
     * @param irisView optional image where viewfinder UI can be overlaid onto preview image
     */
    public void authenticate(@Nullable CryptoObject crypto, @Nullable CancellationSignal cancel, int flags,
            @NonNull AuthenticationCallback callback, @Nullable Handler handler, @Nullable View irisView) {
        // Which crypto and data reach the iris service depends on the backend chosen at
        // construction.
        mIrisOperation.authenticate(crypto, cancel, flags, callback, handler, irisView);
    }

    /**
     * Get the minimum Iris view size to get best performance
     *
     * @return Size object
     */
    public Size getMinimumIrisViewSize() {
        return mIrisOperation.getMinimumIrisViewSize();
    }

    /**
     * Gets enrolled eyes(s) exist or not
     *
     * @return whether the eyes(s) has been enrolled or not
     */
    public boolean hasEnrolledIris() {
        return mIrisOperation.hasEnrolledIris();
    }

    /**
     * Checks whether iris camera hardware is detected or not
     *
     * @return whether iris camera hardware is detected or not
     */
    public boolean isHardwareDetected() {
        return mIrisOperation.isHardwareDetected();
    }

    /**
     * Sets iris view type
     *
     * @param viewType iris view type
     */
    public void setIrisViewType(int viewType) {
        mIrisOperation.setIrisViewType(viewType);
    }
}
