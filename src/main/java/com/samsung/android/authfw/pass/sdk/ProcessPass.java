/*
 * Static helpers that put the SDK in front of a remote pass service. Each method first asks
 * AuthFwUpdateChecker whether an update is pending, then forwards its arguments through the
 * PassConnector singleton's service handle and turns remote failures into logged defaults.
 * Synchronous calls return null, false, an empty list or a sentinel number when an update is
 * pending or the call fails. Most callback-based calls instead register an update listener that
 * reruns the request once the update ends. Several calls first test getState with
 * PassStatus.isActivated, and getVersion switches behaviour for older services.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.callback.ActivateLicenseCallback;
import com.samsung.android.authfw.pass.sdk.callback.ActivityOperationCallback;
import com.samsung.android.authfw.pass.sdk.callback.CertificateCallback;
import com.samsung.android.authfw.pass.sdk.callback.DSVRawDataCallback;
import com.samsung.android.authfw.pass.sdk.callback.SvcAuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

import f.i.a.a.b;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static and the only fields are constants, so callers need no instance and no
 * call order beyond initialize starting the connector.
 */
public class ProcessPass {
    private static final String TAG = ProcessPass.class.getSimpleName();
    /**
     * 921,600 bytes (900 × 1024): p7Sign sends larger data through a file descriptor, which keeps
     * the call arguments well under the platform's binder transaction buffer of about 1 MB.
     */
    private static final int PARAMETER_SIZE_THRESHOLD = 900 * 1024;
    /**
     * 5,242,880 bytes (5 × 1024 × 1024): p7Sign and p7Verify refuse larger data by returning null
     * before they reach the service.
     */
    private static final int LARGE_DATA_SIZE_THRESHOLD = 5 * 1024 * 1024;


    /**
     * Does nothing while an update is pending, and unlike the callback methods it does not defer.
     * Otherwise it starts the connector and logs the service version, which getVersion reads back
     * through the same connector.
     */
    static void initialize(@NonNull Context context) throws PassUnsupportedException {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return;
        }
        PassConnector.getInstance().start(context);
        sdkLog.i(TAG, "Start pass service {" + getVersion(context) + ", 2.0.75}");
    }

    static void svcAuthOperation(@NonNull Context context, int opCode, @NonNull Object listener, @Nullable String filter, @Nullable byte[] challenge) {
        // The wrapper is built before the update check, so the same instance reaches the deferred
        // call, the failure replies and the license path.
        b svcAuthListener = new SvcAuthenticationCallback(context, opCode, listener);
        if (AuthFwUpdateChecker.isUpdating(context)) {
            // The listener removes itself before running, so it fires once. The deferred run goes
            // straight to doSvcAuthOperation and skips the activation and license checks below.
            AuthFwUpdateChecker.registerUpdateListener( new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    doSvcAuthOperation(context, opCode, svcAuthListener, filter, challenge);
                }
            });
            return;
        }
        if (!PassStatus.isActivated(getState(context))) {
            sdkLog.w(TAG, "Pass service is not activated");
            try {
                // Replies through the callback with result code 255 instead of throwing, so the
                // caller's listener still hears back when the service is inactive.
                svcAuthListener.onResult(ResultDataArgs.newBuilder(opCode, 255).build().toJson());
            } catch (RemoteException e) {
                sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
            return;
        }
        // Older services need the license activated by the client first
        if ((getVersion(context) < 20010) && (!hasPassLicense(context))) {
            // Requests license type 5, the same type hasPassLicense queries. statusCode 0
            // continues the operation, and any other status replies with result code 1.
            ProcessPass.activateLicense(context, 5, new ActivateLicenseListener() {
                @Override
                public void onFinished(int statusCode) {
                    if (statusCode == 0) {
                        doSvcAuthOperation(context, opCode, svcAuthListener, filter, challenge);
                    } else {
                        try {
                            svcAuthListener.onResult(ResultDataArgs.newBuilder(opCode, 1).build().toJson());
                        } catch (RemoteException e) {
                            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
                        }
                    }
                }
            });
        } else {
            doSvcAuthOperation(context, opCode, svcAuthListener, filter, challenge);
        }
    }

    /**
     * The one place the service's s call is made for svcAuthOperation. A RemoteException is only
     * logged, and nothing here replies to the listener in that case.
     */
    private static void doSvcAuthOperation(@NonNull Context context, int opCode, @NonNull b listener, @Nullable String filter, @Nullable byte[] challenge) {
        try {
            PassConnector.getInstance().getPass(context).s(opCode, listener, filter, challenge);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns null without throwing when an update is pending or the service is inactive. It
     * throws SignatureException when the remote call fails or yields a null or empty array, so
     * callers must handle both outcomes.
     */
    static byte[] sign(@NonNull Context context, @NonNull byte[] data, @Nullable AuthenticateArgs args) throws SignatureException {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        if (!PassStatus.isActivated(getState(context))) {
            sdkLog.w(TAG, "Pass service is not activated");
            return null;
        }
        byte[] result = null;
        try {
            // Null args are forwarded as a null JSON string rather than an empty object, a pattern
            // repeated by the other args-taking calls.
            result = PassConnector.getInstance().getPass(context).n(data, args == null ? null : args.toJson());
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        if (result == null || result.length == 0) {
            throw new SignatureException();
        }
        return result;
    }

    /**
     * Unlike sign there is no activation check and no exception. Any failure, including a
     * certificate that cannot be encoded, leaves the result null. The algorithm name is fixed to
     * SHA256withRSA and the certificate travels as its encoded bytes.
     */
    static byte[] continuousSign(@NonNull Context context, @NonNull byte[] plainData, @NonNull Certificate certificate, @Nullable AuthenticateArgs args) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        byte[] signature = null;
        try {
            signature = PassConnector.getInstance().getPass(context).v("SHA256withRSA", plainData, certificate.getEncoded(), args == null ? null : args.toJson());
        } catch (RemoteException e) {
            sdkLog.getStackTraceString(e);
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        }
        return signature;
    }

    /**
     * Catches every Exception, so any failure, including one raised while converting args to JSON,
     * yields false.
     */
    static boolean discardSignPermission(@NonNull Context context, @Nullable AuthenticateArgs args) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }
        boolean result = false;
        try {
            result = PassConnector.getInstance().getPass(context).x(args == null ? null : args.toJson());
        } catch (Exception e) {
            sdkLog.getStackTraceString(e);
        }
        return result;
    }

    /**
     * Rejects null or oversized data, moves data above the parameter threshold into a file, calls
     * the service, then decodes a 4-byte reply as an error code. The outer catch logs and swallows
     * every exception, including the PassCertificateException thrown below, so every failure
     * reaches the caller as null.
     */
    static byte[] p7Sign(@NonNull Context context, @NonNull byte[] data, @Nullable Certificate cert, @Nullable String dstpassword, boolean listCerts) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        // @NonNull is not enforced at runtime, so a null still has to be caught here before
        // data.length is read.
        if(data == null) {
            sdkLog.e(TAG, "plainData is null");
            return null;
        }
        // Example: a 6,000,000-byte payload exceeds 5,242,880 and is refused here.
        if(data.length > LARGE_DATA_SIZE_THRESHOLD) {
            sdkLog.e(TAG, "plainData is too large");
            return null;
        }

        ParcelFileDescriptor parcelFileDescriptor = null;
        byte[] result = null;
        try {
            // pData starts as the caller's array and becomes empty once the file route succeeds,
            // so the bytes are not sent both inline and through the descriptor.
            byte[] pData = data;
            // Large data is handed over through a file instead of the binder parameter
            if (data.length > PARAMETER_SIZE_THRESHOLD) {
                try {
                    // The fixed name in app-private storage is shared with p7Verify, so each write
                    // overwrites whatever the previous call of either method left there.
                    File file = new File(context.getFilesDir(), "file1");
                    FileOutputStream outputStream = new FileOutputStream(file);
                    outputStream.write(data, 0, data.length);
                    outputStream.close();

                    int mode = ParcelFileDescriptor.MODE_READ_ONLY;
                    parcelFileDescriptor = ParcelFileDescriptor.open(file, mode);

                    // If writing or opening throws, the catch below leaves pData as the full array
                    // and the descriptor null, so the data falls back to the inline parameter.
                    pData = new byte[0];
                } catch (Exception e) {
                    sdkLog.e(TAG, "unknown exception." + e.getMessage());
                }
            }

            // Example: 1,000,000 bytes exceeds 921,600, so pData is empty and the descriptor
            // carries the data. 500,000 bytes goes inline with a null descriptor. A null cert is
            // sent as null rather than as encoded bytes.
            result = PassConnector.getInstance().getPass(context).f("SHA256withRSA", pData, (cert == null ? null : cert.getEncoded()), dstpassword, listCerts, parcelFileDescriptor);
            // A 4-byte result carries an error code
            if(result.length == 4) {
                // ByteBuffer reads big-endian by default, so bytes 00 00 00 47 give 71, which maps
                // to UVI_MISMATCH. 72 maps to VERIFICATION_METHOD_MISMATCH, and any other code
                // keeps DEFAULT.
                ByteBuffer bb = ByteBuffer.wrap(result);
                int error = bb.getInt();

                int errorDetail = PassCertificateException.DEFAULT;
                switch (error) {
                    case 71:
                        errorDetail = PassCertificateException.UVI_MISMATCH;
                        break;
                    case 72:
                        errorDetail = PassCertificateException.VERIFICATION_METHOD_MISMATCH;
                        break;
                }
                // Clearing result before throwing makes the swallowed exception end the method
                // with null instead of the 4 error bytes.
                result = null;
                throw new PassCertificateException(errorDetail);
            }

            if(parcelFileDescriptor != null)
                parcelFileDescriptor.close();
        } catch (Exception e) {
            sdkLog.e(TAG, "unknown exception. " + e.getMessage());
        }
        return result;
    }

    /**
     * Non-empty data, up to the large-data limit, is always handed over through the shared file,
     * not only data above the parameter threshold as in p7Sign. Null or empty data sends a null
     * descriptor.
     */
    static byte[] p7Verify(@NonNull Context context, @NonNull byte[] signedData, @NonNull byte[] data) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        byte[] result = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = null;
            if(data != null && data.length > 0) {
                if(data.length > LARGE_DATA_SIZE_THRESHOLD) {
                    sdkLog.e(TAG, "plainData is too large");
                    return null;
                }
                File file = new File(context.getFilesDir(), "file1");
                FileOutputStream outputStream = new FileOutputStream(file);
                outputStream.write(data, 0, data.length);
                outputStream.close();

                int mode = ParcelFileDescriptor.MODE_READ_ONLY;
                parcelFileDescriptor = ParcelFileDescriptor.open(file, mode);
            }

            // The buffer is sized for a SHA-256 digest (32 bytes) and is compared with the digest
            // of data after the call.
            byte[] ret = new byte[32];

            result = PassConnector.getInstance().getPass(context).y(signedData, parcelFileDescriptor, ret);

            // A non-empty result is returned as is. With a null or empty result and data present,
            // data itself is returned when its SHA-256 equals ret; otherwise the null or empty
            // result is returned unchanged.
            if (result == null || result.length == 0) {
                if(data != null && data.length > 0) {
                    // implicit case - return data if verified
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    md.update(data);
                    byte[] digest = md.digest();
                    if (Arrays.equals(digest, ret))
                        return data;
                }
            }
        } catch (Exception e) {
            sdkLog.e(TAG, "unknown exception. " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns a fresh empty list rather than null when an update is pending or the call throws, so
     * callers such as registerAuthenticator can iterate without a null check.
     */
    static List<String> getSupportedAuthenticators(@NonNull Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return new ArrayList<>();
        }
        try {
            return PassConnector.getInstance().getPass(context).e();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * The callback only logs, so the caller learns nothing of the outcome, and a pending update
     * simply drops the request.
     */
    static void registerAuthenticator(@NonNull Context context, String authenticatorType) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return;
        }
        b.a authResultListener = new b.a() {
            @Override
            public void onResult(String resultData) {
                sdkLog.w(TAG, "ras result");
            }
        };

        // Older services don't know "None": pick a supported but not yet enabled authenticator instead
        if ("None".equals(authenticatorType) && getVersion(context) < 20004) {
            sdkLog.w(TAG, "Not support - AuthenticatorType.NONE");
            List<String> supportedAuthenticators = getSupportedAuthenticators(context);
            List<String> enabledAuthenticators = getEnabledAuthenticators(context);
            authenticatorType = "Fingerprint";
            // Example: supported [Fingerprint, Iris] with enabled [Fingerprint] picks Iris. When
            // every supported type is already enabled, or none are listed, the default Fingerprint
            // stays.
            for (String candidate : supportedAuthenticators) {
                if (!enabledAuthenticators.contains(candidate)) {
                    authenticatorType = candidate;
                    break;
                }
            }
        }
        String finalAuthenticatorType = authenticatorType;
        try {
            // Passes operation code 0 to the same h call that the account confirmation method at
            // the end uses with code 4.
            PassConnector.getInstance().getPass(context).h(0, finalAuthenticatorType, authResultListener);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Reads the version straight from the service's G call, the value getVersion also returns.
     * Services below 20001 report success without any request being sent.
     */
    static boolean setAuthenticatorType(@NonNull Context context, String authenticatorType) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }
        if (!PassStatus.isActivated(getState(context))) {
            sdkLog.w(TAG, "Pass service is not activated");
            return false;
        }
        try {
            if(PassConnector.getInstance().getPass(context).G() < 20001) {
                sdkLog.w(TAG, "Not supported version");
                return true;
            }
            return PassConnector.getInstance().getPass(context).q(authenticatorType);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * An empty array from the service becomes null, so callers see null alike for a pending
     * update, a remote failure or no data.
     */
    static byte[] generateChallenge(@NonNull Context context) throws IllegalArgumentException {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        byte[] result = null;
        try {
            result = PassConnector.getInstance().getPass(context).r();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        if (result == null || result.length == 0) {
            return null;
        }
        return result;
    }

    /**
     * False covers a pending update, an inactive service and a remote failure alike, so false does
     * not prove the license is absent. svcAuthOperation reacts to false on versions below 20010 by
     * requesting activation.
     */
    static boolean hasPassLicense(@NonNull Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }
        boolean result = false;
        long currentState = getState(context);
        if (!PassStatus.isActivated(currentState)) {
            return false;
        }
        try {
            result = PassConnector.getInstance().getPass(context).j(5);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
            sdkLog.e(TAG, "remote exception");
        }
        return result;
    }

    /**
     * Unlike svcAuthOperation, the deferred run calls this method again, so the update and
     * activation checks repeat after the update ends. An inactive service is reported with status
     * 191, synchronously on the caller's thread.
     */
    static void activateLicense(@NonNull Context context, int licenseType, @NonNull ActivateLicenseListener listener) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    activateLicense(context, licenseType, listener);
                }
            });
            return;
        }
        if (!PassStatus.isActivated(getState(context))) {
            listener.onFinished(191);
            return;
        }

        // If the remote call throws, the error is only logged and nothing here calls the listener.
        ActivateLicenseCallback licenseListener = new ActivateLicenseCallback(context, licenseType, listener);
        try {
            PassConnector.getInstance().getPass(context).m(licenseType, licenseListener);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Null means a pending update, an encoding failure or any other exception. The certificate is
     * sent as the bytes from getEncoded.
     */
    static byte[] getRValue(@NonNull Context context, @NonNull X509Certificate certificate) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        byte[] result = null;
        try {
            result = PassConnector.getInstance().getPass(context).E(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Defers itself across an update the way activateLicense does. authenticateArgs.toJson() is
     * called without a null check, so callers must pass a non-null value. The third argument
     * passed to B is null in this code.
     */
    static void openDSVInputView(Context context, DSVRawDataListener shakeListener, AuthenticateArgs authenticateArgs) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    openDSVInputView(context, shakeListener, authenticateArgs);
                }
            });
            return;
        }
        DSVRawDataCallback dsvRawDataCallback = new DSVRawDataCallback(context, shakeListener);
        try {
            PassConnector.getInstance().getPass(context).B(dsvRawDataCallback, authenticateArgs.toJson(), null);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 0xff (255) is returned both while an update is pending and when the remote call fails, so
     * neither case can be told apart from a service that itself returns 255.
     */
    static int initDSV(Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return 0xff;
        }
        int result = 0xff;
        try {
            result = PassConnector.getInstance().getPass(context).t();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Decodes each service entry into an SCertificate, then narrows the list by each set filter
     * criterion in turn, so the criteria combine as AND. A remote failure or an empty key list
     * gives a new empty list, and no path returns null.
     */
    @NonNull
    static List<SCertificate> getCertificate(@NonNull Context context, @Nullable CertificateUtil.CertificateFilter filter) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return new ArrayList<>();
        }
        List<SCertificate> result = new ArrayList<>();

        List<String> keys = null;
        try {
            keys = PassConnector.getInstance().getPass(context).g();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "get cert error");
            return new ArrayList<>();
        }
        if (keys == null || keys.size() == 0) {
            sdkLog.d(TAG, "cert num error");
            return new ArrayList<>();
        }

        // Each entry is "base64(certificate):base64(key data):authenticator type"
        for (String key : keys) {
            // Standard Base64 text contains no ':', so the split yields the certificate, key data
            // and type fields in order.
            String[] values = key.split(":");
            try {
                X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Encoding.Base64.decode(values[0])));
                byte[] keyData = Encoding.Base64.decode(values[1]);
                SCertificate sCertificate = new SCertificate(x509Certificate, keyData);
                if (values[2] != null) sCertificate.setAuthenticatorType(values[2]);
                result.add(sCertificate);

            } catch (CertificateException e) {
                // A certificate that fails to parse skips only its own entry, and the rest of the
                // list is still built.
                sdkLog.e(TAG, "Certificate exception");
            }
        }

        if (filter == null) {
            return result;
        } else {
            // A plain substring test on getSubjectDN().getName(): a filter of "OU=Test" also keeps
            // a subject containing "OU=Testing".
            if (filter.getDn() != null) {
                List<SCertificate> tempList = new ArrayList<>();
                for (SCertificate sCertificate : result) {
                    if (sCertificate.getCertificate().getSubjectDN().getName().contains(filter.getDn())) {
                        tempList.add(sCertificate);
                    }
                }
                result = tempList;
            }

            if (filter.getCa() != 0) {
                List<SCertificate> tempList = new ArrayList<>();
                for (SCertificate sCertificate : result) {
                    // Bitwise match: caCode 6 (binary 110) with filter 2 (binary 010) gives 2 > 0
                    // and is kept; with filter 1 it gives 0 and is dropped.
                    if ((CertificateUtil.getCaCode(sCertificate.getCertificate()) & filter.getCa()) > 0) {
                        tempList.add(sCertificate);
                    }
                }
                result = tempList;
            }

            // A null or empty type list means no filtering by authenticator type.
            if (filter.getAuthenticatorTypeList() != null && filter.getAuthenticatorTypeList().size() != 0) {
                List<SCertificate> tempList = new ArrayList<>();
                for (SCertificate sCertificate : result) {
                    if (filter.getAuthenticatorTypeList().contains(sCertificate.getAuthenticatorType())) {
                        tempList.add(sCertificate);
                    }
                }
                result = tempList;
            }

            if (filter.getValidityCheck()) {
                List<SCertificate> tempList = new ArrayList<>();
                for (SCertificate sCertificate : result) {
                    boolean isValid = true;
                    try {
                        // Checks against the current time, so expired and not-yet-valid
                        // certificates are both dropped.
                        sCertificate.getCertificate().checkValidity();
                    } catch (CertificateNotYetValidException | CertificateExpiredException e) {
                        isValid = false;
                    }
                    if (isValid) {
                        tempList.add(sCertificate);
                    }
                }
                result = tempList;
            }
        }

        return result;
    }

    /**
     * False stands for a pending update, an encoding failure, a remote failure or the service's
     * own answer. The certificate is encoded once for the log line and again for the call.
     */
    static boolean deleteCertificate(@NonNull Context context, @NonNull X509Certificate cert, @Nullable byte[] reserved) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }
        try {
            sdkLog.i(TAG, "certificate.getEncoded():" + cert.getEncoded().length);
            return PassConnector.getInstance().getPass(context).w(cert.getEncoded(), reserved);
        } catch (CertificateException e) {
            sdkLog.e(TAG, e.getMessage());
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Two sentinels: 2048 while an update is pending, and -2147483648 (Integer.MIN_VALUE widened
     * to long) when the remote call fails. Callers such as sign and hasPassLicense pass either one
     * straight to PassStatus.isActivated.
     */
    static long getState(@NonNull Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return 2048L;
        }
        try {
            return PassConnector.getInstance().getPass(context).getState();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }
        return -2147483648L;
    }

    /**
     * -1 stands for both a pending update and a remote failure. It compares below every version
     * threshold used here (20001, 20004, 20010), so any old-service branch that tests getVersion
     * runs for it.
     */
    static int getVersion(@NonNull Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return -1;
        }
        try {
            return PassConnector.getInstance().getPass(context).G();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }
        return -1;
    }

    /**
     * The only public member. registerAuthenticator's fallback relies on it, and an empty list
     * there makes the first supported type the pick.
     */
    public static List<String> getEnabledAuthenticators(@NonNull Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return new ArrayList<>();
        }
        try {
            return PassConnector.getInstance().getPass(context).i();
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * This method and getLibDigests query the service's d call with a fixed key string. Both
     * return null on a pending update or any exception.
     */
    @Nullable
    static String getLatestSubjectDN(@NonNull Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        String result = null;
        try {
            result = PassConnector.getInstance().getPass(context).d("LatestSubjectDN");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return result;
    }

    @Nullable
    static String getLibDigests(@NonNull Context context) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }
        String result = null;
        try {
            result = PassConnector.getInstance().getPass(context).d("LibDigests");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * The certificate flows share one shape. Each defers across an update by calling itself again,
     * then wraps the listener in a CertificateCallback with a per-flow code (issue 48, reissue 49,
     * update 50, revoke 51, OCSP verify 52) and fires the remote call. Exceptions are only logged,
     * and nothing here notifies the listener when one occurs.
     */
    static void reissueCertificate(@NonNull Context context, @NonNull CmpReissueCertListener reissueCertListener, @NonNull String signAlgorithm, @NonNull String refNumber,
                                   @NonNull String authCode, int caCode, @NonNull String caAddress,
                                   @Nullable byte[] reserved) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    reissueCertificate(context, reissueCertListener, signAlgorithm, refNumber, authCode, caCode, caAddress, reserved);
                }
            });
            return;
        }
        CertificateCallback certCallback = new CertificateCallback(context, 49, reissueCertListener);
        try {
            PassConnector.getInstance().getPass(context).A(certCallback, signAlgorithm, refNumber,
                    authCode, caCode, caAddress, reserved);
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * The certificate goes as encoded bytes. An encoding failure is logged separately and no
     * request is sent.
     */
    static void revokeCertificate(@NonNull Context context, @NonNull CmpRevokeCertListener revokeCertListener, @NonNull X509Certificate x509Certificate, int revReason,
                                  @NonNull String caAddress, @Nullable byte[] reserved) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    revokeCertificate(context, revokeCertListener, x509Certificate, revReason, caAddress, reserved);
                }
            });
            return;
        }
        CertificateCallback certCallback = new CertificateCallback(context, 51, revokeCertListener);
        try {
            PassConnector.getInstance().getPass(context).C(certCallback, x509Certificate.getEncoded(), revReason,
                    caAddress, reserved);
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * reserved carries no annotation, but like the other flows it is passed through untouched.
     */
    static void issueCertificate(@NonNull Context context, @NonNull CmpIssueCertListener issueCertListener, @NonNull String signAlgorithm, @NonNull String refNumber,
                                 @NonNull String authCode, int caCode, @NonNull String caAddress,
                                 byte[] reserved) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    issueCertificate(context, issueCertListener, signAlgorithm, refNumber, authCode, caCode, caAddress, reserved);
                }
            });
            return;
        }
        CertificateCallback certCallback = new CertificateCallback(context, 48, issueCertListener);
        try {
            PassConnector.getInstance().getPass(context).D(certCallback, signAlgorithm, refNumber,
                    authCode, caCode, caAddress, reserved);
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * additionalData is sent as JSON, or as null when it is absent.
     */
    static void ocspVerify(@NonNull Context context, @NonNull CmpOcspVerifyListener ocspVerifyListener, @NonNull byte[] p7SignedData,
                           int caCode, @NonNull String caAddress, @Nullable OcspAdditionalData additionalData) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    ocspVerify(context, ocspVerifyListener, p7SignedData, caCode, caAddress, additionalData);
                }
            });
            return;
        }
        CertificateCallback certCallback = new CertificateCallback(context, 52, ocspVerifyListener);
        try {
            PassConnector.getInstance().getPass(context).o(certCallback, p7SignedData, caCode, caAddress, additionalData == null ? null : additionalData.toJson());
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * As in revokeCertificate, the certificate is encoded before the call, so an encoding failure
     * stops the request.
     */
    static void updateCertificate(@NonNull Context context, @NonNull CmpUpdateCertListener updateCertListener, @NonNull String signAlgorithm,
                                  @NonNull X509Certificate x509Certificate, @NonNull String caAddress,
                                  @Nullable byte[] reserved) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    updateCertificate(context, updateCertListener, signAlgorithm, x509Certificate, caAddress, reserved);
                }
            });
            return;
        }
        CertificateCallback certCallback = new CertificateCallback(context, 50, updateCertListener);
        try {
            PassConnector.getInstance().getPass(context).F(certCallback, signAlgorithm, x509Certificate.getEncoded(),
                    caAddress, reserved);
        } catch (CertificateEncodingException e) {
            sdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Passes operation code 4 both to the ActivityOperationCallback and to the h call, with a null
     * type string. registerAuthenticator uses the same h call with code 0.
     */
    static void confirmSamsungAccount(@NonNull Context context, @NonNull Object listener) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    confirmSamsungAccount(context, listener);
                }
            });
            return;
        }
        try {
            b callback = new ActivityOperationCallback(context, 4, listener);
            PassConnector.getInstance().getPass(context).h(4, null, callback);
        } catch (RemoteException e) {
            sdkLog.e(TAG, e.getMessage());
        }
    }
}
