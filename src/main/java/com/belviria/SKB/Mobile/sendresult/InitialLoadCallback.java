/*
 * Parses the first page of sent-fax rows requested in SendresultActivity.onCreate and appends one
 * SendResultItem per JSON row to the activity's items. Once the rows are added, the adapter
 * refresh is posted to the UI thread through ListNotifyRunnable.
 */
package com.belviria.SKB.Mobile.sendresult;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InitialLoadCallback implements HttpsPostTask.ResultCallback {
    final SendresultActivity activity;

    InitialLoadCallback(SendresultActivity sendresultActivity) {
        this.activity = sendresultActivity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // A null result adds nothing and posts no refresh, so the list stays as it was.
        if (result != null) {
            JSONObject jSONObject = new JSONObject(result);
            // Any dbRet other than "-1" counts as success; getString throws JSONException when a
            // key is absent, and onResult passes that to its caller.
            if (!jSONObject.getString("dbRet").equals("-1")) {
                JSONArray jSONArray = jSONObject.getJSONArray("list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    // Each row is written into the activity's shared scratch fields and then
                    // copied into a new item, so after the loop those fields hold the last row.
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
                this.activity.runOnUiThread(new ListNotifyRunnable(this));
            } else if (jSONObject.getString("dbMsg").equals("no data")) {
            }
        }
    }
}
