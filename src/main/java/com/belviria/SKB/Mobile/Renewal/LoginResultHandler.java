/*
 * Handles the login reply on the login screen. On success it subscribes to messaging topics and
 * stores the new token. It then passes the credentials and any shared stream URI to the
 * main-screen intent, starts that intent and closes the login screen. On failure it clears the
 * stored token and shows a toast.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

// 로그인 결과 처리 핸들러
class LoginResultHandler implements HttpsPostTask.ResultCallback {

	final New_SKBWebFax fax;
	final Intent intent;
	final String id;
	final String password;

	LoginResultHandler(final New_SKBWebFax fax, final Intent intent,
					  final String id, final String password) {
		this.fax = fax;
		this.intent = intent;
		this.id = id;
		this.password = password;
	}

	@Override
	public void onResult(String httpResult) throws JSONException {
		if (httpResult == null)
			return;

		JSONObject result = new JSONObject(httpResult);

		if (result.getString("dbRet").equals("1")) { // 로그인 성공시
			if (result.getString("dbMsg").equals("OK")) {

				/* 토픽 구독 */
				fax.subscribeTopics();

				// On a token login, id and password are whatever the fields held, possibly empty.
				if (fax.token != null) {
					intent.putExtra("id", id);
					intent.putExtra("pass", password);
				}
				String tokenResult = result.getString("Token");
				fax.prefsEditor.putString("Token", tokenResult);
				fax.prefsEditor.commit();

				// If the screen was opened by a share intent, EXTRA_STREAM holds the shared
				// content URI. Any exception, such as from missing extras, is caught and leaves
				// streamUri null.
				try { // 외부 어플리케이션에서 인텐트 받았을때 uri 파라미터 설정.
					Bundle b = fax.getIntent().getExtras();
					fax.streamUri = (Uri) b.getParcelable(Intent.EXTRA_STREAM);
					if (fax.streamUri != null) {
						fax.streamUriText = fax.streamUri.toString();
						intent.putExtra("uri", fax.streamUriText);
					} else
						fax.streamUri = null;
				} catch (Exception e) {
					fax.streamUri = null;
				}
				// Calling finish() after startActivity removes the login screen from the back
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				fax.startActivity(intent);
				fax.finish();
			} // end if (dbMsg)
		}	// end if (dbRet)
		// 로그인 실패시 알림창 메세지 처리.
		else {
			String msg = (result.getString("dbMsg") != null) ? result.getString("dbMsg") : "시스템 점검중입니다." + "\n이용에 불편을 드려 죄송합니다.";
			// Putting null for "Token" removes the stored value, so the next launch shows the form
			// instead of trying automatic login.
			fax.token = null;
			fax.prefsEditor.putString("Token", null);
			fax.prefsEditor.commit();
			Toast.makeText(fax.context, msg,
					Toast.LENGTH_LONG).show();

		}
	}
}
