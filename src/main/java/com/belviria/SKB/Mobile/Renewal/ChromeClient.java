/*
 * Routes the page's JavaScript alert and confirm calls into native dialogs that cannot be
 * cancelled, whose button listeners settle the pending JsResult. Each load-progress report also
 * resets the main activity's web view scroll position.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {
	final New_SKBMain activity;

	ChromeClient(final New_SKBMain activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// Returning true tells the WebView that this client handles the alert; because the dialog
		// cannot be cancelled, the OK button is the way to release the page script.
		new AlertDialog.Builder(view.getContext())
				.setTitle("WebFax")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new JsAlertOkListener(this, result)).setCancelable(false).create()
				.show();
		// 알림창 띄우기
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		// "네" confirms and "아니오" cancels, so the page's confirm() returns true or false.
		new AlertDialog.Builder(view.getContext()).setTitle("WebFax").setMessage(message).
				setPositiveButton("네", new JsConfirmOkListener(this, result)).setNegativeButton("아니오", new JsConfirmCancelListener(this, result)).setCancelable(false)
				.create().show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Runs on every progress update, so the scroll is set to 500 pixels repeatedly while a
		// page loads.
		activity.webView.setScrollY(500);
	}
}
