/*
 * Handles the reply to the address lookup that ChildClickListener sends for a tapped recipient. A
 * dbRet of "-1" with dbMsg "no data" shows a short toast through the adapter's context. Any other
 * reply reads the "list" array and opens the address detail screen through
 * ReceiveNumAdapter.startAddressDetail, using the first entry's fields.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressLookupCallback implements HttpsPostTask.ResultCallback {
    final ChildClickListener clickListener;

    AddressLookupCallback(ChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return; // a failed request: the task shows its network toast
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getString("dbRet").equals("-1")) {
            if (jsonObject.getString("dbMsg").equals("no data")) {
                Toast.makeText(clickListener.adapter.context, "주소록정보를 불러올 수 없습니다.", Toast.LENGTH_SHORT).show();
            } else {
            }
        } else {
            JSONArray arr = jsonObject.getJSONArray("list");
            // Only index 0 acts, so just the first returned contact is opened. An empty array
            // opens nothing, and later entries are skipped.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (i == 0) {
                    // intRefID goes into the groupID parameter, which startAddressDetail sends as
                    // the "groupid" extra.
                    clickListener.adapter.startAddressDetail(obj.getString("groupname"), obj.getString("strName"), obj.getString("strcomname"), obj.getString("strFaxNum"),
                            obj.getString("strTel"), obj.getString("strHtel"), obj.getString("strEmail"), obj.getString("intID"), obj.getString("intRefID"));
                }
            }
        }
    }
}
