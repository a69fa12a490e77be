/*
 * Handles the JSON reply carrying the send-result list for SendresultActivity. It clears the
 * activity's items, then for each entry in "list" copies the fields into the activity's fields and
 * appends a new SendResultItem. Each path that returns normally, including a null reply and dbRet
 * "-1", posts a RefreshNotifyRunnable to the UI thread, so the view is refreshed after the list
 * changes.
 */
package com.belviria.SKB.Mobile.sendresult;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SendresultListCallback implements HttpsPostTask.ResultCallback {
    final SendresultActivity activity;

    SendresultListCallback(SendresultActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // Cleared first, so the list is emptied even when the reply is null or dbRet is "-1". In
        // those cases the refresh is posted too, so the view shows the empty list.
        activity.items.clear();
        JSONObject json;
        if (result != null) {
            json = new JSONObject(result);

            // dbRet "-1" means there is no list to read: the refresh is posted and the method
            // returns before "list" is touched. dbMsg must be present here, because getString
            // throws when a key is absent.
            if (json.getString("dbRet").equals("-1")) {
                // no data
                if (json.getString("dbMsg").equals("no data")) {
                }
                activity.runOnUiThread(new RefreshNotifyRunnable(this));
                return;
            }

            // Any dbRet other than "-1" is handled as a list reply; a missing "list" throws
            // JSONException, and then no refresh is posted.
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // These fields live on the activity, so after the loop they hold the last entry's
                // values; each item keeps the values it was given when constructed.
                activity.faxId = item.getString("intID");
                activity.subject = item.getString("strSubject");
                activity.receiverNumber = item.getString("RsvFaxNum");
                activity.regDate = item.getString("RegDate");
                activity.state = item.getString("strState");
                activity.files = item.getString("strFiles");
                activity.totalReceivers = item.getString("intTotalReceiverCount");
                activity.successCount = item.getString("intSuccess");
                activity.demoney = item.getString("intDemoney");
                activity.pageCount = item.getString("intPageCount");


                // The argument order, from id to page count, must match the order of
                // SendResultItem's constructor parameters.
                activity.items.add(new SendResultItem(activity.faxId, activity.subject, activity.receiverNumber, activity.regDate, activity.state, activity.files, activity.totalReceivers, activity.successCount, activity.demoney, activity.pageCount));
            }

            activity.runOnUiThread(new RefreshNotifyRunnable(this));
        } else {
            activity.runOnUiThread(new RefreshNotifyRunnable(this));
        }
    }
}
