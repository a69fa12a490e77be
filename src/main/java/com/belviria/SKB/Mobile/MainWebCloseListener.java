/*
 * Click handler that closes the MainWeb activity at once, without going back through WebView
 * history.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class MainWebCloseListener implements View.OnClickListener {
	final MainWeb web;
	MainWebCloseListener(final MainWeb web) {
		this.web = web;
	}
	@Override
	public void onClick(View v) {
		web.finish();
	}
}
