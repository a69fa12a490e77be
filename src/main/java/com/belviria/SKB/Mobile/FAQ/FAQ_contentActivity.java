/*
 * Shows one FAQ entry, with the title taken from the starting intent and the body loaded as a web
 * page in a WebView. onCreate sets the layout and the title, then calls loadContent. loadContent
 * builds the page address from the intent's seq value, configures the WebView, and attaches the
 * chrome and web clients before loading.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belviria.SKB.Mobile.R;

public class FAQ_contentActivity extends AppCompatActivity {
	TextView titleView;
	WebView webView;
	
	public void loadContent() {
		webView  = (WebView)findViewById(R.id.contact_content_webview); // webview 객체 얻기
		// If there is no "seq" extra, getStringExtra returns null and the query ends in
		// brd_seq=null.
		String url = this.getString(R.string.faq_view) + "?brd_seq=" + getIntent().getStringExtra("seq");
		
		// Setting webview
		WebSettings wSet = webView.getSettings();
		// The page's scripts call alert and confirm, which the chrome client below shows.
		wSet.setJavaScriptEnabled(true);
		
		// Pinch zoom stays on while the on-screen zoom buttons are hidden, and the wide viewport
		// lets the page's own viewport width apply.
		wSet.setBuiltInZoomControls(true);
			wSet.setSupportZoom(true);
		wSet.setDisplayZoomControls(false);
		wSet.setUseWideViewPort(true);
		wSet.setPluginState(WebSettings.PluginState.ON);
		wSet.setLoadsImagesAutomatically(true);

		// This encoding is used only when the page does not state its own.
		wSet.setDefaultTextEncodingName("euc-kr");
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		
		webView.setWebChromeClient(new FAQWebChromeClient(this));
		webView.setWebViewClient(new FAQWebViewClient(this, url));

		webView.loadUrl(url);
	}
	
	// - click back button
		public void click_back(View view) {
			this.onBackPressed();
		}
		
	// - back pressed
		@Override
		public void onBackPressed() {
				super.onBackPressed();
		}
		
		// - after created
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_faq_content);
			
			titleView = (TextView)findViewById(R.id.faq_content_title);
			titleView.setText(getIntent().getStringExtra("title"));

			loadContent();
		}
}
