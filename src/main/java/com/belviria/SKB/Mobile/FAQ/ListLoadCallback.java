/*
 * Parses one FAQ page reply and appends its rows to the activity's item list, then refreshes the
 * list on the UI thread. A null reply, or a dbRet of "-1", adds nothing.
 */
package com.belviria.SKB.Mobile.FAQ;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// callback for page load
class ListLoadCallback implements HttpsPostTask.ResultCallback {
    final FAQActivity activity;

    ListLoadCallback(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String retString) throws JSONException {
        if(retString == null) return;

        // A reply that is not valid JSON, or that lacks dbRet, throws a JSONException out of
        // onResult.
        JSONObject jObj = new JSONObject(retString);
        if(jObj.getString("dbRet").equals("-1"))
        {
            if(jObj.getString("dbMsg").equals("no data"))
            {
                // do nothing
            }
        }
        else
        {
            JSONArray list = jObj.getJSONArray("list");
            for(int i = 0; i<list.length(); i++)
            {
                JSONObject row = list.getJSONObject(i);
                activity.title = row.getString("TITLE");
                activity.seq = row.getString("BRD_SEQ");
                // Rows are appended after earlier ones rather than replacing them, and the
                // activity's title and seq fields end up holding the last row's values.
                activity.items.add(new FAQItem(activity.title, activity.seq));
            }

            // refresh list
            activity.runOnUiThread(new ListNotifyRunnable(this));
        }
    }
}
