/*
 * Ignores the response, clears the adapter's items and resets page to 1 before calling
 * refreshList. Unlike the clear variants, it leaves checkedIds untouched.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ReceiveRefreshResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveActivity activity;

    ReceiveRefreshResponseHandler(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        activity.adapter.items.clear();
        activity.page = 1;
        activity.refreshList();
    }
}
