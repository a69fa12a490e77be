/*
 * Handles the OK button of a JavaScript alert dialog from ContactWebChromeClient by confirming the
 * held JsResult, which lets the waiting page script continue.
 */
package com.belviria.SKB.Mobile.contact;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkListener implements DialogInterface.OnClickListener {
    final ContactWebChromeClient chromeClient;
    final JsResult result;

    AlertOkListener(ContactWebChromeClient chromeClient, JsResult result){
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
