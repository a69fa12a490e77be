package com.belviria.SKB.Mobile.contact;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belviria.SKB.Mobile.MainWeb;

/**
 * Keeps a content page on its own URL and opens every other link in MainWeb, the same rule the
 * notice popup's NoticeWebViewClient follows. The content screen stays open under MainWeb, so back
 * returns to it. FAQWebViewClient reuses this for FAQ pages.
 */
public class ContactWebViewClient extends WebViewClient {
    final Activity activity;
    final String url;

    public ContactWebViewClient(Activity activity, String currentUrl) {
        super();
        this.activity = activity;
        this.url = currentUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Exact string match, as in NoticeWebViewClient.
        if (!url.equals(this.url)) {
            Intent intent = new Intent(activity, MainWeb.class);
            // MainWeb reads the target page from the "movepg" extra.
            intent.putExtra("movepg", url);
            activity.startActivity(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
