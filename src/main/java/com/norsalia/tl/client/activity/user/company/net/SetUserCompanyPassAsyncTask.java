/*
 * Posts a set-safe-password request in the background and passes only the reply's resultcode to
 * the listener on the main thread. That value is null after an I/O failure or when the reply has
 * no resultcode tag.
 */
package com.norsalia.tl.client.activity.user.company.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.tl.client.common.CommonApplication;
import com.norsalia.tl.client.common.XmlUtils;

import java.io.IOException;

/**
 * 设置安全密码
 *
 */
public class SetUserCompanyPassAsyncTask extends AsyncTask<Void, Void, String> {

	private String requestXml;
	private SetCompanyPassListener setCompanyPassListener;

	public SetUserCompanyPassAsyncTask(Context context, String requestXml) {
		this.requestXml = requestXml;
	}

	public void setSetCompanyPassListener(SetCompanyPassListener setCompanyPassListener) {
		this.setCompanyPassListener = setCompanyPassListener;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return XmlUtils.parse(CommonApplication.getSmsInfo(requestXml)).get("resultcode");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Called without a null check, so the listener must be set before the task completes.
		setCompanyPassListener.setCompanyPassResult(result);
	}

	public interface SetCompanyPassListener {
		void setCompanyPassResult(String result);
	}
}
