/*
 * Receives the reply to the rename request sent by SendresultviewerActivity.rename and ignores it,
 * including a null result.
 */
package com.belviria.SKB.Mobile.sendresult;

import com.belviria.SKB.Mobile.HttpsPostTask;

class RenameResultCallback implements HttpsPostTask.ResultCallback {
    final SendresultviewerActivity activity;

    RenameResultCallback(SendresultviewerActivity sendresultviewerActivity) {
        this.activity = sendresultviewerActivity;
    }

    @Override
    public void onResult(String result) {
    }
}
