/*
 * Activity that shows the uri layout and at once starts New_SKBWebFax, without passing on its own
 * incoming intent or extras.
 */
package com.belviria.SKB.Mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;

public class UriActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uri);
		
		Intent intent = new Intent(UriActivity.this, New_SKBWebFax.class);
		startActivity(intent);

	}
}
