package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateClickListener implements View.OnClickListener {

	/**
	 * Holds the Setting screen that created this listener.
	 */
	final Setting setting;

	UpdateClickListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		// Opens the app's store page, as MainWeb does for an "appupdate:" link.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belviria.SKB.Mobile"));
		setting.startActivity(intent);
	}
}
