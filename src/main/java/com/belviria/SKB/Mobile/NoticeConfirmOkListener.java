/*
 * Positive-button handler for NoticeWebChromeClient's confirm dialog; confirming the JsResult
 * makes the notice page's JavaScript confirm() return true.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class NoticeConfirmOkListener implements DialogInterface.OnClickListener {
	final NoticeWebChromeClient parent;
	final JsResult result;
	NoticeConfirmOkListener(final NoticeWebChromeClient client, final JsResult result) {
		this.parent = client;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
