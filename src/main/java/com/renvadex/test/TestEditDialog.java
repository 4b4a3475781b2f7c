/*
 * Builds a full-screen dialog from the dialog_test_edit layout, showing a title and up to two
 * buttons. The Builder collects the title, the button labels and DialogInterface listeners. create
 * then inflates the layout, fills in the title and shows each button only if its label was set.
 * Each button's click is first reported to ClickTracker and then passed to its listener, and the
 * root container is stretched to the screen height.
 */
package com.renvadex.test;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.ClickTracker;

public final class TestEditDialog extends Dialog {
	public TestEditDialog(Context context) {
		super(context, StyleResources.LargePopup2);
		context.getClass();
	}

	public static final class Builder {
		public final Context context;
		public String title;
		public String positiveText;
		public OnClickListener positiveListener;
		public String negativeText;
		public OnClickListener negativeListener;

		public Builder(Context context) {
			context.getClass();
			this.context = context;
		}

		/**
		 * A null title throws here; a title that is never set reaches setText as null, which
		 * TextView shows as empty text.
		 */
		public final Builder setTitle(String title) {
			title.getClass();
			this.title = title;
			return this;
		}

		/**
		 * The label and the listener must both be non-null; setting them here is what makes the
		 * positive button visible in create.
		 */
		public final Builder setPositiveButton(String positiveText, OnClickListener listener) {
			positiveText.getClass();
			listener.getClass();
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public final Builder setNegativeButton(String negativeText, OnClickListener listener) {
			negativeText.getClass();
			listener.getClass();
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public final TestEditDialog create() {
			Object systemService = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Throws NullPointerException if the context provides no layout inflater service.
			systemService.getClass();
			LayoutInflater inflater = (LayoutInflater)systemService;
			TestEditDialog edsDialog = new TestEditDialog(this.context);
			// Inflated without a parent, so the XML root's layout params are dropped; the
			// MATCH_PARENT params below fill the window instead.
			View rootView = inflater.inflate(LayoutIds.dialog_test_edit, null);
			edsDialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			TextView textView = rootView.findViewById(ViewIds.titleText);
			textView.setText(title);
			Button positiveButton = rootView.findViewById(ViewIds.btn_ok);
			// With no label the button is hidden. With a label but no listener it is shown and
			// clicking it calls nothing.
			if (positiveText != null) {
				positiveButton.setText(positiveText);

				if (positiveListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ClickTracker.trackClick(view);

							// The listener receives the dialog and BUTTON_POSITIVE. No dismiss is
							// called here, so the listener must close the dialog itself.
							if (positiveListener != null) {
								positiveListener.onClick(edsDialog,DialogInterface.BUTTON_POSITIVE);
							}
						}
					});
				}
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			Button negativeButton = rootView.findViewById(ViewIds.btn_cancel);
			if (negativeText != null) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ClickTracker.trackClick(view);
							if (negativeListener != null) {
								// Mirrors the positive path, passing BUTTON_NEGATIVE as the button
								// code.
								negativeListener.onClick(edsDialog,DialogInterface.BUTTON_NEGATIVE);
							}
						}
					});
				}
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			edsDialog.setContentView(rootView);
			try{
				// Stretches the root container to the screen height in pixels. A missing view,
				// null layout params or a ScreenInfo failure is caught and printed, so the dialog
				// is still returned.
				View container_root = rootView.findViewById(ViewIds.container_root);
				container_root.getLayoutParams().height = ScreenInfo.Companion.getInstance().getHeightPx();
			}catch(Exception e){
				e.printStackTrace();
			}

			return edsDialog;
		}
	}
}
