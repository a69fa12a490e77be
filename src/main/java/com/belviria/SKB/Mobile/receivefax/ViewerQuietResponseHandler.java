/*
 * Result callback whose body is empty, so the server's reply is not examined and causes no UI
 * change.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ViewerQuietResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveviewerActivity activity;

    ViewerQuietResponseHandler(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
    }
}
