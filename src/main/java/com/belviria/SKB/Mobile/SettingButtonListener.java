/*
 * Click handler that logs out by passing its held Setting to the static Setting.logout.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class SettingButtonListener implements View.OnClickListener {
	final Setting setting;

	SettingButtonListener(Setting setting) {
		this.setting = setting;
	}
	@Override
	public void onClick(View v) {
		Setting.logout(setting);
	}
}
