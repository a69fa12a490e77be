/*
 * Handles the server reply to a rename request. It shows dbMsg in a short toast and closes the
 * pre-Lollipop FolderRenameDialog when one exists.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyFolderCallback implements HttpsPostTask.ResultCallback{

    FolderManageActivity activity;

    ModifyFolderCallback(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return;
        JSONObject jsonObject = new JSONObject(result);
        Toast.makeText(activity, jsonObject.getString("dbMsg"), Toast.LENGTH_SHORT).show();
        // renameDialog is null on Lollipop and later, where the alert dialog has already closed
        // itself.
        if (activity.renameDialog != null)
            activity.renameDialog.dismiss();
    }
}
