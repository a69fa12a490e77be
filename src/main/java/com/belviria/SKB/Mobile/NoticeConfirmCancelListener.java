/*
 * Negative-button handler for NoticeWebChromeClient's confirm dialog; cancelling the JsResult
 * makes the notice page's JavaScript confirm() return false.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class NoticeConfirmCancelListener implements DialogInterface.OnClickListener {
	final NoticeWebChromeClient parent;
	final JsResult result;
	NoticeConfirmCancelListener(final NoticeWebChromeClient client, final JsResult result) {
		this.parent = client;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
