/*
 * Close button for Setting.SendFax that finishes the screen at once, whatever pages the web view
 * holds.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class FaxCloseButtonListener implements View.OnClickListener {
	final Setting.SendFax sendFax;

	FaxCloseButtonListener(Setting.SendFax sendFax) {
		this.sendFax = sendFax;
	}
	@Override
	public void onClick(View v) {
		sendFax.finish();
	}
}
