/*
 * Callback for the add request: it ignores the response text and only closes the add dialog, if
 * one has been created.
 */
package com.belviria.SKB.Mobile.NotcallList;

import com.belviria.SKB.Mobile.HttpsPostTask;

class AddResultCallback implements HttpsPostTask.ResultCallback {
    final NotcallListActivity activity;

    AddResultCallback(NotcallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (activity.addDialog != null) {
            activity.addDialog.dismiss();
        }
    }
}
