package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shows the service information page in the browser, as the login screen's click_info does.
 */
class InfoClickListener implements View.OnClickListener {
	final Setting setting;

	InfoClickListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		setting.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://m.service.example/Page.do?menu_id=F02000000")));
	}
}
