/*
 * Handles the delete response. dbRet "1" shows a toast and closes the detail screen; any other
 * value toasts the server's dbMsg and keeps the screen open. A null result returns at once, and
 * non-JSON text makes the JSONObject constructor throw JSONException.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResultCallback implements HttpsPostTask.ResultCallback {
    final AddressDetaliActivity activity;

    DeleteResultCallback(AddressDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String v) throws JSONException {
        if (v == null) return; // a failed request: the task shows its network toast
        JSONObject json = new JSONObject(v);
        if (json.getString("dbRet").equals("1")) {
            Toast.makeText(activity, "삭제되었습니다.", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {

            Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();

        }
    }
}
