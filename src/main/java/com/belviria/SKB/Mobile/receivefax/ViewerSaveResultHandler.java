package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result callback for saving a fax to storage. It shows a toast with a fixed message when dbRet is
 * "1" and with the server's dbMsg otherwise.
 */
class ViewerSaveResultHandler implements HttpsPostTask.ResultCallback {

    final ReceiveviewerActivity activity;

    ViewerSaveResultHandler(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) throws JSONException {
        // A null response shows no toast at all.
        if (json != null) {
            JSONObject result = new JSONObject(json);
            String message;
            if (result.getString("dbRet").equals("1")) {
                message = "팩스가 자료보관함에 저장되었습니다.";
            } else {
                // A missing dbMsg on failure makes getString throw JSONException to the caller.
                message = result.getString("dbMsg");
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
