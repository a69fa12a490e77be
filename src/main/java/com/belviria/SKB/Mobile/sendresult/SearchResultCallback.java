/*
 * Replaces the sent-fax list with search matches. The items list is emptied and refilled from the
 * response rows, and the adapter is notified on the UI thread through SearchNotifyRunnable. Unlike
 * the paging callbacks, it posts this refresh even when the response is null or reports dbRet
 * "-1".
 */
package com.belviria.SKB.Mobile.sendresult;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback implements HttpsPostTask.ResultCallback {
    final SendresultActivity activity;

    SearchResultCallback(SendresultActivity sendresultActivity) {
        this.activity = sendresultActivity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // Clearing happens before the null check, so a null response also leaves items empty and
        // the list shown empty.
        this.activity.items.clear();
        if (result != null) {
            JSONObject jSONObject = new JSONObject(result);
            // A dbRet of "-1" leaves the cleared list empty, so the screen shows no rows.
            if (!jSONObject.getString("dbRet").equals("-1")) {
                // The search asks for up to 100 rows in this one response. EndlessScrollListener
                // and RefreshRunnable fetch nothing more while searching is true.
                JSONArray jSONArray = jSONObject.getJSONArray("list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    // Rows go through the activity's shared fields into new items, as in the
                    // paging callbacks.
                    this.activity.faxId = jSONObject2.getString("intID");
                    this.activity.subject = jSONObject2.getString("strSubject");
                    this.activity.receiverNumber = jSONObject2.getString("RsvFaxNum");
                    this.activity.regDate = jSONObject2.getString("RegDate");
                    this.activity.state = jSONObject2.getString("strState");
                    this.activity.files = jSONObject2.getString("strFiles");
                    this.activity.totalReceivers = jSONObject2.getString("intTotalReceiverCount");
                    this.activity.successCount = jSONObject2.getString("intSuccess");
                    this.activity.demoney = jSONObject2.getString("intDemoney");
                    this.activity.pageCount = jSONObject2.getString("intPageCount");
                    this.activity.items.add(new SendResultItem(this.activity.faxId, this.activity.subject, this.activity.receiverNumber, this.activity.regDate, this.activity.state, this.activity.files, this.activity.totalReceivers, this.activity.successCount, this.activity.demoney, this.activity.pageCount));
                }
            } else if (jSONObject.getString("dbMsg").equals("no data")) {
            }
        }
        // The adapter is notified on the UI thread, also when the cleared list stays empty.
        this.activity.runOnUiThread(new SearchNotifyRunnable(this));
    }
}
