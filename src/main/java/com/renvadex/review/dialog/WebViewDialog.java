/*
 * Dialog that shows a titled web page in a WebView taken from an inflated binding. The constructor
 * sets up a transparent window with no title and a client that hides the progress view when a page
 * finishes. showPage then sets the title, starts loading and wires the cancel button. On detach
 * the WebView is removed from its parent and destroyed and the binding is dropped, so getBinding
 * returns null afterwards.
 */
package com.renvadex.review.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvadex.photoreviewlibrary.databinding.WebviewDialogBinding;

public final class WebViewDialog extends Dialog {
   public WebviewDialogBinding binding;

   public WebViewDialog(Context context) {
      super(context);
      // Inflated with the dialog's own layout inflater before any view is touched, since every
      // later step reads from binding.
      this.binding = WebviewDialogBinding.inflate(this.getLayoutInflater());
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(0));
      }

      // FEATURE_NO_TITLE must be requested before setContentView, or the dialog throws.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView((View)this.getBinding().getRoot());
      this.setCancelable(true);
      this.getBinding().webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This hides the progress indicator once the page has finished loading.
            WebViewDialog.this.getBinding().progress.setVisibility(View.GONE);
         }

         @Override
         public void onLoadResource(WebView view, String url) {
            // Only forwards to the default behavior.
            super.onLoadResource(view, url);
         }
      });
   }

   public final WebviewDialogBinding getBinding() {
      return this.binding;
   }

   public final void showPage(String title, String url) {
      this.getBinding().title.setText(title);
      this.getBinding().webView.loadUrl(url);
      // Listeners are attached here rather than in the constructor, so the cancel button does
      // nothing until showPage has run.
      this.setupListeners();
   }

   public final void setupListeners() {
      this.getBinding().cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            WebViewDialog.this.dismiss();
         }
      });
      this.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public final void onDismiss(DialogInterface dialog) {
            WebViewDialog.this.dismiss();
         }
      });
   }

   @Override
   public void onDetachedFromWindow() {
      ViewParent parent = this.getBinding().webView.getParent();
      // The WebView is taken out of its view hierarchy before destroy is called on it.
      if (parent != null && parent instanceof ViewGroup) {
         ((ViewGroup)parent).removeView((View)this.getBinding().webView);
      }

      this.getBinding().webView.destroy();
      // showPage must not be called after detach, since binding is then null.
      this.binding = null;
      super.onDetachedFromWindow();
   }
}
