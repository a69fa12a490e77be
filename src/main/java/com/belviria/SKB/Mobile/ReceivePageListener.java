/*
 * Click handler that opens the owner's shared web intent for a result under request code 2, asking
 * for page "2".
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class ReceivePageListener implements View.OnClickListener {
	final MainMenuActivity owner;

	ReceivePageListener(MainMenuActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.webIntent.putExtra("movepg", "2");
		owner.startActivityForResult(owner.webIntent, 2);

	}
}
