/*
 * Turns a UiEffect into a visible action inside a fragment: a toast shown through an app link, an
 * alert dialog with optional buttons, a login-required alert, or link navigation. showEffect picks
 * the branch by the effect's runtime type. The static helpers below are the button and login
 * callbacks that those dialogs use.
 */
package com.renvadex.productDetail.core.ui.uieffect;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt;
import com.renvadex.util.AlertHelper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public abstract class UiEffectHandler {
    public static final void showEffect(Fragment fragment, final UiEffect effect) {
        if (effect instanceof UiEffect.ShowToast) {
            // The toast is shown by opening an app link made of the fixed prefix followed by the
            // toast text.
            HbComponentManager.getInstance().openAppLink("app://toastMessage/" + ((UiEffect.ShowToast) effect).getToast());
            return;
        }
        if (effect instanceof UiEffect.ShowDialog) {
            UiEffect.ShowDialog showDialog = (UiEffect.ShowDialog) effect;
            AlertHelper alertHelper = new AlertHelper(fragment.getContext(), showDialog.getMessage());
            // Each button is added only when its label is non-null. The positive button runs the
            // effect's optional action, and the negative button only dismisses the dialog.
            if (showDialog.getPositiveText() != null) {
                alertHelper.setPositiveButton(showDialog.getPositiveText(),
                        (dialogInterface, i) -> runPositiveAction(effect, dialogInterface, i));
            }
            if (showDialog.getNegativeText() != null) {
                alertHelper.setButtonText(showDialog.getNegativeText(), UiEffectHandler::dismissDialog);
            }
            alertHelper.showIfActivity(fragment.getContext());
            return;
        }
        if (effect instanceof UiEffect.ShowLoginRequiredDialog) {
            AlertHelper alertHelper2 = new AlertHelper(fragment.getContext(), ((UiEffect.ShowLoginRequiredDialog) effect).getMessage());
            // This dialog always has a single positive button with a fixed label, and pressing it
            // starts the login flow.
            alertHelper2.setPositiveButton("확인", UiEffectHandler::requestLogin);
            alertHelper2.showIfActivity(fragment.getContext());
        } else if (effect instanceof UiEffect.OpenLink) {
            LinkNavigationKt.navigate$default(((UiEffect.OpenLink) effect).getLink(), false, 1, null);
        } else {
            // No other effect type is expected here
            throw new NoWhenBranchMatchedException();
        }
    }

    public static void runPositiveAction(UiEffect effect, DialogInterface dialogInterface, int i) {
        // The effect is the same ShowDialog captured in showEffect, so this cast holds. A dialog
        // without an action does nothing when the button is pressed.
        Function0 positiveAction = ((UiEffect.ShowDialog) effect).getPositiveAction();
        if (positiveAction != null) {
            positiveAction.invoke();
        }
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public static void requestLogin(DialogInterface dialogInterface, int i) {
        // onLoginCompleted is passed as the completion callback and ignores the login result.
        Intro.instance.requireLogin(UiEffectHandler::onLoginCompleted);
    }

    public static void onLoginCompleted(boolean z) {
    }
}
