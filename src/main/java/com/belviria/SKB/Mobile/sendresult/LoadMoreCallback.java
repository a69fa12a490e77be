/*
 * Handles the reply to the next-page request that EndlessScrollListener sends when the list is
 * scrolled to its last item. Rows are appended after the existing items, never replacing them, and
 * the adapter is refreshed on the UI thread through LoadMoreNotifyRunnable. The activity is
 * reached through the scroll listener's activity field.
 */
package com.belviria.SKB.Mobile.sendresult;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreCallback implements HttpsPostTask.ResultCallback {
    final EndlessScrollListener scrollListener;

    LoadMoreCallback(EndlessScrollListener endlessScrollListener) {
        this.scrollListener = endlessScrollListener;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // Only a null result rolls page back; a "-1" dbRet leaves page advanced, so the next
        // bottom scroll asks for the page after it.
        if (result != null) {
            JSONObject jSONObject = new JSONObject(result);
            if (!jSONObject.getString("dbRet").equals("-1")) {
                JSONArray jSONArray = jSONObject.getJSONArray("list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    // As in InitialLoadCallback, each row passes through the activity's shared
                    // fields before becoming an item, so those fields end up holding the last
                    // appended row.
                    this.scrollListener.activity.faxId = jSONObject2.getString("intID");
                    this.scrollListener.activity.subject = jSONObject2.getString("strSubject");
                    this.scrollListener.activity.receiverNumber = jSONObject2.getString("RsvFaxNum");
                    this.scrollListener.activity.regDate = jSONObject2.getString("RegDate");
                    this.scrollListener.activity.state = jSONObject2.getString("strState");
                    this.scrollListener.activity.files = jSONObject2.getString("strFiles");
                    this.scrollListener.activity.totalReceivers = jSONObject2.getString("intTotalReceiverCount");
                    this.scrollListener.activity.successCount = jSONObject2.getString("intSuccess");
                    this.scrollListener.activity.demoney = jSONObject2.getString("intDemoney");
                    this.scrollListener.activity.pageCount = jSONObject2.getString("intPageCount");
                    this.scrollListener.activity.items.add(new SendResultItem(this.scrollListener.activity.faxId, this.scrollListener.activity.subject, this.scrollListener.activity.receiverNumber, this.scrollListener.activity.regDate, this.scrollListener.activity.state, this.scrollListener.activity.files, this.scrollListener.activity.totalReceivers, this.scrollListener.activity.successCount, this.scrollListener.activity.demoney, this.scrollListener.activity.pageCount));
                }
                // Posted once per response, not per row; an empty list array still triggers a
                // refresh with no new items.
                this.scrollListener.activity.runOnUiThread(new LoadMoreNotifyRunnable(this));
            } else if (jSONObject.getString("dbMsg").equals("no data")) {
            }
        } else {
            // page goes back, so the next scroll asks for the failed page again.
            this.scrollListener.activity.page--;
        }
    }
}
