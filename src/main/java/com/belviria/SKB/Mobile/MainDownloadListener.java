package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A file the web page offers for download is handed to the system viewer, as MainWeb does with
 * the converted PDF link.
 */
class MainDownloadListener implements DownloadListener {
	final MainWeb web;

	MainDownloadListener(final MainWeb web) {
		this.web = web;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		web.startActivity(intent);
	}
}
