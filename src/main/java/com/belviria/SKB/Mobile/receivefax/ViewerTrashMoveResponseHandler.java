/*
 * Result callback for the viewer's move-to-trash request whose body is empty; the response, null
 * or not, is ignored.
 */
package com.belviria.SKB.Mobile.receivefax;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ViewerTrashMoveResponseHandler implements HttpsPostTask.ResultCallback {

    final ReceiveviewerActivity activity;

    ViewerTrashMoveResponseHandler(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
    }
}
