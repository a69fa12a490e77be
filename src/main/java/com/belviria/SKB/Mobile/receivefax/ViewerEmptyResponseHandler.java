/*
 * Result callback that ignores its response entirely, null or not; the request's outcome has no
 * effect here.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ViewerEmptyResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveviewerActivity activity;

    ViewerEmptyResponseHandler(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
    }
}
