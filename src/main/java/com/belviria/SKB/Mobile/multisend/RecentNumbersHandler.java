/*
 * Parses the reply listing recent sender numbers. A cnt of "0" shows a toast. Otherwise each
 * entry's fax number, name, company and date are copied into arrays, and only the fax numbers go
 * on to activity.showRecentNumbers.
 */
package com.belviria.SKB.Mobile.multisend;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecentNumbersHandler implements HttpsPostTask.ResultCallback {
    final SendActivity activity;

    RecentNumbersHandler(SendActivity sendActivity) {
        activity = sendActivity;
    }

    @Override
    public void onResult(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        String count = json.getString("cnt");
        JSONArray list = json.getJSONArray("list");

        if (count.equals("0")) {
            Toast.makeText(activity, "최근 발신번호가 없습니다.", Toast.LENGTH_SHORT).show();
        } else {
            // cnt must equal the list's length. The arrays are sized by cnt while the loop walks
            // the list, so extra entries overflow the arrays and missing ones leave nulls. A
            // non-numeric cnt throws NumberFormatException.
            String[] faxNums = new String[Integer.parseInt(count)];
            String[] names = new String[Integer.parseInt(count)];
            String[] companies = new String[Integer.parseInt(count)];
            String[] dates = new String[Integer.parseInt(count)];

            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = (JSONObject) list.get(i);
                faxNums[i] = obj.getString("strFaxNum");
                names[i] = obj.getString("strName");
                companies[i] = obj.getString("strcomname");
                dates[i] = obj.getString("regdate");
            }

            activity.showRecentNumbers(faxNums);
        }
    }
}
