/*
 * Negative-button handler for a JavaScript confirm dialog; cancelling the JsResult makes the
 * page's confirm() call return false.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	final ChromeClient chromeClient;
	final JsResult result;

	JsConfirmCancelListener(final ChromeClient chromeClient,
			final JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
