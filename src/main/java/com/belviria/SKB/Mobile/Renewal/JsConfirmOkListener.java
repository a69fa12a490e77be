/*
 * Positive-button handler for a JavaScript confirm dialog; confirming the JsResult makes the
 * page's confirm() call return true.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final ChromeClient chromeClient;
	final JsResult result;

	JsConfirmOkListener(final ChromeClient chromeClient, final JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
