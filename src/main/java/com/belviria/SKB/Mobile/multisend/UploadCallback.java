/*
 * Receives UploadTask's reply for one SendItem. On "ok_reg_success" it stores the convertid on the
 * item and starts polling, and other messages are shown as a toast. Either way the source URI is
 * then deleted if deleteSource is set. A NullPointerException instead shows a failure toast and
 * hands cleanup to DeleteAndNotifyTask on the UI thread.
 */
package com.belviria.SKB.Mobile.multisend;

import android.net.Uri;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback implements UploadTask.UploadListener {
    final boolean deleteSource;
    final SendActivity activity;
    final SendItem item;
    final Uri uri;

    UploadCallback(SendActivity activity, SendItem item, boolean deleteSource, Uri uri) {
        this.activity = activity;
        this.item = item;
        this.deleteSource = deleteSource;
        this.uri = uri;
    }

    @Override
    public void onResult(String result) throws JSONException {
        try {
            JSONObject jObject = new JSONObject(result);
            // The value is discarded, but a missing dbRet key still throws JSONException, which
            // propagates to UploadTask.onPostExecute.
            jObject.getString("dbRet");
            String dbMsg = jObject.getString("dbMsg");
            if (dbMsg.equals("ok_reg_success")) {
                String convertId = jObject.getString("convertid");
                item.setConvertId(convertId);
                activity.startPolling(item, jObject.getString("convertid"));
            } else {
                Toast.makeText(activity.getApplicationContext(), dbMsg, Toast.LENGTH_LONG).show();
            }
            if (deleteSource) activity.getContentResolver().delete(uri, null, null);
        } catch (NullPointerException e) {
            Toast.makeText(activity, "파일업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            activity.runOnUiThread(new DeleteAndNotifyTask(this));
        }
    }
}
