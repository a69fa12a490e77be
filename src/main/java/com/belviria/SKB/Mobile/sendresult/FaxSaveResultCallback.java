/*
 * Parses the JSON reply to a request sent from the viewer activity and shows a toast: a fixed
 * confirmation when dbRet is "1", otherwise the server's dbMsg text. A null reply shows nothing.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class FaxSaveResultCallback implements HttpsPostTask.ResultCallback {
    final SendresultviewerActivity activity;

    FaxSaveResultCallback(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            JSONObject json = new JSONObject(result);
            // getString throws JSONException when dbRet, or dbMsg in the else branch, is absent,
            // and that exception goes to the caller.
            if (json.getString("dbRet").equals("1")) {
                Toast.makeText(activity, "팩스가 자료보관함에 저장되었습니다.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
