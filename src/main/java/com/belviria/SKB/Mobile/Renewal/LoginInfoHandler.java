/*
 * Handles a login reply for the main activity. When dbRet is "1" and dbMsg is "OK", it saves the
 * returned token and sender fax number to preferences and shows the fax number; any other reply is
 * ignored.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.content.Intent;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class LoginInfoHandler implements HttpsPostTask.ResultCallback {
	final New_SKBMain activity;
	final String savedToken;
	final Intent intent;
	final String id;
	final String password;

	LoginInfoHandler(final New_SKBMain activity, final String savedToken, final Intent intent,
				final String id, final String password) {
		this.activity = activity;
		this.savedToken = savedToken;
		this.intent = intent;
		this.id = id;
		this.password = password;
	}

	@Override
	public void onResult(String httpResult) throws JSONException {
		if (httpResult == null) return;

		JSONObject result = new JSONObject(httpResult);

		if (result.getString("dbRet").equals("1")) {
			if (result.getString("dbMsg").equals("OK")) {
				// Credentials go into the held intent only when a saved token existed; this
				// handler does not start that intent itself.
				if (savedToken != null) {
					intent.putExtra("id", id);
					intent.putExtra("pass", password);
				}
				String tokenResult = result.getString("Token");
				// commit() writes the token synchronously, while the fax number below is saved
				// with the asynchronous apply().
				activity.prefsEditor.putString("Token", tokenResult);
				activity.prefsEditor.commit();

				/* 팩스번호 표시 및 저장 */
				activity.faxNumView.setText(result.getString("faxNum"));
				activity.prefsEditor.putString("senderfaxnum", result.getString("faxNum"));
				activity.prefsEditor.apply();
			}
		}
	}
}
