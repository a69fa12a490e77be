/*
 * Result callback for a move-to-folder request. On success it takes the folder id the server
 * returns, hands it to the activity's moveToFolder and shows a toast naming folderName. On failure
 * it shows the server's message instead.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class FolderMoveResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveActivity activity;
    final String folderName;

    FolderMoveResponseHandler(ReceiveActivity activity, String folderName) {
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public void onResult(String json) throws JSONException {
        if (json == null) return; // a failed request: the task shows its network toast
        JSONObject jsonObject = new JSONObject(json);
        String message;
        // Only a dbRet of exactly "1" counts as success; any other value shows dbMsg.
        if (jsonObject.getString("dbRet").equals("1")) {
            // The server reports the target folder's id in "add_intFolderID", and that id is what
            // moveToFolder receives.
            String folderId = jsonObject.getString("add_intFolderID");
            activity.moveToFolder(folderId);
            message = "팩스가 " + folderName + " 폴더로 이동되었습니다.";
        } else {
            message = jsonObject.getString("dbMsg");
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
