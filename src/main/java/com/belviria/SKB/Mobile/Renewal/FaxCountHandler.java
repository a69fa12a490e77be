/*
 * Parses the server's fax-count reply for the main screen. On success it updates the launcher
 * badge and the new-fax counter view, stores the password-recovery email on the activity, and may
 * open the password-change popup once. On failure it shows the server message and calls
 * openWebFax.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.MyFirebaseMessagingService;

import org.json.JSONException;
import org.json.JSONObject;

class FaxCountHandler implements HttpsPostTask.ResultCallback {
	final New_SKBMain activity;

	FaxCountHandler(New_SKBMain activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String httpResult) throws JSONException {
		// A null result ends handling with no UI change.
		if (httpResult == null)
			return;

		JSONObject result = new JSONObject(httpResult);

		if (result.getString("dbRet").equals("1")) { // 정상 & 새 팩스 개수 가져오기
			String NewFaxCount = result.getString("newFaxCnt");
			final String must_pwdchange = result.getString("must_pwdchange");
			activity.email = result.getString("cur_pwdseekemail");

			if (NewFaxCount != null) {
				// Counts above 100 are capped for display: "150" sets the badge and the text to
				// 99. A non-numeric value makes parseInt throw NumberFormatException.
				if (Integer.parseInt(NewFaxCount) > 100) {
					MyFirebaseMessagingService.updateBadgeCount(activity, 99);
					activity.newFaxNumView.setText("99");
					activity.newFaxNumView.setVisibility(View.VISIBLE);
				} else if (NewFaxCount.equals("0") || NewFaxCount == "0") {
					MyFirebaseMessagingService.updateBadgeCount(activity, 0);
					activity.newFaxNumView.setVisibility(View.GONE);
				} else {
					MyFirebaseMessagingService.updateBadgeCount(activity, Integer.parseInt(NewFaxCount));
					activity.newFaxNumView.setText(NewFaxCount);
					activity.newFaxNumView.setVisibility(View.VISIBLE);
				}
			} else {
				/* 새 팩스 개수가 없을 때 */
				activity.newFaxNumView.setVisibility(View.INVISIBLE);
			}

			Log.d("ContentValues", "must_pwdchange: " + must_pwdchange);
			if (must_pwdchange.equals("2") || must_pwdchange.equals("3")) {
				// enabled is cleared after the first popup, so later replies with must_pwdchange 2
				// or 3 do not reopen it until something sets it true again.
				if (activity.enabled) { // 두 번 뜨는 현상을 방지하기 위한 플래그
					activity.openPwPopup();
					activity.enabled = false;
				}
			}

		} else { // 에러 발생
			// Any dbRet other than "1" is treated as an error and shows dbMsg for a long toast.
			Toast.makeText(activity, result.getString("dbMsg"), Toast.LENGTH_LONG).show();
			activity.openWebFax();
		}
	}
}
