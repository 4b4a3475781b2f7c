/*
 * Builds SessionUseCase objects for Dagger. Each get() takes a SessionRepository and a Scheduler
 * from two providers, so every call produces a new use case. Those two collaborators are shared
 * only if the providers themselves return shared objects.
 */
package com.skplanet.lib.session.domain;

import com.skplanet.lib.session.domain.repository.SessionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SessionUseCase_Factory implements Factory<SessionUseCase> {
    private final Provider<SessionRepository> sessionRepositoryProvider;
    private final Provider<Scheduler> schedulerProvider;

    public SessionUseCase_Factory(Provider<SessionRepository> sessionRepositoryProvider, Provider<Scheduler> schedulerProvider) {
        this.sessionRepositoryProvider = sessionRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public SessionUseCase get() {
        // Both providers are resolved on every call, the repository first and then the scheduler.
        // This factory caches nothing between calls.
        return newInstance(this.sessionRepositoryProvider.get(), this.schedulerProvider.get());
    }

    public static SessionUseCase_Factory create(Provider<SessionRepository> sessionRepositoryProvider, Provider<Scheduler> schedulerProvider) {
        return new SessionUseCase_Factory(sessionRepositoryProvider, schedulerProvider);
    }

    public static SessionUseCase newInstance(SessionRepository sessionRepository, Scheduler scheduler) {
        return new SessionUseCase(sessionRepository, scheduler);
    }
}
