package com.belviria.SKB.Mobile.Renewal;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the main menu's banner on its slider page: a link tapped in a banner opens outside the
 * app.
 */
class WebViewHandler extends WebViewClient {
	final New_SKBMain activity;

	WebViewHandler(final New_SKBMain activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}
}
