/*
 * Parses the server's fax list into the activity's items and refreshes the list adapter. The
 * activity's scratch fields are reused for each row before it becomes a FaxItem.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FaxListCallback implements HttpsPostTask.ResultCallback {
    final ReceiveActivity activity;

    FaxListCallback(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // Cleared before the null check, so a null result also leaves the list empty; the adapter
        // hears of it at once, whatever the result.
        this.activity.items.clear();
        this.activity.adapter.notifyDataSetChanged();
        if (result != null) {
            // A body that is not JSON, or lacks dbRet, throws JSONException to the caller.
            JSONObject json = new JSONObject(result);
            int i;
            // On "-1" the list stays empty. The empty-folder toast and its refresh happen only
            // when the message is "no data".
            if (json.getString("dbRet").equals("-1")) {
                if (json.getString("dbMsg").equals("no data")) {
                    Toast.makeText(this.activity, "해당 폴더가 비어있습니다.", Toast.LENGTH_SHORT).show();
                    this.activity.runOnUiThread(new ReceiveListRefreshRunnable(this));
                }
                return;
            }
            // When dbRet is not "-1", the body must carry a list array.
            JSONArray array = json.getJSONArray("list");
            for (i = 0; i < array.length(); i++) {
                // The json variable is reused for each row, so the top-level object is no longer
                // reachable after this point.
                json = array.getJSONObject(i);
                // These activity fields are overwritten per row. After the loop they hold the last
                // row's values; with three rows, the third fax's.
                this.activity.faxId = json.getString("intID");
                this.activity.subject = json.getString("strSubject");
                this.activity.senderNumber = json.getString("strSender_FaxNum");
                this.activity.receiveDate = json.getString("ReceiveDate");
                this.activity.viewCount = json.getString("intView");
                this.activity.fileNames = json.getString("strFiles");
                this.activity.pageCount = json.getString("intPageCount");
                this.activity.faxName = json.getString("strName");
                this.activity.faxFolderId = json.getString("intFolderID");
                this.activity.fileSize = json.getString("intFilesize");
                // Items are added in server order, and each field is read as a string.
                this.activity.items.add(new FaxItem(this.activity.faxId, this.activity.subject, this.activity.senderNumber, this.activity.receiveDate, this.activity.viewCount, this.activity.fileNames, this.activity.pageCount, this.activity.faxName, this.activity.faxFolderId, this.activity.fileSize));
            }
            // Posted to the UI thread so the adapter sees the new rows.
            this.activity.runOnUiThread(new SearchResultNotifyRunnable(this));
        }
    }
}
