/*
 * Callback for the delete request; it ignores the response, and DeleteConfirmListener starts the
 * list refresh on its own.
 */
package com.belviria.SKB.Mobile.NotcallList;

import com.belviria.SKB.Mobile.HttpsPostTask;

class DeleteResultCallback implements HttpsPostTask.ResultCallback {
    final NotcallListActivity activity;

    DeleteResultCallback(NotcallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) { }
}
