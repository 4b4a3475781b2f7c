/*
 * Creates SessionRemoteDataSource from five providers: the session API, a scheduler, the response
 * mapper, the request mapper and the SessionRequest params builder. Each get() pulls one value
 * from every provider and passes them in constructor order through newInstance.
 */
package com.skplanet.lib.session.data.source;

import com.skplanet.lib.apiclient.feature.session.SessionRequest;
import com.skplanet.lib.apiclient.feature.session.SessionServiceApi;
import com.skplanet.lib.paramsbuilder.ParamsBuilder;
import com.skplanet.lib.session.data.mapper.SessionMapper;
import com.skplanet.lib.session.data.mapper.SessionRequestMapper;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SessionRemoteDataSource_Factory implements Factory<SessionRemoteDataSource> {
    private final Provider<SessionServiceApi> sessionServiceApiProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<SessionMapper> sessionMapperProvider;

    private final Provider<SessionRequestMapper> sessionRequestMapperProvider;

    private final Provider<ParamsBuilder<SessionRequest>> paramsBuilderProvider;

    /**
     * Providers are stored without being called, so nothing is resolved until get() runs.
     */
    public SessionRemoteDataSource_Factory(Provider<SessionServiceApi> aSessionServiceApiProvider, Provider<Scheduler> aSchedulerProvider, Provider<SessionMapper> aSessionMapperProvider, Provider<SessionRequestMapper> aSessionRequestMapperProvider, Provider<ParamsBuilder<SessionRequest>> aParamsBuilderProvider) {
        this.sessionServiceApiProvider = aSessionServiceApiProvider;
        this.schedulerProvider = aSchedulerProvider;
        this.sessionMapperProvider = aSessionMapperProvider;
        this.sessionRequestMapperProvider = aSessionRequestMapperProvider;
        this.paramsBuilderProvider = aParamsBuilderProvider;
    }

    @Override
    public SessionRemoteDataSource get() {
        // Each call asks every provider again, so the data source gets whatever each provider
        // returns at that moment rather than values fixed at construction.
        return newInstance(sessionServiceApiProvider.get(), schedulerProvider.get(), sessionMapperProvider.get(), sessionRequestMapperProvider.get(), paramsBuilderProvider.get());
    }

    public static SessionRemoteDataSource_Factory create(Provider<SessionServiceApi> aSessionServiceApiProvider, Provider<Scheduler> aSchedulerProvider, Provider<SessionMapper> aSessionMapperProvider, Provider<SessionRequestMapper> aSessionRequestMapperProvider, Provider<ParamsBuilder<SessionRequest>> aParamsBuilderProvider) {
        return new SessionRemoteDataSource_Factory(aSessionServiceApiProvider, aSchedulerProvider, aSessionMapperProvider, aSessionRequestMapperProvider, aParamsBuilderProvider);
    }

    /**
     * The parameter order must match the SessionRemoteDataSource constructor: service API,
     * scheduler, SessionMapper, SessionRequestMapper, params builder; the component passes its
     * arguments in this same order.
     */
    public static SessionRemoteDataSource newInstance(SessionServiceApi sessionServiceApi, Scheduler scheduler, SessionMapper sessionMapper, SessionRequestMapper sessionRequestMapper, ParamsBuilder<SessionRequest> paramsBuilder) {
        return new SessionRemoteDataSource(sessionServiceApi, scheduler, sessionMapper, sessionRequestMapper, paramsBuilder);
    }
}
