/*
 * Submits the login form when Enter is pressed in the field it is attached to.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	final New_SKBWebFax fax;
		
	EnterKeyListener(final New_SKBWebFax fax) {
		this.fax = fax;
	}
			
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on key-down keeps one press from calling login twice.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			fax.login();
		}
		// Returning false lets the key event continue to the view's default handling.
		return false;
	}
}
