/*
 * Fills the user file list screen from a server JSON reply. When dbMsg reads "no data", it reveals
 * the title text with an empty-storage message. Otherwise it turns each entry of the "list" array
 * into a UserFileItem, appends it to the activity's items and tells the adapter to redraw. A null
 * result does nothing.
 */
package com.belviria.SKB.Mobile.multisend.userfile;

import android.view.View;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileListCallback implements HttpsPostTask.ResultCallback {

    final UserFileActivity activity;

    FileListCallback(UserFileActivity a) {
        activity = a;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            JSONObject jsonObject = new JSONObject(result);

            // getString throws JSONException if dbMsg is absent, and the exception propagates out
            // of onResult.
            if (jsonObject.getString("dbMsg").equals("no data")) {
                activity.titleText.setVisibility(View.VISIBLE);
                activity.titleText.setText("자료보관함이 비어있습니다");
            } else {
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Each value is written to an activity field before the item is built, so
                    // after the loop those fields hold the last entry's values.
                    activity.fileId = obj.getString("fileintID");
                    activity.fileSubject = obj.getString("filesubject");
                    activity.fileName = obj.getString("fileName");
                    activity.regDate = obj.getString("RegDate");
                    activity.fileSize = obj.getString("FileSize");
                    // Entries are appended to the existing items list, and nothing here clears it
                    // first.
                    activity.items.add(new UserFileItem(activity.fileSubject, activity.fileName, activity.regDate, activity.fileId, activity.fileSize));
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
