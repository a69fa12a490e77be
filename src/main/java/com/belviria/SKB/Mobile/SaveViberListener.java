/*
 * Checkbox handler that writes the checked state to "saveviber" through PushSettingActivity's
 * prefsEditor and applies it at once; prefsEditor must already exist.
 */
package com.belviria.SKB.Mobile;

import android.widget.CompoundButton;

class SaveViberListener implements CompoundButton.OnCheckedChangeListener {
	final PushSettingActivity activity;
	SaveViberListener(final PushSettingActivity a) {
		activity = a;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) activity.prefsEditor.putBoolean("saveviber", true);
		else activity.prefsEditor.putBoolean("saveviber", false);
		activity.prefsEditor.apply();
	}
}
