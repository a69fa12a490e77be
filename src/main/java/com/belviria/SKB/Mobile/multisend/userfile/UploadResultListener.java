package com.belviria.SKB.Mobile.multisend.userfile;

import com.belviria.SKB.Mobile.multisend.UploadTask;

import org.json.JSONException;

/**
 * Hands UploadTask's result to FileUploadTask's UploadCallback.
 */
class UploadResultListener implements UploadTask.UploadListener {
    final FileUploadTask.UploadCallback callback;

    UploadResultListener(FileUploadTask.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) throws JSONException {
        callback.onUploadResult(result);
    }
}
