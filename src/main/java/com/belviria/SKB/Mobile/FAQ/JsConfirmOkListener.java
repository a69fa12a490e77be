/*
 * Answers a JavaScript confirm dialog's "yes" button: confirming the JsResult makes the page's
 * confirm() call return true.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final FAQWebChromeClient owner;
    final JsResult result;

    JsConfirmOkListener(FAQWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
