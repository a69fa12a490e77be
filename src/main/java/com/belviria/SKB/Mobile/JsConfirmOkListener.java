/*
 * Positive-button handler for MainWebChromeClient's confirm dialog; confirming the JsResult makes
 * the page's JavaScript confirm() return true.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final MainWebChromeClient parent;
	final JsResult result;
	JsConfirmOkListener(final MainWebChromeClient client, final JsResult result) {
		this.parent = client;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
