/*
 * Takes the server's new-fax list reply and, when dbRet is 1, stores the values of the first list
 * entry on the main activity under "getnewlist".
 */
package com.belviria.SKB.Mobile.Renewal;

import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FaxListHandler implements HttpsPostTask.ResultCallback {
	final New_SKBMain activity;

	FaxListHandler(New_SKBMain activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String httpResult) throws JSONException {
		if (httpResult == null)
			return;

		JSONObject result = new JSONObject(httpResult);
		int dbRet = result.getInt("dbRet");
		String dbMsg = result.getString("dbMsg");

		if (dbRet == 1) { // Retrieve New Fax List
			JSONArray NewFaxList = result.getJSONArray("list");

			/* 첫 항목의 문자열을 ',' 단위로 나눔 */
			String firstEntry = NewFaxList.getString(0);
			ArrayList<String> values = new ArrayList<String>();
			// Brackets are stripped before splitting, so an entry "[12,34]" yields "12" and "34";
			// spaces after commas are kept.
			String[] parts = firstEntry.replace("[", "").replace("]", "")
					.split(",");

			for (int i = 0; i < parts.length; i++) {
				values.add(parts[i]);
			}
			activity.saveList(activity, "getnewlist", values);
		}
	}
}
