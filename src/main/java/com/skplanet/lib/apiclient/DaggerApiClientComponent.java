/*
 * Assembles the API client component. The builder collects a Retrofit, a Gson and, optionally, an
 * ApiClientModule, and build hands them to ApiClientComponentImpl. Each accessor on the
 * implementation calls the matching static provide method with the stored module and the stored
 * Retrofit, or Gson for the click URL encoder. Every accessor call therefore goes back to the
 * module, and nothing is cached here.
 */
package com.skplanet.lib.apiclient;

import com.google.gson.Gson;
import com.skplanet.lib.apiclient.feature.ad.AdServiceApi;
import com.skplanet.lib.apiclient.feature.event.EventServiceApi;
import com.skplanet.lib.apiclient.feature.session.SessionServiceApi;
import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerApiClientComponent {
  private DaggerApiClientComponent() {}

  public static ApiClientComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder implements ApiClientComponent.Builder {
    public Retrofit retrofit;

    public Gson gson;

    public ApiClientModule apiClientModule;

    public Builder() {}

    @Override
    public Builder retrofit(Retrofit retrofit) {
      // Null arguments are rejected here, at the setter, instead of at build time.
      this.retrofit = Preconditions.checkNotNull(retrofit);
      return this;
    }

    @Override
    public Builder gson(Gson gson) {
      this.gson = Preconditions.checkNotNull(gson);
      return this;
    }

    @Override
    public Builder apiClientModule(ApiClientModule apiClientModule) {
      this.apiClientModule = Preconditions.checkNotNull(apiClientModule);
      return this;
    }

    @Override
    public ApiClientComponent build() {
      // Retrofit and Gson are required, and build throws if either setter was never called.
      Preconditions.checkBuilderRequirement(retrofit, Retrofit.class);
      Preconditions.checkBuilderRequirement(gson, Gson.class);
      // The module is optional, and a default-constructed one is used when none was supplied.
      if (apiClientModule == null) {
        this.apiClientModule = new ApiClientModule();
      }
      return new ApiClientComponentImpl(apiClientModule, retrofit, gson);
    }
  }

  public static final class ApiClientComponentImpl implements ApiClientComponent {
    public final Retrofit retrofit;

    public final Gson gson;

    public final ApiClientModule apiClientModule;

    public final ApiClientComponentImpl self = this;

    public ApiClientComponentImpl(ApiClientModule apiClientModule, Retrofit retrofit, Gson gson) {

      this.apiClientModule = apiClientModule;
      this.retrofit = retrofit;
      this.gson = gson;
    }

    @Override
    public SessionServiceApi sessionServiceApi() {
      return ApiClientModule_ProvideSessionServiceApiFactory.provideSessionServiceApi(apiClientModule, retrofit);
    }

    @Override
    public AdServiceApi adServiceApi() {
      return ApiClientModule_ProvideAdServiceApiFactory.provideAdServiceApi(apiClientModule, retrofit);
    }

    @Override
    public UnitServiceApi unitServiceApi() {
      return ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(apiClientModule, retrofit);
    }

    @Override
    public EventServiceApi eventServiceApi() {
      return ApiClientModule_ProvideEventServiceApiFactory.provideEventServiceApi(apiClientModule, retrofit);
    }

    @Override
    public ClickUrlEncoder clickUrlEncoder() {
      // Only this accessor uses Gson; the other four build on Retrofit.
      return ApiClientModule_ProvideClickUrlEncoderFactory.provideClickUrlEncoder(apiClientModule, gson);
    }
  }
}
