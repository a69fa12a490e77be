/*
 * Result callback for the viewer's folder-list request. It appends one FolderItem per returned row
 * to the activity's folders list. Error responses and null responses add nothing.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FolderListResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveviewerActivity activity;

    FolderListResponseHandler(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) throws JSONException {
        if (json != null) {
            JSONObject errorCheck = new JSONObject(json);
            if (!errorCheck.getString("dbRet").equals("-1")) {
                // The same JSON string is parsed a second time here; the result holds the same
                // content as errorCheck.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray faxArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < faxArray.length(); i++) {
                    JSONObject row = faxArray.getJSONObject(i);
                    // Each row overwrites receiveFolderId and receiveFolder, so after the loop they
                    // hold the last folder's id and name.
                    activity.receiveFolderId = row.getString("intFolderID");
                    activity.receiveFolder = row.getString("strfoldername");
                    // folders is not cleared in this handler, so a second response adds every
                    // folder again after the first set.
                    activity.folders.add(new FolderItem(activity.receiveFolderId, activity.receiveFolder));
                }
            } else {
                String message = errorCheck.getString("dbMsg");
                // The "no data" branch is empty, so an empty folder list leaves folders unchanged
                // without notice.
                if (message.equals("no data")) {
                }
            }
        }
    }
}
