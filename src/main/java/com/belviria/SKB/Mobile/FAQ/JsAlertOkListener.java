/*
 * Answers a page's JavaScript alert when OK is pressed, confirming the pending JsResult so the
 * page's script can continue.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
    final FAQWebChromeClient owner;
    final JsResult result;

    JsAlertOkListener(FAQWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
