/*
 * Replaces the WebView's JavaScript alert and confirm dialogs with native AlertDialogs and mirrors
 * the page load progress in MainWeb's progress bar. The button listeners settle the JsResult: OK
 * and Yes confirm it, and No cancels it.
 */
package com.belviria.SKB.Mobile;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MainWebChromeClient extends WebChromeClient {
	final MainWeb web;
	MainWebChromeClient(final MainWeb web) {
		super();
		this.web = web;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		final AlertDialog dialog = new AlertDialog.Builder(view.getContext())
        .setTitle("Example 웹팩스") 
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
        .setCancelable(false) 
        .create();
		dialog.show();
		// Returning true tells the WebView this client handles the dialog; since the dialog can't
		// be cancelled, one of its buttons always settles the JsResult.
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		final AlertDialog dialog = new AlertDialog.Builder(view.getContext())
        .setTitle("Example 웹팩스") 
        .setMessage(message)
        .setPositiveButton("네", new JsConfirmOkListener(this, result))
        .setNegativeButton( "아니오", new JsConfirmCancelListener(this, result))
        .setCancelable(false) 
        .create();
		dialog.show();
		return true;
	}
	
	@Override 
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// newProgress runs from 0 to 100 and is passed straight to the progress bar.
		web.progressBar.setProgress(newProgress);
	}
}
