package com.skplanet.skpad.benefit.core.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.network.ApiException;

/**
 * Why ads or articles could not be loaded. The type comes from an ApiException cause, or is given;
 * it is UNKNOWN otherwise.
 */
public class AdError extends Exception {
  @NonNull
  private final ApiException.ErrorType errorType;

  public AdError() {
    this(ApiException.ErrorType.UNKNOWN);
  }

  public AdError(@NonNull ApiException.ErrorType errorType) {
    super(errorType.name());
    this.errorType = errorType;
  }

  public AdError(@Nullable Throwable cause) {
    super(cause);
    this.errorType = cause instanceof ApiException ? ((ApiException) cause).getErrorType() : ApiException.ErrorType.UNKNOWN;
  }

  @NonNull
  public ApiException.ErrorType getErrorType() {
    return errorType;
  }
}
