package com.belviria.SKB.Mobile.address.detail;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the add response. dbRet "1" toasts and closes the form. Any other value toasts the
 * server's dbMsg and keeps the form open, as does a failed request (null), for which the task
 * shows its network toast. A non-JSON response throws JSONException.
 */
class AddResultCallback implements HttpsPostTask.ResultCallback {
    final AddressAddActivity activity;

    AddResultCallback(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) {
            return;
        }

        JSONObject json = new JSONObject(result);

        if (json.getString("dbRet").equals("1")) {

            Toast.makeText(activity, "등록되었습니다.", Toast.LENGTH_SHORT).show();

            activity.finish();

        } else {

            Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();

        }
    }
}
