/*
 * OK-button handler for a JavaScript alert dialog; confirming the JsResult releases the page
 * script that is waiting on the alert.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final ChromeClient chromeClient;
	final JsResult result;

	JsAlertOkListener(final ChromeClient chromeClient, final JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
