/*
 * Replaces the activity's FAQ list with the rows of a search reply and refreshes it. A "no data"
 * reply empties the list and shows a short toast. A null reply, or any other dbRet of "-1", leaves
 * the list as it was.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// callback for search result
class SearchResultCallback implements HttpsPostTask.ResultCallback {
    final FAQActivity activity;

    SearchResultCallback(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String retString) throws JSONException {
        // A null reply ends here and leaves the list unchanged.
        if(retString == null) return;

        JSONObject jObj = new JSONObject(retString);
        if(jObj.getString("dbRet").equals("-1"))
        {
            if(jObj.getString("dbMsg").equals("no data"))
            {
                // clear list
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();

                Toast.makeText(activity, "검색결과가 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            JSONArray list = jObj.getJSONArray("list");
            // The list is cleared before the loop, so the matches replace the rows loaded page by
            // page instead of joining them.
            activity.items.clear();
            for(int i = 0; i<list.length(); i++)
            {
                JSONObject row = list.getJSONObject(i);
                activity.title = row.getString("TITLE");
                activity.seq = row.getString("BRD_SEQ");
                activity.items.add(new FAQItem(activity.title,activity.seq));
            }

            // refresh list
            activity.runOnUiThread(new SearchNotifyRunnable(this));
        }
    }
}
