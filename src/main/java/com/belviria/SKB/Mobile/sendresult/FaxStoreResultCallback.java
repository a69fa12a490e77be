/*
 * Parses the JSON reply to a request sent from the viewer activity and shows a toast: the fixed
 * confirmation when dbRet is "1", else the dbMsg the server returned.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class FaxStoreResultCallback implements HttpsPostTask.ResultCallback {
    final SendresultviewerActivity activity;

    FaxStoreResultCallback(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // A null reply skips parsing entirely, so the user sees no toast; a missing key throws
        // JSONException to the caller.
        if (result != null) {
            JSONObject json = new JSONObject(result);
            if (json.getString("dbRet").equals("1")) {
                Toast.makeText(activity, "팩스가 자료보관함에 저장되었습니다.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
