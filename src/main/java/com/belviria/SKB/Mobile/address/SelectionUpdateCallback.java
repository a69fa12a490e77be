package com.belviria.SKB.Mobile.address;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts one answer to a move or delete of the selection. A failed answer shows the server's
 * dbMsg; after the last one the done message shows unless one failed, and select mode ends.
 */
class SelectionUpdateCallback implements HttpsPostTask.ResultCallback {
    final AddressActivity activity;

    SelectionUpdateCallback(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        this.activity.pendingUpdates--;
        if (result == null) {
            this.activity.updateFailed = true;
        } else {
            JSONObject json = new JSONObject(result);
            if (!json.getString("dbRet").equals("1")) {
                this.activity.updateFailed = true;
                Toast.makeText(this.activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();
            }
        }
        if (this.activity.pendingUpdates == 0) {
            if (!this.activity.updateFailed) {
                Toast.makeText(this.activity, this.activity.updateDoneMessage, Toast.LENGTH_SHORT).show();
            }
            // Leaving select mode recreates the pages, which reloads them.
            this.activity.setSelectMode(false);
        }
    }
}
