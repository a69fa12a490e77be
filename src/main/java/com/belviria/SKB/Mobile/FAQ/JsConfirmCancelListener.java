/*
 * Answers a JavaScript confirm dialog's "no" button: cancelling the JsResult makes the page's
 * confirm() call return false.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    final FAQWebChromeClient owner;
    final JsResult result;

    JsConfirmCancelListener(FAQWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
