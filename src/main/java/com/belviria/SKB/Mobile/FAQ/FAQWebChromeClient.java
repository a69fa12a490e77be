/*
 * Shows a page's JavaScript alert and confirm calls as native dialogs, and answers each pending
 * JsResult according to the button pressed.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FAQWebChromeClient extends WebChromeClient {
    final FAQ_contentActivity activity;

    //ctor
    FAQWebChromeClient(FAQ_contentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog cannot be dismissed with back, so the script waits until OK confirms the
        // result.
        new AlertDialog.Builder(view.getContext())
                .setTitle("ExampleApp")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
                .setCancelable(false)
                .create()
                .show();

        // Returning true tells the WebView that this client handles the dialog.
        return true;
    };

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Yes confirms, so confirm() returns true to the page; No cancels, so it returns false.
        new AlertDialog.Builder(view.getContext())
                .setTitle("ExampleApp")
                .setMessage(message)
                .setPositiveButton("네", new JsConfirmOkListener(this, result))
                .setNegativeButton("아니오",new JsConfirmCancelListener(this, result))
                .setCancelable(false)
                .create()
                .show();
        return true;
    }
}
