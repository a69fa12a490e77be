/*
 * Handles the positive button of a JavaScript confirm dialog from ContactWebChromeClient: it
 * confirms the held JsResult, so the page's confirm() call returns true.
 */
package com.belviria.SKB.Mobile.contact;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {
    final ContactWebChromeClient chromeClient;
    final JsResult result;

    ConfirmOkListener(ContactWebChromeClient chromeClient, JsResult result){
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
