/*
 * Switch handler that passes the new checked state to PushSettingActivity.savePushPref under key
 * "1", so the stored setting follows the toggle.
 */
package com.belviria.SKB.Mobile;

import android.widget.CompoundButton;

class PushSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PushSettingActivity activity;
	PushSettingCheckListener(final PushSettingActivity a) {
		activity = a;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) activity.savePushPref("1", true);
		else activity.savePushPref("1", false);
	}
}
