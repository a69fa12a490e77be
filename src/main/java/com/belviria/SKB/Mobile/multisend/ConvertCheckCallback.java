package com.belviria.SKB.Mobile.multisend;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one status-check response. dbRet 1 means the query succeeded; otherwise dbMsg is shown
 * to the user.
 */
class ConvertCheckCallback implements HttpsPostTask.ResultCallback {
    final ConvertPollTask pollTask;

    ConvertCheckCallback(ConvertPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // A failed request (null) is skipped, as the task already told the user; the next poll
        // asks again. A missing key makes getInt or getString throw JSONException, and that goes
        // out to the caller.
        if (result == null) return;
        JSONObject jsonObject = new JSONObject(result);
        int num = jsonObject.getInt("dbRet");
        String dbMsg = jsonObject.getString("dbMsg");
        if (num == 1) {
            int indexOf = this.pollTask.activity.sendItems.indexOf(this.pollTask.item);
            // convStatus 2 while the item is still polled (it has a timer) means conversion
            // finished: the converted file's name, page count and size are stored, its pages are
            // fetched, and polling stops.
            if (jsonObject.getInt("convStatus") == 2 && this.pollTask.item.getTimer() != null) {
                String convertFilename = jsonObject.getString("convertFilename");
                String pageCount = jsonObject.getString("filePageCnt");
                String fileSize = jsonObject.getString("filesize");
                this.pollTask.activity.thumbAdapter.notifyItemChanged(indexOf);
                this.pollTask.item.setConvertedFilename(convertFilename);
                this.pollTask.item.setPageCount(pageCount);
                this.pollTask.item.setFileSize(fileSize);
                this.pollTask.activity.downloadConverted(convertFilename, this.pollTask.item);

                // Stops the timer so no further checks run for a finished item.
                if (this.pollTask.item.getTimer() != null) {
                    this.pollTask.item.getTimer().cancel();
                    this.pollTask.item.getTimer().purge();
                    this.pollTask.item.setTimer(null);
                }
            }
            // result is checked on every dbRet 1 response, including ones still converting; a
            // value of 0 or less shows an error toast.
            if (jsonObject.getInt("result") > 0) {
                return;
            } else {
                Toast.makeText(this.pollTask.activity.getApplicationContext(), "convert check result error", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(this.pollTask.activity.getApplicationContext(), dbMsg, Toast.LENGTH_LONG).show();
        }
    }
}
