/*
 * Parses the JSON reply of an HttpsPostTask for one SendItem: dbRet 1 starts polling with the
 * returned convertid, and any other value shows dbMsg as a long toast.
 */
package com.belviria.SKB.Mobile.multisend;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class ServerResponseCallback implements HttpsPostTask.ResultCallback {
    final SendActivity activity;
    final SendItem item;

    ServerResponseCallback(SendActivity activity, SendItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(String result) throws JSONException {
        JSONObject jObject = new JSONObject(result);
        // A missing or mistyped dbRet, dbMsg or convertid key throws JSONException to the caller.
        int dbRet = jObject.getInt("dbRet");
        String dbMsg = jObject.getString("dbMsg");
        if (dbRet == 1) {
            String convertId = jObject.getString("convertid");
            activity.startPolling(item, convertId);
        } else {
            Toast.makeText(activity.getApplicationContext(), dbMsg, Toast.LENGTH_LONG).show();
        }
    }
}
