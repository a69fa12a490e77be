/*
 * Callback for the list request. It parses the JSON reply and, when dbRet is "1", appends one
 * NotcallItem per element of the "list" array to activity.items and refreshes the adapter. Any
 * other dbRet shows dbMsg in a toast. A null result does nothing, and a missing key throws
 * JSONException to the caller.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotcallListCallback implements HttpsPostTask.ResultCallback {
    final NotcallListActivity activity;

    NotcallListCallback(NotcallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            //Result 값을 JSONObject 타입으로 변환
            JSONObject obj = new JSONObject(result);

            //dbRet
            String successString = obj.getString("dbRet");
            if (successString.equals("1")) {
                JSONObject jObject = new JSONObject(result);
                JSONArray NotcallList = jObject.getJSONArray("list");

                // Entries are appended, not merged, so the caller must clear items first; for
                // example, a list of two objects adds two cards.
                for(int i = 0; i < NotcallList.length(); i++) {

                    JSONObject c = NotcallList.getJSONObject(i);

                    activity.intid = c.getString("intid");
                    activity.rejectNum = c.getString("strRejectNum");
                    activity.comment = c.getString("strcomment");
                    activity.regDate = c.getString("RegDate");

                    activity.items.add(new NotcallItem(activity.intid,activity.rejectNum,activity.comment,activity.regDate));

                }
                activity.adapter.notifyDataSetChanged();
            } else {
                String msg = obj.getString("dbMsg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
