/*
 * Keeps the notice popup's WebView on its starting URL and sends any other link to MainWeb,
 * closing the popup. It also dismisses the activity's progress dialog once a page has finished
 * loading.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeWebViewClient extends WebViewClient {
	final NoticePopupActivity activity;
	final String url;
	
	NoticeWebViewClient(final NoticePopupActivity ac, String currentUrl) {
		super();
		activity = ac;
		url = currentUrl;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		// The activity may not have created a progress dialog, so it is dismissed only when one
		// exists.
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Any URL other than the starting one, for example a link the user taps, opens MainWeb
        // with that URL as "movepg"; returning true stops the popup from loading it.
        if(!url.equals(this.url)) {
        	Intent intent = new Intent(activity, MainWeb.class);
			intent.putExtra("movepg", url);
			activity.startActivity(intent);
			activity.finish();
			return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
