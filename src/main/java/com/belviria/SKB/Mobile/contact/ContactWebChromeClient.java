/*
 * Replaces the WebView's default JavaScript alert and confirm dialogs with AlertDialogs whose
 * buttons resolve the pending JsResult through the three listener classes.
 */
package com.belviria.SKB.Mobile.contact;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ContactWebChromeClient extends WebChromeClient {
    final Contact_contentActivity activity;

    ContactWebChromeClient(Contact_contentActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setTitle("New_SKBWebFax").setMessage(message)
                .setPositiveButton(android.R.string.ok,new AlertOkListener(this,result))
                .setCancelable(false)
                .create();
        dialog.show();
        // Returning true tells the WebView this client shows the dialog, so the script waits until
        // a button resolves result; the dialog is not cancelable, so the back key cannot close it
        // unresolved.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setTitle("SKBWebFax").setMessage(message)
                .setPositiveButton("네", new ConfirmOkListener(this,result))
                .setNegativeButton("아니오",new ConfirmCancelListener(this,result))
                .setCancelable(false)
                .create();
        dialog.show();
        return true;
    }
}
