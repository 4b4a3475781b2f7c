package com.renvadex.payment.skpay.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public abstract class SkPayBaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Result.Companion companion = Result.Companion;
            SkPayBaseActivity activity = this;

            activity.getWindow().getDecorView().setBackgroundColor(-1);
            Unit unit = Unit.INSTANCE;
            Result.constructor_impl(unit);
        } catch (Throwable throwable) {
            Result.Companion companion = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(throwable));
        }
        getWindow().setNavigationBarColor(-1);
        getWindow().setStatusBarColor(-1);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(
                true);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }
}
