/*
 * Button handler for MainWebChromeClient's alert dialog; tapping OK confirms the pending JsResult,
 * which lets the page's JavaScript alert() return.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final MainWebChromeClient parent;
	final JsResult result;
	JsAlertOkListener(final MainWebChromeClient client, final JsResult result) {
		this.parent = client;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
