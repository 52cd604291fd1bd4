/*
 * Sends a prepared login request on a background thread and hands the parsed result code and
 * description to the listener on the main thread. The listener must be set before the task
 * finishes, since onPostExecute calls it without a check.
 */
package com.norsalia.tl.client.activity.user.company.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.tl.client.activity.user.company.model.CompanyLoginResultModel;
import com.norsalia.tl.client.common.CommonApplication;
import com.norsalia.tl.client.common.XmlUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 安全密码登录
 *
 */
public class CompanyUserLoginAsyncTask extends AsyncTask<Void, Void, CompanyLoginResultModel> {

	private String requestXml;
	private GetCompanyLoginResultListener getCompanyLoginResultListener;

	public CompanyUserLoginAsyncTask(Context context, String requestXml) {
		this.requestXml = requestXml;
	}

	public void setGetCompanyLoginResultListener(GetCompanyLoginResultListener getCompanyLoginResultListener) {
		this.getCompanyLoginResultListener = getCompanyLoginResultListener;
	}

	@Override
	protected CompanyLoginResultModel doInBackground(Void... params) {
		try {
			// getSmsInfo blocks until the whole reply is read. parse gathers every leaf tag, so
			// resultcode and resultdesc come from wherever they appear in the reply.
			Map<String, String> result = XmlUtils.parse(CommonApplication.getSmsInfo(requestXml));
			return new CompanyLoginResultModel(result.get("resultcode"), result.get("resultdesc"));
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O failure the listener receives null rather than a model, so it must treat
			// null as a failed request.
			return null;
		}
	}

	@Override
	protected void onPostExecute(CompanyLoginResultModel companyLoginResultModel) {
		getCompanyLoginResultListener.getCompanyLoginResult(companyLoginResultModel);
	}

	public interface GetCompanyLoginResultListener {
		void getCompanyLoginResult(CompanyLoginResultModel companyLoginResultModel);
	}
}
