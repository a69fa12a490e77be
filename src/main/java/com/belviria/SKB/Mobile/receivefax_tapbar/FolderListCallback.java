/*
 * Turns the folder-list reply into FolderItem objects in the activity's shared folders list, in
 * the reply's order. That order becomes the order of the move dialog's names and ids.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.receivefax.FolderItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the activity's folders with those of the folder-list response; a null or "-1" answer
 * leaves them as they are.
 */
class FolderListCallback implements HttpsPostTask.ResultCallback {
    final ReceiveActivity_tapbar activity;

    FolderListCallback(ReceiveActivity_tapbar receiveActivity_tapbar) {
        this.activity = receiveActivity_tapbar;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) {
            return;
        }
        JSONObject json = new JSONObject(result);
        // getString throws JSONException when the reply has no dbRet.
        if (json.getString("dbRet").equals("-1")) {
            return;
        }
        // Clearing only after the dbRet check keeps the old folders when a request fails.
        activity.folders.clear();
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            activity.folders.add(new FolderItem(list.getJSONObject(i).getString("intFolderID"), list.getJSONObject(i).getString("strfoldername")));
        }
    }
}
