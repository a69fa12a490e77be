/*
 * Handles the server reply to a delete request by showing dbMsg in a short toast;
 * DeleteConfirmListener starts the list reload.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFolderCallback implements HttpsPostTask.ResultCallback{

    FolderManageActivity activity;

    DeleteFolderCallback(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return; // a failed request: the task shows its network toast
        JSONObject jsonObject = new JSONObject(result);
        // The message is shown whatever dbRet holds.
        Toast.makeText(activity, jsonObject.getString("dbMsg"), Toast.LENGTH_SHORT).show();
    }
}
