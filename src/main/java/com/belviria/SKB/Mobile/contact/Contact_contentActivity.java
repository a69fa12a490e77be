/*
 * Shows one notice: onCreate fills the title and date from the intent extras set by
 * ItemClickListener, then loadContent opens the notice page in a WebView using the seq extra. The
 * WebView gets JavaScript, zoom and wide-viewport settings, ContactWebChromeClient for the page's
 * dialogs and a ContactWebViewClient built with the same URL.
 */
package com.belviria.SKB.Mobile.contact;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belviria.SKB.Mobile.R;

public class Contact_contentActivity extends AppCompatActivity {
    TextView titleView;
    TextView dateView;
    ImageView typeImage;
    WebView webView;

    public void loadContent(){
        webView = (WebView)findViewById(R.id.contact_content_webview);
        // Example: a seq extra of 42 appends ?brd_seq=42 to the notice_view string resource; a
        // missing extra gives brd_seq=null.
        String url = getString(R.string.notice_view) + "?brd_seq=" + getIntent().getStringExtra("seq");
        webView.loadUrl(url);

        //webview 설정
        // The page's scripts call alert and confirm, which the chrome client below shows.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Applies to pages that declare no character encoding of their own.
        webView.getSettings().setDefaultTextEncodingName("euc-kr");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        //javascript alert, confirm 처리를 위한 webchromeclient 등록
        webView.setWebChromeClient(new ContactWebChromeClient(this));
        //webview 에 전용 webviewclient 등록
        webView.setWebViewClient(new ContactWebViewClient(this,url));
    }

    public void click_back(View v){
        onBackPressed();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_content);



        titleView = (TextView)findViewById(R.id.contact_content_title);
        dateView = (TextView)findViewById(R.id.contact_content_date);
        typeImage = (ImageView)findViewById(R.id.contact_content_typeimg);

        titleView.setText(getIntent().getStringExtra("title"));
        dateView.setText(getIntent().getStringExtra("date"));

        // Called last in onCreate, after setContentView, because it looks up the WebView in that
        // layout.
        loadContent();
    }
}
