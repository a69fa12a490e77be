/*
 * Ignores the response body and resets the list state. It clears the adapter's items and checked
 * ids and sets page back to 1, then calls refreshList.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ReceiveClearRefreshResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveActivity activity;

    ReceiveClearRefreshResponseHandler(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        activity.adapter.items.clear();
        activity.adapter.checkedIds.clear();
        // page is reset before refreshList runs, so the fresh request starts from the first page.
        activity.page = 1;
        activity.refreshList();
    }
}
