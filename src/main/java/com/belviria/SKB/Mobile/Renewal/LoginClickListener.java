/*
 * Sends a tap on the login button to login(), which the Enter key also calls.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.view.View;

// 로그인 버튼 눌렀을 때의 리스너
class LoginClickListener implements View.OnClickListener {
	final New_SKBWebFax fax;

	LoginClickListener(final New_SKBWebFax fax) {
		this.fax = fax;
	}

	@Override
	public void onClick(View view) {
		fax.login();
	}
}
