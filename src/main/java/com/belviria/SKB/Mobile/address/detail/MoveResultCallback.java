/*
 * Handles the move response with a toast only: dbRet "1" shows the moved message, and any other
 * value shows the server's dbMsg. Unlike delete, the screen stays open either way and nothing on
 * it is refreshed.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class MoveResultCallback implements HttpsPostTask.ResultCallback {
    final AddressDetaliActivity activity;

    MoveResultCallback(AddressDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String v) throws JSONException {
        if (v == null) return; // a failed request: the task shows its network toast
        JSONObject json = new JSONObject(v);
        if (json.getString("dbRet").equals("1")) {
            Toast.makeText(activity, "이동되었습니다.", Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();

        }
    }
}
