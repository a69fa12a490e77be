/*
 * Close handler for the notice popup: it reopens the skb_pref preferences, sets loop_off_noti to
 * false only when popupId is 1, applies the change and finishes.
 */
package com.belviria.SKB.Mobile;

import android.content.Context;
import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
	final NoticePopupActivity activity;
	
	NoticeCloseListener(final NoticePopupActivity a) {
		this.activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.prefs = activity.getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
		activity.prefsEditor = activity.prefs.edit();
		if(activity.popupId == 1) {
			activity.prefsEditor.putBoolean("loop_off_noti", false);
		}
		
		activity.prefsEditor.apply();
		activity.finish();
	}		
}
