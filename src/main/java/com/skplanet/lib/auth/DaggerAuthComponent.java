/*
 * Builds AuthComponent instances: builder() returns an AuthComponentBuilder, authModule must be
 * given before build, and the resulting AuthComponentImpl answers authUseCase by asking the stored
 * AuthModule through its static factory helper each time, so the component caches nothing.
 */
package com.skplanet.lib.auth;

import dagger.internal.Preconditions;

public final class DaggerAuthComponent {
    private DaggerAuthComponent() {
    }

    public static AuthComponent.Builder builder() {
        // The null marker is ignored; that overload just delegates to the no-argument constructor.
        return new AuthComponentBuilder(null);
    }

    public static final class AuthComponentBuilder implements AuthComponent.Builder {
        public AuthModule module;

        // Overload taking a marker argument, used from the enclosing class.
        public AuthComponentBuilder(ComponentBase marker) {
            this();
        }

        @Override
        public AuthComponentBuilder authModule(AuthModule module) {
            // A null module fails here at once; calling again replaces the earlier module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AuthComponent build() {
            // Fails if authModule was never called, before any component is created.
            Preconditions.checkBuilderRequirement(module, AuthModule.class);
            return new AuthComponentImpl(module, null);
        }

        public AuthComponentBuilder() {
        }
    }

    public static final class AuthComponentImpl implements AuthComponent {
        public final AuthComponentImpl self = this;

        public final AuthModule module;

        public AuthComponentImpl(AuthModule module) {
            this.module = module;
        }

        @Override
        public AuthUseCase authUseCase() {
            return AuthModule_ProvidesAuthUseCaseFactory.providesAuthUseCase(module);
        }

        // Overload taking a marker argument, used from the builder.
        public AuthComponentImpl(AuthModule module, ComponentBase marker) {
            this(module);
        }
    }
}
