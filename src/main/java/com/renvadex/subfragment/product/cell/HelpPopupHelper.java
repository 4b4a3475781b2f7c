/*
 * Fills a seller review event view binding from a JSON event and opens a help web page from its
 * help icon. bindHelpPopupContent sets the texts and shows the icon only when "helpLinkUrl" is
 * non-empty. bindHelpPopupClick attaches a 300 ms debounced click that calls showHelpPopup, which
 * builds a WebViewDialog on Intro.instance and passes dismissHelpPopup as its close callback.
 */
package com.renvadex.subfragment.product.cell;

import android.view.View;

import com.renvadex.databinding.SellerReviewEventBinding;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.WebViewDialog;
import com.renvadex.util.ExtensionsKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public abstract class HelpPopupHelper {
    public static final void bindHelpPopupContent(SellerReviewEventBinding binding, JSONObject reviewEvent){
        binding.titleTextView.setText(reviewEvent.optString("title"));
        binding.helpImageView.setVisibility(
                reviewEvent.optString("helpLinkUrl").length() > 0 ? View.VISIBLE : View.GONE
        );
        binding.contentTextView.setText(reviewEvent.optString("content"));

        binding.eventPeriodTextView.setText(reviewEvent.optString("eventPeriod"));
        binding.rewardDateTextView.setText(reviewEvent.optString("rewardDate"));
        binding.buttonTextView.setText(reviewEvent.optString("guide"));
    }

    public static final void bindHelpPopupClick(SellerReviewEventBinding binding, JSONObject reviewEvent) {
        // The cast lets a Java lambda satisfy the Kotlin Function1<View, Unit> parameter, which is
        // why showHelpPopup returns Unit.INSTANCE.
        ExtensionsKt.setOnClickWithDebounce(binding.helpImageView, 300L,
                (Function1<View, Unit>) (it) -> showHelpPopup(reviewEvent, it));
    }

    public static Unit showHelpPopup(JSONObject item, View it) {
        // requireNonNull throws NullPointerException when Intro.instance is null, before any
        // dialog is built.
        WebViewDialog dialog = new WebViewDialog(Objects.requireNonNull(Intro.instance));
        // The dialog shows "noticeTitle" as its title and loads "helpLinkUrl", the same URL whose
        // presence made the icon visible.
        dialog.showContent(
                item.optString("noticeTitle"),
                item.optString("helpLinkUrl"),
                (view) -> dismissHelpPopup(dialog, view));
        dialog.show();
        return Unit.INSTANCE;
    }

    public static void dismissHelpPopup(WebViewDialog dialog, View it) {
        dialog.dismiss();
    }
}
