/*
 * A full-screen dialog for reporting review content. It shows a tappable list of reasons from
 * reportInfo's "list" array, a free-text box and a send button. The constructor stores the URL and
 * content codes that ReportSubmitListener later reads through the static getters, and builds one
 * row per reason with its JSON object as the view tag. Tapping a row records its code and name,
 * and refreshReasonChecks redraws every row's radio icon from that selection. A layout listener
 * hides the info text and reason list while the soft keyboard takes up space.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.SystemBarCompat;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewReportDialog extends Dialog
{
	public ReportCallback callback;

	/**
	 * Empty until a row is tapped; ReportSubmitListener treats this initial value as "no
	 * selection".
	 */
	public String selectedReasonCode = "";
	public String selectedReasonName = "";

	public String reportUrl;
	public String contentNo;
	public String objectClassCode;
	public String objectContentCode;

	public ReviewReportDialog(final Context context, String title, JSONObject contData, JSONObject reportInfo, ReportCallback callback)
	{
		super(context, StyleResources.CustomFullDialogSheetTheme);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(LayoutIds.review_report_dialog_acme);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		setCancelable(true);

		try
		{
			this.reportUrl = reportInfo.optString("reportUrl");
			// contNo is preferred, with contentNo as the fallback, and an empty string when
			// neither exists.
			this.contentNo = contData.optString("contNo", contData.optString("contentNo"));
			this.objectClassCode = contData.optString("contDclObjClfCd", "");
			this.objectContentCode = contData.optString("contDclObjContCd", "");

			// 닫기
			findViewById(ViewIds.close).setOnClickListener((view) -> onCloseClicked(view));

			// 신고하기
			findViewById(ViewIds.tv_send_report).setOnClickListener(
					new ReportSubmitListener(this, callback, context)
			);

			((TextView) findViewById(ViewIds.title)).setText(title);

			this.callback = callback;

			ViewGroup reasonListLayout = (LinearLayout) findViewById(ViewIds.fl_reasonlist);
			JSONArray reasonCodeList = reportInfo.optJSONArray("list");

			if (reasonCodeList == null || reasonCodeList.length() <= 0) {
				// LIST 없는 경우
				reasonListLayout.setVisibility(View.GONE);
			} else {
				reasonListLayout.setVisibility(View.VISIBLE);
				for (int j = 0; j < reasonCodeList.length(); j++) {
					// getJSONObject throws for a non-object entry. The catch below then logs and
					// calls dismiss, keeping the rows added so far.
					JSONObject reasonItem = reasonCodeList.getJSONObject(j);
					View itemView = LayoutInflater.from(this.getContext()).inflate(LayoutIds.cell_review_report_filter_acme, null, true);
					itemView.setOnClickListener((view) -> onReasonItemClicked(view));

					// The tag carries the reason's JSON, so click handling and refreshReasonChecks
					// can read reportCode from the row itself.
					itemView.setTag(reasonItem);

					TextView tv = (TextView) itemView.findViewById(ViewIds.reportItem);
					tv.setText(reasonItem.optString("reportCodeNm", ""));
					tv.setContentDescription(reasonItem.optString("reportCodeNm", ""));

					reasonListLayout.addView(itemView);
				}
			}

			observeKeyboardLayout(findViewById(ViewIds.rootLayout));

		} catch(Exception ex) {
			AppLog.logException("ReviewReportDialog", ex);
			dismiss();
		}
		// Runs outside the try, so the insets listener is installed even when setup failed.
		SystemBarCompat.Companion.installInsetsListener(findViewById(ViewIds.rootLayout));
	}

	public static String getObjectClassCode(ReviewReportDialog dialog)
	{
		return dialog.objectClassCode;
	}

	public static String getObjectContentCode(ReviewReportDialog dialog)
	{
		return dialog.objectContentCode;
	}

	public static String getContentNo(ReviewReportDialog dialog)
	{
		return dialog.contentNo;
	}

	public static String getReportUrl(ReviewReportDialog dialog)
	{
		return dialog.reportUrl;
	}

	public static String getSelectedReasonCode(ReviewReportDialog dialog)
	{
		return dialog.selectedReasonCode;
	}

	public static String getSelectedReasonName(ReviewReportDialog dialog)
	{
		return dialog.selectedReasonName;
	}

	public final void observeKeyboardLayout(final View rootView)
	{
		// The listener is never removed, so it runs on every layout pass for the dialog's
		// lifetime.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateReasonVisibility(rootView));
	}

	// Hides the reason list while the soft keyboard is shown
	public final void updateReasonVisibility(View rootView)
	{
		try
		{
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			// heightDiff is the space below the visible frame. E.g. a 2400 px root with the frame
			// ending at 2274 gives 126, which counts as no keyboard if it equals the navigation
			// bar height. A keyboard that moves the bottom to 1400 gives 1000 and hides the views.
			int heightDiff = rootView.getRootView().getHeight() - r.bottom;

			if(heightDiff == ScreenInfo.shared().getNavigationBarHeight())
			{
				heightDiff = 0;
			}

			if(heightDiff == 0)
			{
				findViewById(ViewIds.report_info_text).setVisibility(View.VISIBLE);
				findViewById(ViewIds.fl_reasonlist).setVisibility(View.VISIBLE);
				// These two views may be absent from the layout, so they are null-checked, unlike
				// the info text and reason list.
				if (findViewById(ViewIds.report_info_text_area) != null) findViewById(ViewIds.report_info_text_area).setVisibility(View.VISIBLE);
				if (findViewById(ViewIds.report_info_star) != null) findViewById(ViewIds.report_info_star).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(ViewIds.report_info_text).setVisibility(View.GONE);
				findViewById(ViewIds.fl_reasonlist).setVisibility(View.GONE);
				if (findViewById(ViewIds.report_info_text_area) != null) findViewById(ViewIds.report_info_text_area).setVisibility(View.GONE);
				if (findViewById(ViewIds.report_info_star) != null) findViewById(ViewIds.report_info_star).setVisibility(View.GONE);
			}
		}
		catch(Exception ex)
		{
			AppLog.logException("ReviewReportDialog", ex);
		}
	}

	// 닫기
	public final void onCloseClicked(View view)
	{
		ClickTracker.trackClick(view);
		try
		{
			this.dismiss();
		}
		catch (Exception e)
		{
			AppLog.logException("ReviewReportDialog", e);
		}
	}

	public final void onReasonItemClicked(View view)
	{
		try
		{
			JSONObject jsonItem = (JSONObject) view.getTag();
			selectedReasonCode = jsonItem.optString("reportCode");
			selectedReasonName = jsonItem.optString("reportCodeNm");

			if (findViewById(ViewIds.report_select_info) != null) findViewById(ViewIds.report_select_info).setVisibility(View.GONE);
			// After the first selection, the send button switches to a fixed colour, and nothing
			// here resets it.
			findViewById(ViewIds.tv_send_report).setBackgroundColor(Color.parseColor("#FF0038"));

			refreshReasonChecks();
		}
		catch(Exception ex)
		{
			AppLog.logException("ReviewReportDialog", ex);
		}
	}

	public final void refreshReasonChecks()
	{
		try
		{
			ViewGroup reasonListLayout = (LinearLayout) findViewById(ViewIds.fl_reasonlist);

			for (int i = 0; i < reasonListLayout.getChildCount(); i++)
			{
				View reasonItemView = reasonListLayout.getChildAt(i);
				ImageView checkImgView = (ImageView) reasonItemView.findViewById(ViewIds.selected_item_btn);
				JSONObject reasonObject = (JSONObject) reasonItemView.getTag();

				// Every row whose code equals the selection is marked, so exactly one row is
				// marked only when codes are unique.
				if (reasonObject.optString("reportCode").equals(selectedReasonCode))
					checkImgView.setBackgroundResource(DrawableIds.radio_selected);
				else
					checkImgView.setBackgroundResource(DrawableIds.radio_unselected);
			}
		}
		catch(Exception ex)
		{
			AppLog.logException("ReviewReportDialog", ex);
		}
	}

	/**
	 * Outcome hooks for a report. onSuccess is for an accepted submission, onMessage for text to
	 * show the user (validation prompts or server messages), and onFail for a failed request or a
	 * server reply without a message.
	 */
	public interface ReportCallback
	{
		void onSuccess();

		void onMessage(String msg);

		void onFail();
	}
}
