/*
 * Result callback for a paged fax-list request. Each response appends rows to the activity's items
 * without clearing them first, so successive pages pile up in one list. The adapter is then told
 * on the UI thread.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belviria.SKB.Mobile.HttpsPostTask;

class FaxListLoadHandler implements HttpsPostTask.ResultCallback {

    final ReceiveActivity activity;

    FaxListLoadHandler(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) throws JSONException {
        // A null response does nothing: no items, no toast and no adapter notification.
        if (json != null) {
            JSONObject errorCheck = new JSONObject(json);
            // Only a dbRet of "-1" counts as an error. Any other value is read as a list, and
            // getJSONArray throws JSONException if "list" is absent.
            if (!errorCheck.getString("dbRet").equals("-1")) {
                JSONArray faxArray = errorCheck.getJSONArray("list");
                for (int i = 0; i < faxArray.length(); i++) {
                    JSONObject row = faxArray.getJSONObject(i);
                    // These activity fields are overwritten on each row, so after the loop they
                    // hold the last row's values. totalCount is stored but not passed to FaxItem.
                    activity.faxId = row.getString("intID");
                    activity.subject = row.getString("strSubject");
                    activity.senderNumber = row.getString("strSender_FaxNum");
                    activity.receiveDate = row.getString("ReceiveDate");
                    activity.viewCount = row.getString("intView");
                    activity.files = row.getString("strFiles");
                    activity.pageCount = row.getString("intPageCount");
                    activity.totalCount = row.getString("totalCount");
                    activity.name = row.getString("strName");
                    activity.folderId = row.getString("intFolderID");
                    activity.fileSize = row.getString("intFilesize");
                    activity.items.add(new FaxItem(activity.faxId, activity.subject, activity.senderNumber, activity.receiveDate,
                            activity.viewCount, activity.files, activity.pageCount, activity.name, activity.folderId, activity.fileSize));
                }
                // The posted runnable notifies the adapter once for the whole batch, not once per
                // row.
                activity.runOnUiThread(new ReceivePageNotifyRunnable(this));
            } else {
                String message = errorCheck.getString("dbMsg");
                // Only the "no data" message gets a toast and a notify. Any other error text
                // leaves the list and the user uninformed.
                if (message.equals("no data")) {
                    Toast.makeText(activity, "불러올 항목이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                    activity.runOnUiThread(new ReceiveNotifyRunnable(this));
                }
            }
        }
    }
}
