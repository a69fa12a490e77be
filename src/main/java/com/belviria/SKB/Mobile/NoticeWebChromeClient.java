/*
 * Shows the notice popup page's JavaScript alert and confirm dialogs as native AlertDialogs. The
 * button listeners settle each JsResult: OK and Yes confirm it, and No cancels it.
 */
package com.belviria.SKB.Mobile;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NoticeWebChromeClient extends WebChromeClient {
	final NoticePopupActivity activity;
	NoticeWebChromeClient(final NoticePopupActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		final AlertDialog dialog = new AlertDialog.Builder(view.getContext())
        .setTitle("ExampleWebFax") 
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new NoticeAlertOkListener(this, result))
        .setCancelable(false) 
        .create();
		dialog.show();
		// Returning true tells the WebView this client handles the dialog; because
		// setCancelable(false) leaves no way to close the dialog except its buttons, the page's
		// script stays blocked until one is pressed.
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		final AlertDialog dialog = new AlertDialog.Builder(view.getContext())
        .setTitle("ExampleWebFax") 
        .setMessage(message)
        .setPositiveButton("네", new NoticeConfirmOkListener(this, result))
        .setNegativeButton( "아니오", new NoticeConfirmCancelListener(this, result))
        .setCancelable(false) 
        .create();
		dialog.show();
		return true;
	}
}
