/*
 * Click handler that saves the ring list's staged preference edits synchronously with commit, then
 * closes the activity.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class RingListConfirmListener implements android.view.View.OnClickListener {
	final RingListActivity activity;

	RingListConfirmListener(RingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prefsEditor.commit();
		activity.finish();
	}
}
