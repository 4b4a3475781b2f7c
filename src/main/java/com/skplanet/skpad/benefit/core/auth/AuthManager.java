/*
 * Keeps the user's profile and server session in step with the device's advertising ID and with
 * the auth service. Profiles are read from DataStore under "user-profile", with an in-memory copy
 * as fallback, and every write updates both. loadAdId and updateUserProfile first run
 * applyUserProfile, which decides whether the stored session key and device id must be dropped.
 * When a user id is present, requestSession then loads the advertising ID, fetches and stores a
 * session, and logs in through AuthUseCase. On success, SessionReadyEvent and then
 * SessionChangedEvent go out on RxBus. Subscriptions are not kept, and their errors are only
 * logged.
 */
package com.skplanet.skpad.benefit.core.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.skplanet.dagger.base.qualifier.AppId;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.lib.auth.Account;
import com.skplanet.lib.auth.AuthModule;
import com.skplanet.lib.auth.AuthUseCase;
import com.skplanet.lib.rxbus.RxBus;
import com.skplanet.lib.session.domain.SessionUseCase;
import com.skplanet.lib.session.domain.VDIDUseCase;
import com.skplanet.lib.session.domain.model.Session;
import com.skplanet.lib.session.domain.model.SessionRequest;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.VersionContext;
import com.skplanet.skpad.benefit.core.io.DataStore;
import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.core.network.ApiException;
import com.skplanet.skpad.benefit.core.network.ParamsBuilder;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.skplanet.skpad.benefit.event.SessionChangedEvent;
import com.skplanet.skpad.benefit.event.SessionReadyEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * This class manages registering devices and retrieving auth tokens.
 */
public class AuthManager implements SKPAdSessionRepository {
    @Deprecated
    public static final String SESSION_READY_INTENT_FILTER = "com.skplanet.skpad.benefit.core.auth.SESSION_READY_INTENT_FILTER";
    private static final String TAG = AuthManager.class.getSimpleName();

    final private Context context;
    final private String appId;
    /**
     * In-memory copy of the last stored profile; getUserProfile reads it only when DataStore
     * returns nothing.
     */
    private UserProfile userProfile;
    final private DataStore dataStore;
    /**
     * fetchSession marks the profile as refreshed for the running version, and applyUserProfile
     * asks this whether a session reset is still required.
     */
    final private VersionContext versionContext;
    private ClearUserContextUsecase clearUserContextUsecase;
    private SessionUseCase sessionUseCase;
    private AuthUseCase authUseCase;
    private VDIDUseCase vdidUseCase;


    private LoadAdIdUseCase loadAdIdUseCase;

    /**
     * Delegates with a null AuthUseCase and then builds the real one. AuthModule gets a copy of
     * the injected Retrofit rebuilt with SKPAdBenefitCore's auth URL, so auth calls use that base
     * URL while the shared Retrofit keeps its own.
     */
    @Inject
    public AuthManager(final Context context,
                       @AppId final String appId,
                       final DataStore dataStore,
                       ClearUserContextUsecase clearUserContextUsecase,
                       SessionUseCase sessionUseCase,
                       LoadAdIdUseCase loadAdIdUseCase,
                       Retrofit retrofit,
                       VDIDUseCase vdidUseCase) {
        this(context, appId, dataStore, clearUserContextUsecase, sessionUseCase, loadAdIdUseCase, (AuthUseCase) null, vdidUseCase);
        AuthModule authModule = new AuthModule(context, retrofit.newBuilder().baseUrl(SKPAdBenefitCore.getAuthUrl()).build(), appId);
        this.authUseCase = authModule.providesAuthUseCase();
        this.vdidUseCase = vdidUseCase;
    }

    public AuthManager(final Context context,
                       final String appId,
                       final DataStore dataStore,
                       ClearUserContextUsecase clearUserContextUsecase,
                       SessionUseCase sessionUseCase,
                       LoadAdIdUseCase loadAdIdUseCase,
                       AuthUseCase authUseCase,
                       VDIDUseCase vdidUseCase) {
        this.context = context;
        this.appId = appId;
        this.dataStore = dataStore;
        versionContext = new VersionContext(dataStore);
        this.clearUserContextUsecase = clearUserContextUsecase;
        this.sessionUseCase = sessionUseCase;
        this.loadAdIdUseCase = loadAdIdUseCase;
        this.authUseCase = authUseCase;
        this.vdidUseCase = vdidUseCase;
    }

    /**
     * Blocks the calling thread until the session-token Single completes. Any error is logged and
     * turned into null, which hasAuthToken reads as having no token.
     */
    @Nullable
    public String getAuthToken() {
        try {
            return this.authUseCase.sessionToken().blockingGet();
        } catch (Throwable e) {
            SKPAdLog.e(TAG, e);
            return null;
        }
    }

    /**
     * Never returns null. The stored profile wins, then the in-memory copy, then an empty profile
     * built from a null base, so callers can read fields without checks.
     */
    @Override
    @NonNull
    public UserProfile getUserProfile() {
        UserProfile profile = dataStore.get("user-profile", UserProfile.class);
        return profile != null ? profile : (userProfile != null ? userProfile : new UserProfile.Builder(null).build());
    }

    @Override
    public String getVDID() {
        return vdidUseCase.getVdid();
    }

    /**
     * True only when the session key is non-empty. Identity changes in loadAdId and
     * applyUserProfile clear that key, so this stays false until fetchSession stores a new one.
     */
    @Override
    public boolean hasSession() {
        UserProfile profile = getUserProfile();
        return profile != null && !TextUtils.isEmpty(profile.getSessionKey());
    }

    /**
     * Combines the profile's ad id, birth year and gender with device facts from ParamsBuilder and
     * the VDID. The device id is added only when non-zero. Zero is what gets written whenever the
     * identity is discarded, so a reset profile is sent without one.
     */
    @VisibleForTesting
    SessionRequest buildSessionRequest(@NonNull UserProfile userProfile) {
        ParamsBuilder paramsBuilder = new ParamsBuilder(context);
        SessionRequest sessionRequest = new SessionRequest(userProfile.getAdId(),
                appId,
                paramsBuilder.getDeviceName(),
                paramsBuilder.getLocale().toString(),
                paramsBuilder.getDeviceResolution());
        sessionRequest.setAppVersion(paramsBuilder.getAppVersionCode());
        sessionRequest.setBirthYear(userProfile.getBirthYear());
        sessionRequest.setCarrier(paramsBuilder.getCarrier());
        sessionRequest.setGender(userProfile.getGender());
        sessionRequest.setSdkVersion(40000);
        sessionRequest.setSerialNumber(paramsBuilder.getSerial());
        sessionRequest.setPackageName(paramsBuilder.getPackageName());
        sessionRequest.setInBatteryOptimizations(paramsBuilder.isInBatteryOptimizations());
        sessionRequest.setBackgroundRestricted(paramsBuilder.isBackgroundRestricted());
        if (userProfile.getUserDeviceId() != 0) {
            sessionRequest.setDeviceId(String.valueOf(userProfile.getUserDeviceId()));
        }

        sessionRequest.setAppVersionCode(paramsBuilder.getAppVersionCode());
        sessionRequest.setAppVersionName(paramsBuilder.getAppVersionName());

        sessionRequest.setVd_id(this.vdidUseCase.getVdid());
        return sessionRequest;
    }

    /**
     * The token value is ignored. Ready is announced before changed, and this still runs when
     * login fell back to an empty string.
     */
    private void onTokenReceived(String token) {
        publishSessionReady();
        notifySessionChanged();
    }

    /**
     * The subscription is not kept, so it cannot be cancelled, and a failure to read the
     * advertising ID is only logged.
     */
    @SuppressLint("CheckResult")
    public void loadAdId() {
        SKPAdLog.d(TAG, "loadAdId() called", new Throwable());
        loadAdIdUseCase.load(context)
                .subscribe(
                        new Consumer<AdvertisingIdClient.Info>() {
                            @Override
                            public void accept(AdvertisingIdClient.Info info) {
                                SKPAdLog.d(TAG, "loadAdId:accept() info:" + info.getId() + " :" + info.isLimitAdTrackingEnabled());

                                // A changed advertising ID discards the stored session and device id
                                UserProfile profile = getUserProfile();
                                // Example: with stored id "a" and new id "b", or no stored id,
                                // this is true. The profile then takes "b", loses its session key
                                // and gets device id 0.
                                boolean shouldDiscardIdentity = profile.getAdId() == null
                                        || !profile.getAdId().equals(info.getId());
                                if (shouldDiscardIdentity) {
                                    profile = new UserProfile.Builder(profile)
                                            .adId(info.getId())
                                            .sessionKey(null)
                                            .userDeviceId(0)
                                            .build();
                                }

                                // Without a user id the profile is only stored, since
                                // requestSession would reject it. With one, updateUserProfile
                                // stores it and also requests a session.
                                if (profile.getUserId() == null) {
                                    applyUserProfile(profile);
                                } else {
                                    updateUserProfile(profile);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                SKPAdLog.e(TAG, "Failed to load Advertising ID.");
                            }
                        }
                );
    }

    private boolean hasAuthToken() {
        return getAuthToken() != null;
    }

    /**
     * Only identity fields count, so a profile that differs just in session key or device id does
     * not trigger a reset. Example: user ids "u1" and "u2" return true even if every other field
     * matches.
     */
    private boolean profilesDiffer(UserProfile a, UserProfile b) {
        return (!objectsEqual(a.getUserId(), b.getUserId()))
                || (!objectsEqual(a.getGender(), b.getGender()))
                || (!objectsEqual(a.getRegion(), b.getRegion()))
                || (!objectsEqual(a.getAdId(), b.getAdId()))
                || (!objectsEqual(a.getBirthYear(), b.getBirthYear()));
    }

    public void notifySessionChanged() {
        SKPAdLog.d(TAG, "notifySessionChanged() called");

        RxBus.INSTANCE.publish(new SessionChangedEvent());
    }

    public boolean hasUserId(UserProfile userProfile) {
        return userProfile != null && userProfile.getUserId() != null;
    }

    /**
     * Fails at once with INVALID_PARAMETERS when there is no user id. Otherwise the fresh
     * advertising ID is copied into the profile and fetchSession fetches and stores a session.
     * Then the user logs in with the app id, user id and VDID. Errors from the ad-id or session
     * steps propagate, but a login error becomes an empty-string success.
     */
    @Override
    @SuppressLint("CheckResult")
    public Single<String> requestSession(@NonNull final UserProfile userProfile) {
        if (!hasUserId(userProfile)) {
            return Single.error(new ApiException("User Profile is required to request session", ApiException.ErrorType.INVALID_PARAMETERS));
        }
        return loadAdIdUseCase.load(context)
                .flatMap(
                        new Function<AdvertisingIdClient.Info, SingleSource<UserProfile>>() {
                            @Override
                            public SingleSource<UserProfile> apply(AdvertisingIdClient.Info info) {
                                UserProfile newProfile = new UserProfile.Builder(userProfile)
                                        .adId(info.getId())
                                        .build();
                                return fetchSession(newProfile);
                            }
                        }
                )
                .doOnError(
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                SKPAdLog.e(TAG, "Failed to register the device", t);
                            }
                        }
                )
                .flatMap(
                        new Function<UserProfile, SingleSource<String>>() {
                            @Override
                            public SingleSource<String> apply(UserProfile profile) {
                                return authUseCase.logIn(new Account(appId, profile.getUserId()), vdidUseCase.getVdid())
                                        .doOnSuccess(
                                                new Consumer<String>() {
                                                    @Override
                                                    public void accept(String s) {
                                                        // Do nothing.
                                                    }
                                                }
                                        )
                                        .onErrorResumeNext(
                                                new Function<Throwable, SingleSource<String>>() {
                                                    @Override
                                                    public SingleSource<String> apply(Throwable t) {
                                                        return Single.just("");
                                                    }
                                                }
                                        );
                            }
                        }
                );
    }

    /**
     * Copies the returned session id and device id into the profile, persists it and marks this
     * version as updated before emitting it. If the device id is not numeric, Integer.parseInt
     * throws inside flatMap. That becomes an error of the returned Single, and nothing is stored.
     */
    private Single<UserProfile> fetchSession(final UserProfile userProfile) {
        return sessionUseCase.getSessionId(buildSessionRequest(userProfile))
                .flatMap(
                        new Function<Session, SingleSource<UserProfile>>() {
                            @Override
                            public SingleSource<UserProfile> apply(Session session) {
                                UserProfile updatedProfile = new UserProfile.Builder(userProfile)
                                        .sessionKey(session.getSessionId())
                                        .userDeviceId(Integer.parseInt(session.getDeviceId()))
                                        .build();
                                storeUserProfile(updatedProfile);
                                versionContext.markProfileUpdatedForThisVersion();
                                return Single.just(updatedProfile);
                            }
                        }
                );
    }

    @VisibleForTesting
    public void publishSessionReady() {
        RxBus.INSTANCE.publish(new SessionReadyEvent());
    }

    private void storeUserProfile(UserProfile newProfile) {
        userProfile = newProfile;
        dataStore.set("user-profile", newProfile);
    }

    /**
     * applyUserProfile runs first and may drop the session. For a non-null profile, a session is
     * then requested. Success publishes the ready and changed events, and failure, including a
     * missing user id, is only logged.
     */
    @SuppressWarnings({"unchecked"})
    @SuppressLint({"CheckResult", "AndroidLogIssue"})
    public void updateUserProfile(@Nullable UserProfile profile) {
        applyUserProfile(profile);
        if (profile != null) {
            requestSession(profile)
                    .subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String sessionId) {
                                    onTokenReceived(sessionId);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable t) {
                                    logError(t);
                                }
                            }
                    );

        }
    }


    /**
     * A null profile means sign-out: only the current ad id survives, the user context is cleared
     * and the session invalidated. Otherwise the session key and device id are reset, and the
     * session invalidated, when this version still needs a refresh, identity fields differ or no
     * auth token exists. In any other case the profile is stored as given.
     */
    @SuppressLint({"CheckResult", "AndroidLogIssue"})
    private void applyUserProfile(@Nullable UserProfile profile) {
        final UserProfile currentProfile = getUserProfile();
        if (profile == null) {
            profile = new UserProfile.Builder(null)
                    .adId(currentProfile.getAdId())
                    .build();

            clearUserContextUsecase.execute()
                    .subscribe(() -> {
                    }, e -> {
                        SKPAdLog.e(TAG, e);
                    });
            sessionUseCase.invalidateSession()
                    .subscribe(() -> {
                    }, e -> {
                        SKPAdLog.e(TAG, e);
                    });
        } else if (versionContext.needToUpdateProfileForThisVersion()
                || profilesDiffer(currentProfile, profile)
                || !hasAuthToken()) {
            final UserProfile.Builder builder = new UserProfile.Builder(profile);
            // A new profile without an ad id inherits the current one, so the ID loaded earlier is
            // not lost.
            if (profile.getAdId() == null && currentProfile.getAdId() != null) {
                builder.adId(currentProfile.getAdId());
            }
            profile = builder
                    .sessionKey(null)
                    .userDeviceId(0)
                    .build();

            sessionUseCase.invalidateSession()
                    .subscribe(
                            () -> {
                            },
                            e -> {
                                SKPAdLog.e(TAG, e);
                            }
                    );
        }

        storeUserProfile(profile);
    }

    private static void logError(Throwable e) {
        SKPAdLog.e(TAG, "", e);
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
