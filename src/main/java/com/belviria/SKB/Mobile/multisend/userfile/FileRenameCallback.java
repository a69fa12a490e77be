package com.belviria.SKB.Mobile.multisend.userfile;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the rename reply: dbRet "1" reloads the list, anything else shows the server's dbMsg.
 */
class FileRenameCallback implements HttpsPostTask.ResultCallback {

    final UserFileActivity activity;

    FileRenameCallback(UserFileActivity a) {
        activity = a;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // A null result was already reported by HttpsPostTask.
        if (result != null) {
            JSONObject obj = new JSONObject(result);
            if (obj.getString("dbRet").equals("1")) {
                activity.loadFileList();
            } else {
                Toast.makeText(activity.context, obj.getString("dbMsg"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
