/*
 * Click handler that closes the ring list, reporting a canceled result to its caller without
 * touching preferences.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class RingListCancelListener implements View.OnClickListener {
	final RingListActivity activity;

	RingListCancelListener(RingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(RingListActivity.RESULT_CANCELED);
		activity.finish();
	}
}
