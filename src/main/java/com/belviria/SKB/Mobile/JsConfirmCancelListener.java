/*
 * Negative-button handler for MainWebChromeClient's confirm dialog; cancelling the JsResult makes
 * the page's JavaScript confirm() return false.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	final MainWebChromeClient parent;
	final JsResult result;
	JsConfirmCancelListener(final MainWebChromeClient client, final JsResult result) {
		this.parent = client;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
