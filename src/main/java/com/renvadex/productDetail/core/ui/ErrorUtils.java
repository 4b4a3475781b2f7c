/*
 * Turns a Throwable into an ErrorState, logs failure details under the "ErrorState" tag, and shows
 * a state's message as a short toast.
 */
package com.renvadex.productDetail.core.ui;

import android.content.Context;
import android.widget.Toast;

import com.renvadex.util.AppLog;

import java.io.IOException;

import kotlin.ExceptionsKt;

public abstract class ErrorUtils {
    public static final void logError(final Throwable throwable) {
        AppLog.Companion appLog = AppLog.Companion;
        // Only the cause's stack trace is logged, not the throwable's own; with no cause the log
        // entry is an empty string.
        Throwable cause = throwable.getCause();
        String stackTrace;
        if (cause != null) {
            stackTrace = ExceptionsKt.stackTraceToString(cause);
        } else {
            stackTrace = null;
        }
        appLog.log("ErrorState", stackTrace == null ? "" : stackTrace);
    }

    public static final void showErrorToast(ErrorState errorState, Context context) {
        Toast.makeText(context, errorState.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public static final ErrorState toErrorState(Throwable throwable) {
        // Any IOException, including subclasses, maps to NetworkError; every other throwable
        // becomes DefaultError, and both keep the original throwable.
        return throwable instanceof IOException ? new ErrorState.NetworkError("네트워크에 접속할 수 없습니다. 네트워크 연결상태 확인 후 다시 시도해 주세요.", throwable) : new ErrorState.DefaultError("알 수 없는 오류입니다. 잠시 후 다시 시도해 주세요.", throwable);
    }
}
