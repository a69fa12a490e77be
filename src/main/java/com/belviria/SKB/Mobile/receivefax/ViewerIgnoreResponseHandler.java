/*
 * Result callback with an empty body; whatever the request returns, including null, is discarded.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ViewerIgnoreResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveviewerActivity activity;

    ViewerIgnoreResponseHandler(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
    }
}
