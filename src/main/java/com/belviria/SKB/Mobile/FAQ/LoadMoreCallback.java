package com.belviria.SKB.Mobile.FAQ;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// callback for paging
class LoadMoreCallback implements HttpsPostTask.ResultCallback {
    final FAQScrollListener listener;

    // ctor
    LoadMoreCallback(FAQScrollListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onResult(String retString) throws JSONException {
        // On a null reply the list is left unchanged and page goes back, so the next scroll asks
        // for the failed page again.
        if(retString == null) {
            listener.activity.page--;
            return;
        }

        JSONObject jObj = new JSONObject(retString);
        // A dbRet of "-1" leaves items untouched, whatever dbMsg says.
        if(jObj.getString("dbRet").equals("-1"))
        {
            if(jObj.getString("dbMsg").equals("no data"))
            {
                // nothing to do
            }
        }
        else
        {
            JSONArray list = jObj.getJSONArray("list");
            for(int i=0; i<list.length(); i++)
            {
                JSONObject row = list.getJSONObject(i);

                // title and seq are overwritten for every row, so after the loop they hold the
                // last row's values.
                listener.activity.title = row.getString("TITLE");
                listener.activity.seq = row.getString("BRD_SEQ");
                listener.activity.items.add(new FAQItem(listener.activity.title,listener.activity.seq));
            }

            // New rows follow the existing ones, and the adapter is told on the UI thread.
            listener.activity.runOnUiThread(new AdapterRefreshRunnable(this));
        }
    }
}
