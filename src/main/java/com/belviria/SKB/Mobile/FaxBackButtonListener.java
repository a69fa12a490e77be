/*
 * Back button for Setting.SendFax: it steps back through the web view's history and finishes the
 * screen once no earlier page remains.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class FaxBackButtonListener implements View.OnClickListener {
	final Setting.SendFax sendFax;

	FaxBackButtonListener(Setting.SendFax sendFax) {
		this.sendFax = sendFax;
	}
	@Override
	public void onClick(View v) {
		if(sendFax.webView.canGoBack()){
			sendFax.webView.goBack();
		}else{
			sendFax.finish();
		}
	}
}
