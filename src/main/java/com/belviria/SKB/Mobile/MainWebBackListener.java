/*
 * Click handler that moves the MainWeb WebView back one history entry, or finishes the activity
 * when there is no history left.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class MainWebBackListener implements View.OnClickListener {
	final MainWeb web;
	MainWebBackListener(final MainWeb web) {
		this.web = web;
	}
	@Override
	public void onClick(View v) {
		if(web.webView.canGoBack()) {
			web.webView.goBack();
		} else {
			web.finish();
		}
	}
}
