/*
 * Click handler for the report dialog's send button: it checks the chosen reason and free text,
 * then posts the report form once. It reads the dialog's fields through ReviewReportDialog's
 * static getters. The reply comes back through ReportResponseCallback to the same ReportCallback.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.util.HashMap;

public class ReportSubmitListener implements View.OnClickListener
{
	public final ReviewReportDialog.ReportCallback callback;
	public final ReviewReportDialog dialog;
	public final Context context;
	/**
	 * Set before the first request and never cleared here, so any later tap that passes the checks
	 * sends nothing.
	 */
	public boolean submitted;



	public ReportSubmitListener(final ReviewReportDialog dialog, ReviewReportDialog.ReportCallback callback, Context context)
	{
		this.dialog = dialog;
		this.callback = callback;
		this.context = context;
		this.submitted = false;
	}

	public final void submitReport(String reason)
	{
		HashMap requestDataMap = new HashMap<>();
		requestDataMap.put("contNo", ReviewReportDialog.getContentNo(dialog));
		requestDataMap.put("contDclObjClfCd", ReviewReportDialog.getObjectClassCode(dialog));
		requestDataMap.put("contDclObjContCd", ReviewReportDialog.getObjectContentCode(dialog));
		requestDataMap.put("contDclRsnCd", ReviewReportDialog.getSelectedReasonCode(dialog));

		// Typed text takes priority; with an empty text box, the selected reason's display name is
		// sent as dclCont instead.
		if(StringUtil.isNotEmpty(reason))
		{
			requestDataMap.put("dclCont", reason);
		}
		else{
			requestDataMap.put("dclCont", ReviewReportDialog.getSelectedReasonName(dialog));
		}

		String url = ReviewReportDialog.getReportUrl(dialog);
		ApiCalls.requestForm(url, -1, true, requestDataMap, new ReportResponseCallback(this));
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// If the code still holds its initial empty value, no row has set it. The user is then
			// prompted to pick a type, focus moves to the title and the keyboard is hidden.
			if ("".equals(ReviewReportDialog.getSelectedReasonCode(dialog)))
			{
				callback.onMessage(context.getResources().getString(StringResources2.review_report_select_type));

				// 포커스변경
				dialog.findViewById(ViewIds.title).requestFocus();

				// 키패드 숨기기
				InputMethodManager imManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imManager.hideSoftInputFromWindow(dialog.findViewById(ViewIds.edit_reason).getWindowToken(), 0);
			}
			else
			{
				EditText descEdit = ((EditText) dialog.findViewById(ViewIds.edit_reason));
				String editDesc = descEdit.getText().toString();
				// Reason code "07" also requires typed text; other codes may be sent with an empty
				// box.
				if ("07".equals(ReviewReportDialog.getSelectedReasonCode(dialog)))
				{
					if (editDesc == null || descEdit.getText().length() <= 0)
					{
						callback.onMessage(context.getResources().getString(StringResources2.review_report_input_reason));
						return;
					}
				}

				ClickTracker.trackClick(view);

				if (!submitted)
				{
					submitted = true;

					submitReport(editDesc);
				}
			}
		}
		catch (Exception ex)
		{
			AppLog.logException("ReviewReportDialog", ex);
		}
	}
}
