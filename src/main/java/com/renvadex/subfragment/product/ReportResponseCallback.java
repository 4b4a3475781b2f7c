/*
 * Handles the server reply to a review report submission and passes the outcome to the callback
 * held by the submitting ReportSubmitListener.
 */
package com.renvadex.subfragment.product;

import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportResponseCallback implements Callback
	{

		public final ReportSubmitListener m_listener;

		public ReportResponseCallback(ReportSubmitListener listener)
		{
			this.m_listener = listener;
		}

		@Override
		public void onFailure(Call call, Throwable t)
		{
			AppLog.logError("ReviewReportDialog", t.getMessage());
			m_listener.callback.onFail();
		}


		@Override
		public void onResponse(Call call, Response response)
		{
			// A transport failure or a null body leaves the dialog open. A parsed body leads to
			// exactly one callback and then a dismiss, whatever the result code. A parse failure
			// only logs.
			if (response.body() != null)
			{
				try
				{
					JSONObject jsonResult = new JSONObject((String) response.body());

					String message = jsonResult.optString("resultMessage");

					if ("".equals(jsonResult.opt("resultCd"))) m_listener.callback.onSuccess();
					else
					{
						if (message.isEmpty()) m_listener.callback.onFail();
						else m_listener.callback.onMessage(message);
					}
					m_listener.dialog.dismiss();
				}
				catch (Exception ex)
				{
					AppLog.logException("ReviewReportDialog", ex);
				}
			}
		}
	}
