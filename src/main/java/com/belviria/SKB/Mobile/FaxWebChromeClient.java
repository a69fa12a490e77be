/*
 * Chrome client for the Setting.SendFax web view whose JavaScript alert handling goes straight to
 * WebChromeClient's default behaviour, with nothing added.
 */
package com.belviria.SKB.Mobile;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FaxWebChromeClient extends WebChromeClient {
	final Setting.SendFax sendFax;

	FaxWebChromeClient(Setting.SendFax sendFax) {
		this.sendFax = sendFax;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
