/*
 * Handles UploadTask's reply for one SendItem. The message "ok_reg_success" starts polling with
 * the returned convertid without storing it on the item, and any other dbMsg is shown as a toast.
 * Either outcome deletes the source URI when deleteSource is true.
 */
package com.belviria.SKB.Mobile.multisend;

import android.net.Uri;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback implements UploadTask.UploadListener {
    final boolean deleteSource;
    final SendActivity activity;
    final SendItem item;
    final Uri uri;

    UploadResultCallback(SendActivity activity, SendItem item, boolean deleteSource, Uri uri) {
        this.activity = activity;
        this.item = item;
        this.deleteSource = deleteSource;
        this.uri = uri;
    }

    @Override
    public void onResult(String result) throws JSONException {
        try {
            JSONObject jObject = new JSONObject(result);
            jObject.getString("dbRet");
            String dbMsg = jObject.getString("dbMsg");

            if (dbMsg.equals("ok_reg_success")) {
                String convertId = jObject.getString("convertid");
                activity.startPolling(item, convertId);
                if (deleteSource) activity.getContentResolver().delete(uri, null, null);
            } else {
                Toast.makeText(activity.getApplicationContext(), dbMsg, Toast.LENGTH_LONG).show();
                if (deleteSource) activity.getContentResolver().delete(uri, null, null);
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught here; a JSONException propagates to
            // UploadTask.onPostExecute, which prints it.
            Toast.makeText(activity, "파일업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            activity.runOnUiThread(new DeleteAndNotifyRetryTask(this));
        }
    }
}
