/*
 * Handles the negative button of a JavaScript confirm dialog from ContactWebChromeClient: it
 * cancels the held JsResult, so the page's confirm() call returns false.
 */
package com.belviria.SKB.Mobile.contact;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final ContactWebChromeClient chromeClient;
    final JsResult result;

    ConfirmCancelListener(ContactWebChromeClient chromeClient, JsResult result){
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
