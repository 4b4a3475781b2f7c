package com.samsung.android.authfw.pass.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.common.args.SimpleLogInAuthArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLogInTransactionArgs;
import com.samsung.android.authfw.pass.common.args.TidAppAuthArgs;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.listener.PassUpdateCompleteListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.TidAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

import java.lang.ref.WeakReference;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Pass SDK service.
 *
 * <p>
 * This class provides the entry points of the Pass SDK such as bind, authenticate, sign and certificate management.
 *
 * </p>
 */
public class PassService {
    private static final String TAG = "PassService";

    /**
     * One instance per process. Its methods keep no per-call state of their own and read the
     * static context on every call.
     */
    private static PassService INSTANCE;
    private static WeakReference<Context> mContext;

    /**
     * Adapts a PassUpdateCompleteListener to AuthFwUpdateChecker. Each registration wraps the
     * client listener in a new adapter, so registering the same listener twice produces two
     * adapters and two callbacks.
     */
    private static class AuthFrameworkUpdateListener implements AuthFwUpdateChecker.UpdateListener {
        private final PassUpdateCompleteListener mUpdateCompleteListener;

        private AuthFrameworkUpdateListener(PassUpdateCompleteListener updateCompleteListener) {
            this.mUpdateCompleteListener = updateCompleteListener;
        }

        @Override
        public void onFinished() {
            // The adapter unregisters itself before posting, so each registration reports at most
            // once. A later update finish will not reach this listener unless it is registered
            // again.
            AuthFwUpdateChecker.removeUpdateListener(this);
            // Posting to the main looper makes the client callback always run on the main thread,
            // whatever thread the checker finishes on. The callback therefore runs after this
            // onFinished has already returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mUpdateCompleteListener.onFinished();
                }
            });
        }
    }

    /**
     * Get an instance of {@link PassService}.
     *
     * @param context
     *            The {@link Context} of your application
     * @return The {@link PassService} instance
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     * @throws java.lang.IllegalStateException
     */
    public static PassService getInstance(@NonNull Context context) throws IllegalArgumentException, IllegalStateException {
        // A null context throws IllegalArgumentException before any field changes, so a failed
        // call leaves the previous context and instance in place.
        Preconditions.checkArgument(context != null, "context is invalid");

        // Every call replaces the stored context, even when the instance already exists. All
        // instance methods therefore act on the context from the most recent getInstance call, not
        // the one the instance was created with. The reference is weak and does not keep the
        // context alive. Once the context is collected, mContext.get() yields null, and that null
        // is what ProcessPass receives.
        mContext = new WeakReference<>(context);

        // The instance is created on the first call. Later calls return the same object and only
        // refresh the weak context above.
        if (INSTANCE == null) {
            INSTANCE = new PassService();
        }

        return INSTANCE;
    }

    /**
     * Request to update Samsung Pass with Galaxy App Store.
     *
     * @param activity
     *            The {@link Activity} of your application
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public static void updateSamsungPass(@NonNull Activity activity) throws IllegalArgumentException {
        sdkLog.i(TAG, "USP");

        // This check runs outside the try block, so a null activity reaches the caller as
        // IllegalArgumentException instead of being logged.
        Preconditions.checkArgument(activity != null, "activity is invalid");

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.samsungpass"));
            intent.putExtra("type", "cover");
            // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12 (HONEYCOMB_MR1), so older
            // releases get the same intent without it. NEW_TASK and CLEAR_TOP are set in both
            // branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            sdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Activate the Pass license.
     *
     * @param listener
     *            A {@link ActivateLicenseListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    @Deprecated
    public void activateLicense(@NonNull ActivateLicenseListener listener) throws IllegalArgumentException {
        sdkLog.i(TAG, "AL");

        Preconditions.checkArgument(listener != null, "ActivateLicenseListener is invalid");

        ProcessPass.activateLicense(mContext.get(), 5, listener);
    }

    /**
     * Authenticates with the given authenticator.
     *
     * @param authenticatorType
     *              A {@link String} indicating the authenticator that {@link AuthenticatorType} defines
     * @param listener
     *            A {@link AuthenticateListener} that returns a call with the result
     * @param wrappedData
     *            A {@link byte} indicating the data that is used in the process
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if authenticatorType is invalid or the listener is null
     */
    public void authenticate(@NonNull String authenticatorType, @NonNull AuthenticateListener listener, @Nullable byte[] wrappedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "SA[35]");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        // Only the length of wrappedData is logged, never its content. Null logs "ln" and a
        // 32-byte array logs "l32".
        sdkLog.i(TAG, authenticatorType + " : " + (wrappedData == null? "ln" : "l"+wrappedData.length));
        // The authenticator type is handed to ProcessPass before the operation starts. Keep this
        // order so the operation runs with the type just validated.
        ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
        // 35 is the operation code, and the same number appears in the "SA[35]" log tag. Change
        // both together. This form sends no request JSON, only wrappedData, which may be null.
        ProcessPass.svcAuthOperation(mContext.get(), 35, listener, null, wrappedData);
    }

    /**
     * Authenticate with the given authenticator for a CMP signature.
     *
     * @param authenticatorType
     *            A {@link String} indicating the authenticator that {@link AuthenticatorType} defines
     * @param listener
     *            A {@link AuthenticateListener} that returns a call with the result
     * @param wrappedData
     *            A {@link byte} indicating the data that is used in the process
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if authenticatorType is invalid or the listener is null
     */
    public void authenticateCmpSignature(@NonNull String authenticatorType, @NonNull AuthenticateListener listener, @Nullable byte[] wrappedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "SA[38]");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        sdkLog.i(TAG, authenticatorType + " : " + (wrappedData == null? "ln" : "l"+wrappedData.length));
        ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
        // This is the same flow as authenticate(String, AuthenticateListener, byte[]). The only
        // difference is operation code 38, which matches the "SA[38]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 38, listener, null, wrappedData);
    }

    /**
     * Registers the biometric data.
     *
     * @param listener
     *            A {@link BindListener} that returns a call with the result
     * @param wrappedData
     *            A byte[] indicating the data that is used in the process
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void bind(@NonNull BindListener listener, @Nullable byte[] wrappedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "SB[33]");

        Preconditions.checkArgument(listener != null, "BindListener is invalid");

        sdkLog.i(TAG, wrappedData == null? "ln" : "l"+wrappedData.length);
        // Unlike the args-based bind, this form has no framework version check and sets no
        // authenticator type. Code 33 matches the "SB[33]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 33, listener, null, wrappedData);
    }

    /**
     * Requests a confirmation of the current Samsung account.
     *
     * @param listener
     *            A {@link SAConfirmListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void confirmSamsungAccount(@NonNull SAConfirmListener listener) throws IllegalArgumentException {
        sdkLog.i(TAG, "CSA");

        Preconditions.checkArgument(listener != null, "SAConfirmListener is invalid");

        ProcessPass.confirmSamsungAccount(mContext.get(), listener);
    }

    /**
     * Signs the input data using the selected {@link X509Certificate}.
     *
     * @param inputData
     *            A {@link byte} indicating the data that will be processed
     * @param certificate
     *            A {@link X509Certificate} of the application that will be processed
     * @param args
     *            A {@link AuthenticateArgs} that has detailed configuration information.
     * @return A {@link byte} indicating the information after the process is complete
     * @throws java.lang.IllegalArgumentException
     *             if the certificate is null
     */
    public byte[] continuousSign(@NonNull byte[] inputData, @NonNull X509Certificate certificate, @Nullable AuthenticateArgs args) throws IllegalArgumentException {
        sdkLog.i(TAG, "CSI");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        // Only the certificate is checked here. inputData and args go to ProcessPass as given, and
        // args may be null.
        return ProcessPass.continuousSign(mContext.get(), inputData, certificate, args);
    }

    /**
     * Deletes an app certificate (key to be used for sign & decrypt process) in a Samsung Pass.
     *
     * @param certificate
     *            A {@link X509Certificate} of the application that will be processed
     * @return A {@link Boolean} indicating whether deletion of the certificate was successful
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public boolean deleteCertificate(@NonNull X509Certificate certificate) throws IllegalArgumentException {
        sdkLog.i(TAG, "DCERT");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        // The trailing null is the magic code. deleteCertificate(X509Certificate, byte[]) passes
        // its array here instead.
        return ProcessPass.deleteCertificate(mContext.get(), certificate, null);
    }

    /**
     * Discards the permission of transaction-based authenticator for the next sign.
     *
     * @return This method always returns false.
     * @deprecated Use {@link #discardSignPermission(AuthenticateArgs authenticateArgs)} instead.
     */
    public boolean discardSignPermission() throws IllegalArgumentException {
        sdkLog.w(TAG, "discardSignPermission() is deprecated. Please use 'boolean discardSignPermission(AuthenticateArgs)' API instead.");
        // Always returns false without calling ProcessPass, so nothing is discarded through this
        // overload. Callers need discardSignPermission(AuthenticateArgs) for an actual result.
        return false;
    }

    /**
     * Extracts a list of certificates registered for {@code pass-sdk}.
     *
     * @param certificateFilter
     *            A {@link CertificateUtil.CertificateFilter} that is used to select {@link SCertificate}s
     * @return The {@link List} of {@link SCertificate}s selected by certificateFilter
     */
    public List<SCertificate> getCertificate(@Nullable CertificateUtil.CertificateFilter certificateFilter) {
        sdkLog.i(TAG, "GCERT");

        return ProcessPass.getCertificate(mContext.get(), certificateFilter);
    }

    /**
     * Returns the challenge that Samsung Pass app provides for transaction-based authenticator.
     *
     * @return A {@link byte} that contains the challenge
     * */
    public byte[] getChallenge() {
        sdkLog.i(TAG, "GC");

        return ProcessPass.generateChallenge(mContext.get());
    }

    /**
     * Returns a list of enabled authenticators.
     *
     * @return A {@link List} of the enabled authenticator types
     */
    public List<String> getEnabledAuthenticators() {
        sdkLog.i(TAG, "ESA");

        return ProcessPass.getEnabledAuthenticators(mContext.get());
    }

    /**
     * Extracts the subject DN of the registered certificate most recently.
     *
     * @return A {@link String} of the subject DN, or {@code null}.
     *
     * @see CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)
     */
    @Nullable
    public String getLatestSubjectDN() throws IllegalArgumentException {
        sdkLog.i(TAG, "GLSubDN");

        return ProcessPass.getLatestSubjectDN(mContext.get());
    }

    /**
     * Extracts the digests of the {@code pass-sdk} libraries.
     * (A function to check the library integrity)
     *
     * @return A {@link String} of the digests, or {@code null}.
     */
    @Nullable
    public String getLibDigests() throws IllegalArgumentException {
        sdkLog.i(TAG, "GLD");

        return ProcessPass.getLibDigests(mContext.get());
    }

    /**
     * Returns the R value for the given {@link X509Certificate}.
     *
     * @param certificate
     *            A {@link X509Certificate} of the application that will be processed
     * @return A {@link byte} that contains the R value
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public byte[] getRValue(@NonNull X509Certificate certificate) throws IllegalArgumentException {
        sdkLog.i(TAG, "GRV");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return ProcessPass.getRValue(mContext.get(), certificate);
    }

    /**
     * Checks the current state.
     *
     * @return A {@link Integer} of one of the status value defined in {@link PassStatus}.
     *
     * @see PassStatus
     */
    public int getState() {
        sdkLog.i(TAG, "GS");

        // ProcessPass.getState yields a raw state, and PassStatus.getStatus maps it to one of the
        // PassStatus values that callers compare against.
        return PassStatus.getStatus(ProcessPass.getState(mContext.get()));
    }

    /**
     * Returns a list of supported authenticators.
     *
     * @return A {@link List} of the supported authenticator types
     */
    public List<String> getSupportedAuthenticators() {
        sdkLog.i(TAG, "GSA");

        return ProcessPass.getSupportedAuthenticators(mContext.get());
    }

    /**
     * Returns the Pass version.
     *
     * @return A {@link Integer} indicating the current version
     */
    public int getVersion() {
        sdkLog.i(TAG, "GV");

        return ProcessPass.getVersion(mContext.get());
    }

    /**
     * Checks if the Pass license exists.
     *
     * @return A {@link Boolean} indicating whether the license exists
     */
    @Deprecated
    public boolean hasPassLicense() {
        sdkLog.i(TAG, "HPL");

        return ProcessPass.hasPassLicense(mContext.get());
    }

    /**
     * Init to open dsv device.
     *
     * @return A {@link Integer} a {@link PassStatus} result
     */
    public int initDSV() {
        sdkLog.i(TAG, "InitDSV");

        // 255 reports that the framework needs an update
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20008)) {
            sdkLog.w(TAG, "fw not support api - need update");
            return 255;
        }

        // This line is reached only when the framework check passes. The value from
        // ProcessPass.initDSV is returned unchanged.
        return ProcessPass.initDSV(mContext.get());
    }

    /**
     * Executes the biometric library initialization.
     *
     * @return void
     * @throws PassUnsupportedException
     *             if the device is unsupported
     */
    public void initialize() throws PassUnsupportedException {
        sdkLog.i(TAG, "INIT");

        ProcessPass.initialize(mContext.get());
    }

    /**
     * Checks if the biometric authenticator is enabled.
     *
     * @param authenticatorType
     *            A {@link String} indicating the authenticator that {@link AuthenticatorType} defines
     * @return A {@link Boolean} indicating whether the authenticator is enabled
     * @throws java.lang.IllegalArgumentException
     *             if authenticatorType is invalid
     */
    public boolean isEnabledAuthenticator(String authenticatorType) throws IllegalArgumentException {
        sdkLog.i(TAG, "IEA");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        // The type is validated first, so an unknown name throws instead of returning false. The
        // enabled list is fetched again from ProcessPass on every call and is not cached.
        return ProcessPass.getEnabledAuthenticators(mContext.get()).contains(authenticatorType);
    }

    /**
     * Checks if the given biometric authenticator is supported.
     *
     * @param authenticatorType
     *            A {@link String} indicating the authenticator that {@link AuthenticatorType} defines
     * @return A {@link Boolean} indicating whether the authenticator is supported
     * @throws java.lang.IllegalArgumentException
     *             if authenticatorType is invalid
     */
    public boolean isSupportedAuthenticator(String authenticatorType) throws IllegalArgumentException {
        sdkLog.i(TAG, "ISA");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        // The same rule applies as for isEnabledAuthenticator. An unknown type throws, and a known
        // but unsupported type returns false.
        return ProcessPass.getSupportedAuthenticators(mContext.get()).contains(authenticatorType);
    }

    /**
     * Issues a new {@link X509Certificate} online and returns the result.
     *
     * @param listener
     *            A {@link CmpIssueCertListener} that returns a call with the result
     * @param algorithm
     *            A {@link String} indicating the signature algorithm
     * @param refNumber
     *            A {@link String} indicating the reference number of the certificate
     * @param subjectDN
     *            A {@link String} indicating the certificate information.
     *            Use {@link CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)} if you need to parse the format.
     * @param expiredDays
     *            A {@link Integer} indicating the valid period of certificate
     * @param caAddress
     *            A {@link String} indicating the address of the certificate authority
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     *
     * @see CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)
     */
    public void issueCertificate(@NonNull CmpIssueCertListener listener, @NonNull String algorithm, @NonNull String refNumber, @NonNull String subjectDN, int expiredDays, @NonNull String caAddress) throws IllegalArgumentException {
        sdkLog.i(TAG, "ICERT");

        Preconditions.checkArgument(listener != null, "CmpIssueCertListener is invalid");
        // algorithm, refNumber and caAddress must each be non-null and non-empty; "" throws just
        // as null does. subjectDN and expiredDays go to ProcessPass without checks here.
        Preconditions.checkArgument(algorithm != null && algorithm.length() != 0, "algorithm is invalid");
        Preconditions.checkArgument(refNumber != null && refNumber.length() != 0, "refNumber is invalid");
        Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

        // The trailing null is the magic code. The overload that takes magicCode passes its array
        // in this position instead.
        ProcessPass.issueCertificate(mContext.get(), listener, algorithm, refNumber, subjectDN, expiredDays, caAddress, null);
    }

    /**
     * Requests OCSP verification of the signed data.
     *
     * @param listener
     *            A {@link CmpOcspVerifyListener} that returns a call with the result
     * @param inputData
     *            A {@link byte} of the PKCS#7 signed data
     * @param algorithm
     *            A {@link Integer} indicating a value to select the algorithm
     * @param address
     *            A {@link String} indicating the OCSP address for the request
     * @param ocspAdditionalData
     *            An {@link OcspAdditionalData} with additional request data
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void ocspVerify(@NonNull CmpOcspVerifyListener listener, @NonNull byte[] inputData, int algorithm, @NonNull String address, @Nullable OcspAdditionalData ocspAdditionalData) throws IllegalArgumentException {
        sdkLog.i(TAG, "OV");

        Preconditions.checkArgument(listener != null, "CmpOcspVerifyListener is invalid");
        // An empty array is rejected as well as null. The error message calls the value
        // p7SignedData. algorithm is passed through as given.
        Preconditions.checkArgument(inputData != null && inputData.length != 0, "p7SignedData is invalid");
        Preconditions.checkArgument(address != null && address.length() != 0, "ocspAddress is invalid");

        ProcessPass.ocspVerify(mContext.get(), listener, inputData, algorithm, address, ocspAdditionalData);
    }

    /**
     * Open view for verifying DSV data of user.
     *
     * @param listener
     *            A {@link DSVRawDataListener} that returns a call with the result
     * @param authenticateArgs
     *            A {@link AuthenticateArgs} that for verifying DSV data
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void openDSVInputView(@NonNull DSVRawDataListener listener, @NonNull AuthenticateArgs authenticateArgs) throws IllegalArgumentException {
        sdkLog.i(TAG, "ODIV");

        Preconditions.checkArgument(listener != null, "DSVRawDataListener is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");

        // Arguments are checked before the framework version, so a null listener or args throws
        // even on a framework that would otherwise get 255. The 255 result is delivered
        // synchronously on the calling thread, before this method returns, and no operation is
        // started.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20008)) {
            sdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(255, null);
            return;
        }

        ProcessPass.openDSVInputView(mContext.get(), listener, authenticateArgs);
    }

    /**
     * When run, PKCS#7 signature is returned.
     *
     * @param inputData
     *            Data to be signed
     * @param certificate
     *            A {@link X509Certificate} for signature
     * @return A {@link byte} of signature
     * @throws java.lang.IllegalArgumentException
     *             if the certificate is null
     */
    public byte[] p7Sign(@NonNull byte[] inputData, @NonNull X509Certificate certificate) throws IllegalArgumentException, PassCertificateException {
        sdkLog.i(TAG, "P7S-C");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        // This form passes a null authenticator type and a false flag. p7Sign(byte[], String)
        // passes a null certificate instead, so ProcessPass receives either a certificate or an
        // authenticator type.
        return ProcessPass.p7Sign(mContext.get(), inputData, certificate, null, false);
    }

    /**
     * Verifies a PKCS#7 signature.
     *
     * @param p7SignedData
     *            A {@link byte} of signature
     * @return A {@link byte} with the result of the verification
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public byte[] p7Verify(@NonNull byte[] p7SignedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "P7V");

        Preconditions.checkArgument(p7SignedData != null, "p7SignedData is invalid");

        return ProcessPass.p7Verify(mContext.get(), p7SignedData, null);
    }

    /**
     * Verifies data to be authenticated if authentication type and authentication parameters are given.
     *
     * @param args
     *            {@link AuthenticateArgs} of pass-sdk authenticate
     * @param listener
     *            {@link PrepareForAuthenticateListener} to listen result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     * @throws java.lang.IllegalStateException
     */
    public void prepareForAuthenticate(@NonNull AuthenticateArgs args, @NonNull PrepareForAuthenticateListener listener) throws IllegalArgumentException, IllegalStateException {
        sdkLog.i(TAG, "SA[34]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

        // The args travel as JSON and no wrapped data is sent. Code 34 matches the "SA[34]" tag,
        // and the result arrives only through the listener.
        ProcessPass.svcAuthOperation(mContext.get(), 34, listener, args.toJson(), null);
    }

    /**
     * Verifies data to be bound if authentication type and authentication parameters are given.
     *
     * @param args
     *            {@link AuthenticateArgs} of pass-sdk authenticate
     * @param listener
     *            {@link PrepareForBindListener} to listen result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void prepareForBind(@NonNull AuthenticateArgs args, @NonNull PrepareForBindListener listener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SB[32]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForBindListener is invalid");

        // The args travel as JSON with no wrapped data. Code 32 matches the "SB[32]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 32, listener, args.toJson(), null);
    }

    /**
     * Request to prepare user information for user verification.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param tidAppAuthArgs
     *            A {@link TidAppAuthArgs} to indicate calling application id and type of authenticator
     * @param listener
     *            A {@link PrepareForAuthenticateListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void prepareForTidAppAuth(@NonNull TidAppAuthArgs tidAppAuthArgs, @NonNull PrepareForAuthenticateListener listener) throws IllegalArgumentException {
        sdkLog.i(TAG, "TID[8226]");

        Preconditions.checkArgument(tidAppAuthArgs != null, "TidAppAuthArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

        // When AuthFwVersion reports 20009 as unsupported, the listener gets 255 on the calling
        // thread and no operation starts. PrepareForAuthenticateListener takes only the status
        // here.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20009)) {
            sdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(255);
            return;
        }

        // The TID args are serialized to JSON, and no wrapped data accompanies them. Code 8226
        // matches the "TID[8226]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 8226, listener, tidAppAuthArgs.toJson(), null);
    }

    /**
     * Verifies data to be unbound if authentication type and authentication parameters are given.
     *
     * @param args
     *            {@link AuthenticateArgs} of pass sdk unbind
     * @param listener
     *            {@link PrepareForUnbindListener} to listen result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void prepareForUnbind(@NonNull AuthenticateArgs args, @NonNull PrepareForUnbindListener listener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SU[36]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForUnbindListener is invalid");

        // Code 36 matches the "SU[36]" tag. This form has no framework version check.
        ProcessPass.svcAuthOperation(mContext.get(), 36, listener, args.toJson(), null);
    }

    /**
     * Registers the given authenticator.
     *
     * @param authenticatorType
     *            A {@link String} indicating the authenticator that {@link AuthenticatorType} defines
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if authenticatorType is invalid
     */
    public void registerAuthenticator(String authenticatorType) throws IllegalArgumentException {
        sdkLog.i(TAG, "RA");

        // Only names that AuthenticatorType.contains accepts reach ProcessPass. Anything else
        // throws IllegalArgumentException.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        ProcessPass.registerAuthenticator(mContext.get(), authenticatorType);
    }

    /**
     * Registers a listener that is called on the main thread once the framework update has finished.
     *
     * @param listener
     *            A {@link PassUpdateCompleteListener} that returns a call with the result
     * @return void
     */
    public void registerPassFwUpdateCompleteListener(PassUpdateCompleteListener listener) {
        // Registration goes through the adapter so the client listener is called once, on the main
        // thread, when the checker reports that the update has finished.
        AuthFwUpdateChecker.registerUpdateListener(new AuthFrameworkUpdateListener(listener));
    }

    /**
     * Reissues {@link X509Certificate} online and returns the result.
     *
     * @param listener
     *            A {@link CmpReissueCertListener} that returns a call with the result
     * @param algorithm
     *            A {@link String} indicating the signature algorithm
     * @param refNumber
     *            A {@link String} indicating the reference number of the certificate
     * @param subjectDN
     *            A {@link String} indicating the certificate information.
     *            Use {@link CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)} if you need to parse the format.
     * @param expiredDays
     *            A {@link Integer} indicating the valid period of certificate
     * @param caAddress
     *            A {@link String} indicating the address of the certificate authority
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     *
     * @see CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)
     */
    public void reissueCertificate(@NonNull CmpReissueCertListener listener, @NonNull String algorithm, @NonNull String refNumber, @NonNull String subjectDN, int expiredDays, @NonNull String caAddress) throws IllegalArgumentException {
        sdkLog.i(TAG, "RICERT");

        Preconditions.checkArgument(listener != null, "CmpReissueCertListener is invalid");
        Preconditions.checkArgument(algorithm != null && algorithm.length() != 0, "algorithm is invalid");
        Preconditions.checkArgument(refNumber != null && refNumber.length() != 0, "refNumber is invalid");
        Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

        // The trailing null is the magic code, as in issueCertificate. subjectDN and expiredDays
        // are passed through without checks here.
        ProcessPass.reissueCertificate(mContext.get(), listener, algorithm, refNumber, subjectDN, expiredDays, caAddress, null);
    }

    /**
     * Revokes the {@link X509Certificate} online, and returns the result.
     *
     * @param listener
     *            A {@link CmpRevokeCertListener} that returns a call with the result
     * @param certificate
     *            A {@link X509Certificate} of the application that will be processed
     * @param reasonCode
     *            A {@link Integer} indicating the reason why the certificate needs to be revoked
     * @param caAddress
     *            A {@link String} indicating the address of the certificate authority
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void revokeCertificate(@NonNull CmpRevokeCertListener listener, @NonNull X509Certificate certificate, int reasonCode, @NonNull String caAddress) throws IllegalArgumentException {
        sdkLog.i(TAG, "RVCERT-N");

        Preconditions.checkArgument(listener != null, "CmpRevokeCertListener is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

        // reasonCode is passed through as given. Only the listener, the certificate and a
        // non-empty caAddress are required.
        ProcessPass.revokeCertificate(mContext.get(), listener, certificate, reasonCode, caAddress, null);
    }

    /**
     * Signs the input data.
     *
     * @param inputData
     *            A {@link byte} indicating the data that will be processed
     * @return A {@link byte} indicating the information after the process is complete
     * @throws java.security.SignatureException
     *             if signing isn't successful
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null or empty
     */
    @Nullable
    public byte[] sign(@NonNull byte[] inputData) throws SignatureException, IllegalArgumentException {
        sdkLog.i(TAG, "SI");

        // Empty input is rejected, so new byte[0] throws IllegalArgumentException just as null
        // does. Signing failures are declared as SignatureException.
        Preconditions.checkArgument(inputData != null && inputData.length != 0, "input is invalid");

        // The single-argument form signs with null args. sign(byte[], AuthenticateArgs) passes its
        // args instead.
        return ProcessPass.sign(mContext.get(), inputData, null);
    }

    /**
     * Verifies data if authentication type and authentication parameters are given.
     *
     * @param args
     *            A {@link SimpleLogInAuthArgs} to indicate detail authentication
     * @param listener
     *            A {@link SimpleLogInListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     * @throws java.lang.IllegalStateException
     */
    public void simpleLogInAuthenticate(@NonNull SimpleLogInAuthArgs args, @NonNull SimpleLogInListener listener) throws IllegalArgumentException, IllegalStateException {
        sdkLog.i(TAG, "AC[4099]");

        Preconditions.checkArgument(args != null, "SimpleLogInAuthArgs is invalid");
        Preconditions.checkArgument(listener != null, "SimpleLogInListener is invalid");

        // When AuthFwVersion reports 20002 as unsupported, the listener gets 255 with null data on
        // the calling thread, and nothing is logged about the authenticator.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20002)) {
            sdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(255, null);
            return;
        }

        // The wrapped data comes from args rather than from a separate parameter. The log shows
        // its length only, for example "l16" for 16 bytes.
        sdkLog.i(TAG, args.getAuthenticator() + " : " + (args.getWrappedData() == null? "ln" : "l" + args.getWrappedData().length));

        // As in authenticate, the type is handed over before the operation starts. Keep this
        // order.
        ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
        // The args supply both the JSON and the wrapped data argument. Code 4099 matches the
        // "AC[4099]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 4099, listener, args.toJson(), args.getWrappedData());
    }

    /**
     * Requests a simple log-in transaction.
     *
     * @param args
     *            A {@link SimpleLogInTransactionArgs} to indicate the transaction
     * @param listener
     *            A {@link SimpleLogInTransactionListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void simpleLogInTransaction(@NonNull SimpleLogInTransactionArgs args, @NonNull SimpleLogInTransactionListener listener) throws IllegalArgumentException {
        sdkLog.i(TAG, "AC[4098]");

        Preconditions.checkArgument(args != null, "SimpleLogInTransactionArgs is invalid");
        Preconditions.checkArgument(listener != null, "SimpleLogInTransactionListener is invalid");

        // This version gate is shared with simpleLogInAuthenticate.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20002)) {
            sdkLog.w(TAG, "fw not support api - need update");
            // The transaction listener takes three values. On the unsupported-framework path the
            // second and third are 0 and 0L.
            listener.onFinished(255, 0, 0L);
            return;
        }

        // No authenticator type is set and no wrapped data is sent for the transaction. Code 4098
        // matches the "AC[4098]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 4098, listener, args.toJson(), null);
    }

    /**
     * Verifies data if authentication type and authentication parameters are given.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param tidAppAuthArgs
     *            A {@link TidAppAuthArgs} to indicate calling application id and detail authentication
     * @param listener
     *            A {@link TidAuthListener} that returns a call with the result
     * @param wrappedData
     *            A {@link byte} indicating the data that is used in the process
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     * @throws java.lang.IllegalStateException
     */
    public void tidAppAuthenticate(@NonNull TidAppAuthArgs tidAppAuthArgs, @NonNull TidAuthListener listener, @Nullable byte[] wrappedData) throws IllegalArgumentException, IllegalStateException {
        sdkLog.i(TAG, "TID[8227]");

        Preconditions.checkArgument(tidAppAuthArgs != null, "TidAppAuthArgs is invalid");
        Preconditions.checkArgument(listener != null, "TidAuthListener is invalid");

        // When AuthFwVersion reports 20009 as unsupported, the listener gets 255 with null data on
        // the calling thread. This gate is shared with prepareForTidAppAuth.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20009)) {
            sdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(255, null);
            return;
        }

        sdkLog.i(TAG, tidAppAuthArgs.getAuthenticator() + " : " + (wrappedData == null ? "ln" : "l" + wrappedData.length));

        // The authenticator comes from the TID args and is handed over before the operation
        // starts. Keep this order.
        ProcessPass.setAuthenticatorType(mContext.get(), tidAppAuthArgs.getAuthenticator());
        // Code 8227 matches the "TID[8227]" tag. wrappedData is separate from the args JSON and
        // may be null.
        ProcessPass.svcAuthOperation(mContext.get(), 8227, listener, tidAppAuthArgs.toJson(), wrappedData);
    }

    /**
     * Unbinding the biometric data.
     *
     * @param listener
     *            A {@link UnbindListener} that returns a call with the result
     * @param wrappedData
     *            A {@link byte} indicating the data that is used in the process
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void unbind(@NonNull UnbindListener listener, @Nullable byte[] wrappedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "SU[37]");

        Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

        sdkLog.i(TAG, wrappedData == null ? "ln" : "l" + wrappedData.length);
        // This form has no framework version check and sets no authenticator type. Code 37 matches
        // the "SU[37]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 37, listener, null, wrappedData);
    }

    /**
     * Reissues certificate with old {@link X509Certificate} online, and returns the result.
     *
     * @param listener
     *            A {@link CmpUpdateCertListener} that returns a call with the result
     * @param algorithm
     *            A {@link String} indicating the signature algorithm
     * @param oldCertificate
     *            A {@link X509Certificate} used to read information for certificate reissue
     * @param caAddress
     *            A {@link String} indicating the address of the certificate authority
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void updateCertificate(@NonNull CmpUpdateCertListener listener, @NonNull String algorithm, @NonNull X509Certificate oldCertificate, @NonNull String caAddress) throws IllegalArgumentException {
        sdkLog.i(TAG, "UCERT");

        Preconditions.checkArgument(listener != null, "CmpUpdateCertListener is invalid");
        Preconditions.checkArgument(algorithm != null && algorithm.length() != 0, "algorithm is invalid");
        Preconditions.checkArgument(oldCertificate != null, "certificate is invalid");
        // All four arguments are required, and algorithm and caAddress must be non-empty. The
        // trailing null passed below is the magic code.
        Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");

        ProcessPass.updateCertificate(mContext.get(), listener, algorithm, oldCertificate, caAddress, null);
    }

    /**
     * Discards the permission of transaction-based authenticator for the next sign.
     *
     * @param args
     *            {@link AuthenticateArgs} of pass-sdk authenticate
     * @return true if discard sign permission is successful. false otherwise.
     */
    public boolean discardSignPermission(@NonNull AuthenticateArgs args) {
        sdkLog.i(TAG, "DSP-A");

        // Unlike the no-argument form, this one calls ProcessPass, and its result is returned as
        // is. args is not checked here.
        return ProcessPass.discardSignPermission(mContext.get(), args);
    }

    /**
     * Deletes an app certificate (key to be used for sign & decrypt process) in a Samsung Pass.
     *
     * @param certificate
     *            A {@link X509Certificate} of the application that will be processed
     * @param magicCode
     *            A {@link byte} magic code passed to the operation
     * @return A {@link Boolean} indicating whether deletion of the certificate was successful
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public boolean deleteCertificate(@NonNull X509Certificate certificate, @NonNull byte[] magicCode) throws IllegalArgumentException {
        sdkLog.i(TAG, "DCERT-M");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        // magicCode only has to be non-null here, so an empty array is accepted. The issue,
        // reissue and update overloads reject an empty array.
        Preconditions.checkArgument(magicCode != null, "magicCode is invalid");

        return ProcessPass.deleteCertificate(mContext.get(), certificate, magicCode);
    }

    /**
     * When run, PKCS#7 signature is returned.
     *
     * @param inputData
     *            Data to be signed
     * @param certificate
     *            A {@link X509Certificate} for signature
     * @param magicCode
     *            A flag passed to the signing operation
     * @return A {@link byte} of signature
     * @throws java.lang.IllegalArgumentException
     *             if the certificate is null
     */
    public byte[] p7Sign(@NonNull byte[] inputData, @NonNull X509Certificate certificate, boolean magicCode) throws IllegalArgumentException {
        sdkLog.i(TAG, "P7S-D");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        // This line is identical to p7Sign(byte[], X509Certificate) except that the caller's flag
        // replaces false.
        return ProcessPass.p7Sign(mContext.get(), inputData, certificate, null, magicCode);
    }

    /**
     * Verifies a PKCS#7 signature.
     *
     * @param p7SignedData
     *            A {@link byte} of signature
     * @param magicCode
     *            A {@link byte} magic code passed to the operation
     * @return A {@link byte} with the result of the verification
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public byte[] p7Verify(@NonNull byte[] p7SignedData, @NonNull byte[] magicCode) throws IllegalArgumentException {
        sdkLog.i(TAG, "P7V");

        Preconditions.checkArgument(p7SignedData != null, "p7SignedData is invalid");

        // This overload shares the "P7V" log tag with p7Verify(byte[]), so the two cannot be told
        // apart in the log.
        return ProcessPass.p7Verify(mContext.get(), p7SignedData, magicCode);
    }

    /**
     * Signs the input data.
     *
     * @param inputData
     *            A {@link byte} indicating the data that will be processed
     * @param args
     *            A {@link AuthenticateArgs} to indicate detail authentication.
     * @return A {@link byte} indicating the information after the process is complete
     * @throws java.security.SignatureException
     *             if signing isn't successful
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null or empty
     */
    @Nullable
    public byte[] sign(@NonNull byte[] inputData, @Nullable AuthenticateArgs args) throws SignatureException, IllegalArgumentException {
        sdkLog.i(TAG, "SI-A");

        Preconditions.checkArgument(inputData != null && inputData.length != 0, "input is invalid");

        return ProcessPass.sign(mContext.get(), inputData, args);
    }

    /**
     * Registers the biometric data.
     * If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param authenticateArgs
     *            A {@link AuthenticateArgs} indicating the authenticator that {@link AuthenticatorType} defines
     * @param bindListener
     *            A {@link BindListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void bind(@NonNull AuthenticateArgs authenticateArgs, @NonNull BindListener bindListener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SB[39]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));

        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(bindListener != null, "BindListener is invalid");

        // 20004 gates the three args-based forms, bind, unbind and authenticate. On an older
        // framework the listener gets 255 with null data on the calling thread.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20004)) {
            sdkLog.w(TAG, "fw not support api - need update");
            bindListener.onFinished(255, null);
            return;
        }

        // Unlike bind(BindListener, byte[]), this form sends args as JSON and no wrapped data.
        // Code 39 matches the "SB[39]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 39, bindListener, authenticateArgs.toJson(), null);
    }

    /**
     * Unbinding the biometric data.
     * If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param authenticateArgs
     *            A {@link AuthenticateArgs} indicating the authenticator that {@link AuthenticatorType} defines
     * @param unbindListener
     *            A {@link UnbindListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void unbind(@NonNull AuthenticateArgs authenticateArgs, @NonNull UnbindListener unbindListener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SU[41]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));

        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(unbindListener != null, "UnbindListener is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20004)) {
            sdkLog.w(TAG, "fw not support api - need update");
            unbindListener.onFinished(255, null);
            return;
        }

        // Code 41 matches the "SU[41]" tag. The authenticator travels in args, and no wrapped data
        // is sent.
        ProcessPass.svcAuthOperation(mContext.get(), 41, unbindListener, authenticateArgs.toJson(), null);
    }

    /**
     * Invokes verifying data to be authenticated if authentication type and authentication parameters are given.
     * If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param authenticateArgs
     *            {@link AuthenticateArgs} of pass-sdk authenticate
     * @param authenticateListener
     *            {@link AuthenticateListener} to listen result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void authenticate(@NonNull AuthenticateArgs authenticateArgs, @NonNull AuthenticateListener authenticateListener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SA[40]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));

        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(authenticateListener != null, "AuthenticateListener is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20004)) {
            sdkLog.w(TAG, "fw not support api - need update");
            authenticateListener.onFinished(255, null);
            return;
        }

        // No setAuthenticatorType call is made for this form because the authenticator travels in
        // args. Code 40 matches the "SA[40]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 40, authenticateListener, authenticateArgs.toJson(), null);
    }

    /**
     * Issues a new {@link X509Certificate} online and returns the result.
     *
     * @param listener
     *            A {@link CmpIssueCertListener} that returns a call with the result
     * @param algorithm
     *            A {@link String} indicating the signature algorithm
     * @param refNumber
     *            A {@link String} indicating the reference number of the certificate
     * @param subjectDN
     *            A {@link String} indicating the certificate information.
     *            Use {@link CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)} if you need to parse the format.
     * @param expiredDays
     *            A {@link Integer} indicating the valid period of certificate
     * @param caAddress
     *            A {@link String} indicating the address of the certificate authority
     * @param magicCode
     *            A {@link byte} magic code passed to the operation
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     *
     * @see CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)
     */
    public void issueCertificate(@NonNull CmpIssueCertListener listener, @NonNull String algorithm, @NonNull String refNumber, @NonNull String subjectDN, int expiredDays, @NonNull String caAddress, @NonNull byte[] magicCode) throws IllegalArgumentException {
        sdkLog.i(TAG, "ICERT-M");

        Preconditions.checkArgument(listener != null, "CmpIssueCertListener is invalid");
        Preconditions.checkArgument(algorithm != null && algorithm.length() != 0, "algorithm is invalid");
        Preconditions.checkArgument(refNumber != null && refNumber.length() != 0, "refNumber is invalid");
        Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");
        // In this overload the magic code must be non-null and non-empty. new byte[0] throws.
        Preconditions.checkArgument(magicCode != null && magicCode.length != 0, "magicCode is invalid");

        ProcessPass.issueCertificate(mContext.get(), listener, algorithm, refNumber, subjectDN, expiredDays, caAddress, magicCode);
    }

    /**
     * When run, PKCS#7 signature is returned.
     *
     * @param inputData
     *            Data to be signed
     * @param authenticatorType
     *            An {@link String} indicating the authenticator that {@link AuthenticatorType} defines.
     * @return A {@link byte} of signature
     * @throws java.lang.IllegalArgumentException
     *             if the authenticator is null
     */
    public byte[] p7Sign(@NonNull byte[] inputData, @NonNull String authenticatorType) throws IllegalArgumentException {
        sdkLog.i(TAG, "P7S-A");

        // Only null is rejected. Unlike authenticate, the type is not checked against
        // AuthenticatorType.contains here.
        Preconditions.checkArgument(authenticatorType != null, "authenticator is invalid");

        // This is the counterpart of the certificate form. The certificate is null, the
        // authenticator type is given, and the flag is false.
        return ProcessPass.p7Sign(mContext.get(), inputData, null, authenticatorType, false);
    }

    /**
     * This method can be called for invoking verifying data to be authenticated if the given authentication type and authentication parameters are available.
     * Verification result would be requested to the server of the application calling this method through its channel.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param channelId
     *            A {@link String} indicating the channel ID
     * @param channelSecret
     *            A {@link String} indicating the channel Secret
     * @param authenticateArgs
     *            {@link AuthenticateArgs} of pass-sdk authenticate
     * @param prepareForAuthenticateListener
     *            {@link PrepareForAuthenticateListener} to listen result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null or empty
     */
    public void prepareForAuthenticate(@NonNull String channelId, @NonNull String channelSecret, @NonNull AuthenticateArgs authenticateArgs,
                                       @NonNull PrepareForAuthenticateListener prepareForAuthenticateListener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SA[12290]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));

        // TextUtils.isEmpty treats both null and "" as empty, so either value throws for the
        // channel id or the channel secret.
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(prepareForAuthenticateListener != null, "PrepareForAuthenticateListener is invalid");

        // 20010 gates every channel form. On an older framework the listener gets 255 on the
        // calling thread and no operation starts.
        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20010)) {
            sdkLog.w(TAG, "fw not support api - need update");
            prepareForAuthenticateListener.onFinished(255);
            return;
        }
        // The wrapper holding id, secret and args is built only after the version check. The JSON
        // sent comes from the wrapper, not from authenticateArgs.toJson().
        ChannelAuthenticateArgs args = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, authenticateArgs).build();
        ProcessPass.svcAuthOperation(mContext.get(), 12290, prepareForAuthenticateListener, args.toJson(), null);
    }

    /**
     * This method can be called for invoking verifying data to be registered if the given authentication type and authentication parameters are available.
     * Verification result would be requested to the server of the application calling this method through its channel.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param channelId
     *            A {@link String} indicating the channel ID
     * @param channelSecret
     *            A {@link String} indicating the channel Secret
     * @param authenticateArgs
     *            A {@link AuthenticateArgs} indicating the authenticator that {@link AuthenticatorType} defines
     * @param prepareForBindListener
     *            A {@link PrepareForBindListener} that returns a call with the result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null or empty
     */
    public void prepareForBind(@NonNull String channelId, @NonNull String channelSecret, @NonNull AuthenticateArgs authenticateArgs, @NonNull PrepareForBindListener prepareForBindListener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SB[12288]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(prepareForBindListener != null, "BindListener is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20010)) {
            sdkLog.w(TAG, "fw not support api - need update");
            prepareForBindListener.onFinished(255);
            return;
        }

        ChannelAuthenticateArgs args = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, authenticateArgs).build();
        // Code 12288 matches the "SB[12288]" tag. No wrapped data is sent with the channel JSON.
        ProcessPass.svcAuthOperation(mContext.get(), 12288, prepareForBindListener, args.toJson(), null);
    }

    /**
     * This method can be called for invoking verifying data to be unregistered if authentication type and authentication parameters are given.
     * Verification result would be requested to the server of the application calling this method through its channel.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param channelId
     *            A {@link String} indicating the channel ID
     * @param channelSecret
     *            A {@link String} indicating the channel Secret
     * @param authenticateArgs
     *                 {@link AuthenticateArgs} of pass sdk unbind
     * @param prepareForUnbindListener
     *                 {@link PrepareForUnbindListener} to listen result
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null or empty
     */
    public void prepareForUnbind(@NonNull String channelId, @NonNull String channelSecret, @NonNull AuthenticateArgs authenticateArgs,
                                 @NonNull PrepareForUnbindListener prepareForUnbindListener) throws IllegalArgumentException {
        sdkLog.i(TAG, "SU[12292]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(prepareForUnbindListener != null, "PrepareForUnbindListener is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20010)) {
            sdkLog.w(TAG, "fw not support api - need update");
            prepareForUnbindListener.onFinished(255);
            return;
        }

        ChannelAuthenticateArgs args = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, authenticateArgs).build();
        // Code 12292 matches the "SU[12292]" tag. As with the other prepare forms, the wrapper
        // JSON is the only payload.
        ProcessPass.svcAuthOperation(mContext.get(), 12292, prepareForUnbindListener, args.toJson(), null);
    }

    /**
     * Reissues a new {@link X509Certificate} online and returns the result.
     *
     * @param listener
     *            A {@link CmpReissueCertListener} that returns a call with the result
     * @param algorithm
     *            A {@link String} indicating the signature algorithm
     * @param refNumber
     *            A {@link String} indicating the reference number of the certificate
     * @param subjectDN
     *            A {@link String} indicating the certificate information.
     *            Use {@link CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)} if you need to parse the format.
     * @param expiredDays
     *            A {@link Integer} indicating the valid period of certificate
     * @param caAddress
     *            A {@link String} indicating the address of the certificate authority
     * @param magicCode
     *            A {@link byte} magic code passed to the operation
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     *
     * @see CertificateUtil#getParsedSubjectDN(String formattedSubjectDN)
     */
    public void reissueCertificate(@NonNull CmpReissueCertListener listener, @NonNull String algorithm, @NonNull String refNumber, @NonNull String subjectDN, int expiredDays, @NonNull String caAddress, @NonNull byte[] magicCode) throws IllegalArgumentException {
        sdkLog.i(TAG, "RICERT-M");

        Preconditions.checkArgument(listener != null, "CmpReissueCertListener is invalid");
        Preconditions.checkArgument(algorithm != null && algorithm.length() != 0, "algorithm is invalid");
        Preconditions.checkArgument(refNumber != null && refNumber.length() != 0, "refNumber is invalid");
        Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");
        // As in the other reissue overload, subjectDN and expiredDays go through without checks.
        // The magic code must be non-empty.
        Preconditions.checkArgument(magicCode != null && magicCode.length != 0, "magicCode is invalid");

        ProcessPass.reissueCertificate(mContext.get(), listener, algorithm, refNumber, subjectDN, expiredDays, caAddress, magicCode);
    }

    /**
     * Reissues certificate with old {@link X509Certificate} online, and returns the result.
     *
     * @param listener
     *            A {@link CmpUpdateCertListener} that returns a call with the result
     * @param algorithm
     *            A {@link String} indicating the signature algorithm
     * @param oldCertificate
     *            A {@link X509Certificate} used to read information for certificate reissue
     * @param caAddress
     *            A {@link String} indicating the address of the certificate authority
     * @param magicCode
     *            A {@link byte} magic code passed to the operation
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void updateCertificate(@NonNull CmpUpdateCertListener listener, @NonNull String algorithm, @NonNull X509Certificate oldCertificate, @NonNull String caAddress, @NonNull byte[] magicCode) throws IllegalArgumentException {
        sdkLog.i(TAG, "UCERT-M");

        Preconditions.checkArgument(listener != null, "CmpUpdateCertListener is invalid");
        Preconditions.checkArgument(algorithm != null && algorithm.length() != 0, "algorithm is invalid");
        Preconditions.checkArgument(oldCertificate != null, "certificate is invalid");
        Preconditions.checkArgument(caAddress != null && caAddress.length() != 0, "caAddress is invalid");
        // The magic code must be non-null and non-empty. The four-argument form passes null in its
        // place.
        Preconditions.checkArgument(magicCode != null && magicCode.length != 0, "magicCode is invalid");

        ProcessPass.updateCertificate(mContext.get(), listener, algorithm, oldCertificate, caAddress, magicCode);
    }

    /**
     * Open view for verifying DSV data of user.
     *
     * @param listener
     *            A {@link DSVRawDataListener} that returns a call with the result
     * @param authenticateArgs
     *            A {@link AuthenticateArgs} that for verifying DSV data
     * @param responseCollectorPackage
     *            Calling package name; only checked for null
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null
     */
    public void openDSVInputView(@NonNull DSVRawDataListener listener, @NonNull AuthenticateArgs authenticateArgs, @NonNull String responseCollectorPackage) throws IllegalArgumentException {
        sdkLog.i(TAG, "ODIV");

        Preconditions.checkArgument(listener != null, "DSVRawDataListener is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        // responseCollectorPackage must be non-null, otherwise this form behaves like the
        // two-argument openDSVInputView.
        Preconditions.checkArgument(responseCollectorPackage != null, "Package name is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20008)) {
            sdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(255, null);
            return;
        }

        ProcessPass.openDSVInputView(mContext.get(), listener, authenticateArgs);
    }

    /**
     * This method can be called for invoking verifying data to be registered through the channel of the calling application.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param channelId
     *            A {@link String} indicating the channel ID
     * @param channelSecret
     *            A {@link String} indicating the channel Secret
     * @param bindListener
     *            A {@link BindListener} that returns a call with the result
     * @param wrappedData
     *            A {@link byte} indicating the data that is used in the process
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null or empty
     */
    public void bind(@NonNull String channelId, @NonNull String channelSecret, @NonNull BindListener bindListener, @Nullable byte[] wrappedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "SB[12289]");

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(bindListener != null, "BindListener is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20010)) {
            sdkLog.w(TAG, "fw not support api - need update");
            bindListener.onFinished(255, null);
            return;
        }

        // This form has no AuthenticateArgs, so the wrapper gets null for them. wrappedData
        // travels separately and may be null.
        ChannelAuthenticateArgs args = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, null).build();
        sdkLog.i(TAG, wrappedData == null ? "ln" : "l" + wrappedData.length);
        // Code 12289 matches the "SB[12289]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 12289, bindListener, args.toJson(), wrappedData);
    }

    /**
     * This method can be called for invoking verifying data to be unbound through the channel of the calling application.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param channelId
     *            A {@link String} indicating the channel ID
     * @param channelSecret
     *            A {@link String} indicating the channel Secret
     * @param unbindListener
     *            A {@link UnbindListener} that returns a call with the result
     * @param wrappedData
     *            A {@link byte} indicating the data that is used in the process
     */
    public void unbind(@NonNull String channelId, @NonNull String channelSecret, @NonNull UnbindListener unbindListener, @Nullable byte[] wrappedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "SU[12293]");

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(unbindListener != null, "UnbindListener is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20010)) {
            sdkLog.w(TAG, "fw not support api - need update");
            unbindListener.onFinished(255, null);
            return;
        }

        // As in the channel bind, the wrapper carries only id and secret, and wrappedData is sent
        // alongside it.
        ChannelAuthenticateArgs args = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, null).build();
        sdkLog.i(TAG, wrappedData == null ? "ln" : "l" + wrappedData.length);
        // Code 12293 matches the "SU[12293]" tag.
        ProcessPass.svcAuthOperation(mContext.get(), 12293, unbindListener, args.toJson(), wrappedData);
    }

    /**
     * Verifies data to be authenticated through the channel of the calling application.
     *
     * <p>If the framework does not support this API, the listener is called with 255 (update required).
     *
     * @param channelId
     *            A {@link String} indicating the channel ID
     * @param channelSecret
     *            A {@link String} indicating the channel Secret
     * @param authenticatorType
     *            {@link AuthenticatorType} of use SamsungPass
     * @param listener
     *            {@link AuthenticateListener} to listen result
     * @param wrappedData
     *            A {@link byte} indicating the data that is used in the process
     * @return void
     * @throws java.lang.IllegalArgumentException
     *             if the input parameter is null or invalid
     */
    public void authenticate(@NonNull String channelId, @NonNull String channelSecret, @NonNull String authenticatorType, @NonNull AuthenticateListener listener, @Nullable byte[] wrappedData) throws IllegalArgumentException {
        sdkLog.i(TAG, "SA[12291]");

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        // The type is checked against AuthenticatorType here. The wrapper carries no
        // AuthenticateArgs, so the type reaches ProcessPass through setAuthenticatorType below.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        if (AuthFwVersion.isNotSupportVersion(mContext.get(), 20010)) {
            sdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(255, null);
            return;
        }

        sdkLog.i(TAG, authenticatorType + " : " + (wrappedData == null ? "ln" : "l" + wrappedData.length));
        ChannelAuthenticateArgs args = ChannelAuthenticateArgs.newBuilder(channelId, channelSecret, null).build();
        // The type is handed over before the operation starts, as in the other authenticate forms.
        // Keep this order.
        ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
        // Code 12291 matches the "SA[12291]" tag. The request carries the channel JSON and the
        // optional wrappedData.
        ProcessPass.svcAuthOperation(mContext.get(), 12291, listener, args.toJson(), wrappedData);
    }
}
