/*
 * Result callback that shows the server's dbMsg text as a short toast, whatever dbRet says.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class ViewerToastResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveviewerActivity activity;

    ViewerToastResponseHandler(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) throws JSONException {
        // A null response is skipped without a toast.
        if (json != null) {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException if dbMsg is missing, so that response shows nothing
            // and the exception reaches the caller.
            Toast.makeText(activity, jsonObject.getString("dbMsg"), Toast.LENGTH_SHORT).show();
        }
    }
}
