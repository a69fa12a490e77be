package com.belviria.SKB.Mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * First-run notice, started once by the login screens (pref "popup"): tells which device
 * permissions the app asks for and why. The confirm button closes it.
 */
public class PopupActivity extends Activity {

	public void click_popup_ok(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_popup);
	}
}
