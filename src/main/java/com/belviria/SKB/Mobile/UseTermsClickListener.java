package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shows the terms of use in the browser, as the login screen's click_userterms does.
 */
class UseTermsClickListener implements View.OnClickListener {
	final Setting setting;

	UseTermsClickListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		setting.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://m.service.example/Page.do?menu_id=F03000000")));
	}
}
