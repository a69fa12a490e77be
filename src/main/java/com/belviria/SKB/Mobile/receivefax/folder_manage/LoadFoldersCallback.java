/*
 * Parses the server's folder-list reply, appends each entry to FolderManageActivity.folders as a
 * FolderItem, then notifies the adapter. It never clears the list, so callers empty folders before
 * calling loadFolders.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.receivefax.FolderItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadFoldersCallback implements HttpsPostTask.ResultCallback {
    FolderManageActivity activity;

    LoadFoldersCallback(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return;
        JSONObject jsonObject = new JSONObject(result);
        String strResult = jsonObject.getString("dbRet");

        // A dbRet of "-1" leaves the list untouched, including when dbMsg is "no data". Any other
        // dbRet value is treated as success.
        if (strResult.equals("-1")) { // fail db
            strResult = jsonObject.getString("dbMsg");

            if (strResult.equals("no data")) {
            }
        } else { // succeed db
            // read data
            JSONObject jsonObj = new JSONObject(result);
            JSONArray jsonArray = jsonObj.getJSONArray("list");
            // Each element needs intFolderID and strfoldername. A missing key throws JSONException
            // out of onResult after earlier rows have already been added.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                activity.folderId = jsonObject2.getString("intFolderID");
                activity.folderName = jsonObject2.getString("strfoldername");
                activity.folders.add(new FolderItem(activity.folderId, activity.folderName));

            }

            activity.adapter.notifyDataSetChanged();

        }
    }
}
