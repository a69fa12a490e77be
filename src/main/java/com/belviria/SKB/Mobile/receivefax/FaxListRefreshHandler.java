/*
 * Result callback for a pull-to-refresh fax request. It empties the shared items list, rebuilds it
 * from the response's "list" rows and then stops the refresh spinner on the UI thread. It differs
 * from the paged loader in that it replaces the items rather than appending to them.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belviria.SKB.Mobile.HttpsPostTask;

class FaxListRefreshHandler implements HttpsPostTask.ResultCallback {

    final ReceiveActivity activity;

    FaxListRefreshHandler(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) throws JSONException {
        // Cleared before the null check, so a null response leaves the list empty, and the
        // adapter is told at once.
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        if (json != null) {
            JSONObject errorCheck = new JSONObject(json);
            // A dbRet of "-1" is the error case. Any other value is parsed as a list, and a
            // missing "list" key throws JSONException.
            if (!errorCheck.getString("dbRet").equals("-1")) {
                JSONArray faxArray = errorCheck.getJSONArray("list");
                for (int i = 0; i < faxArray.length(); i++) {
                    JSONObject row = faxArray.getJSONObject(i);
                    // Each row overwrites these activity fields, so after the loop they hold the
                    // last fax's values. totalCount is kept but not passed to FaxItem.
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
                    // Because items were cleared above, the list ends up holding exactly this
                    // response's rows, in server order.
                    activity.items.add(new FaxItem(activity.faxId, activity.subject, activity.senderNumber, activity.receiveDate,
                            activity.viewCount, activity.files, activity.pageCount, activity.name, activity.folderId, activity.fileSize));
                }
                // Stopping the spinner happens only on this success path. The error and null paths
                // leave refreshLayout as it was.
                activity.runOnUiThread(new ReceiveRefreshStopRunnable(this));
            } else {
                String message = errorCheck.getString("dbMsg");
                if (message.equals("no data")) {
                    Toast.makeText(activity, "불러올 항목이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                    // Only "no data" gets this toast and notify. Other error messages fall through
                    // with the list already emptied.
                    activity.runOnUiThread(new ReceiveEmptyListRunnable(this));
                }
            }
        }
    }
}
