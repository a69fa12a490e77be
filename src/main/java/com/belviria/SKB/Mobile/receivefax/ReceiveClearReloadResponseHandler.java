/*
 * Discards the response and restarts the list. Adapter items and checked ids are emptied, page
 * returns to 1, and refreshList then reloads from the first page.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ReceiveClearReloadResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveActivity activity;

    ReceiveClearReloadResponseHandler(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        // Checked ids are cleared with the items, so no selection refers to rows that are about to
        // be replaced.
        activity.adapter.items.clear();
        activity.adapter.checkedIds.clear();
        activity.page = 1;
        activity.refreshList();
    }
}
