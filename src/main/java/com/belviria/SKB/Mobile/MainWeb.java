/*
 * Shows the app's web pages in a WebView and hands special links to other screens or apps.
 * onCreate configures the WebView, builds a query from the launch intent's extras and loads it
 * against the appcall URL. MainWebViewClient then toggles the progress bar, copies page titles
 * into the header and intercepts tel:, mailto:, finish:, PDF, contact and appupdate: links. Cookie
 * syncing follows the lifecycle, onResume reloads the current page, and the back key walks the
 * WebView history, with one list page redirected.
 */
package com.belviria.SKB.Mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;

import java.net.URLEncoder;

@SuppressLint("JavascriptInterface")
public class MainWeb extends Activity{
	//변수 모음
	WebView webView;
	Intent launchIntent;
	TextView titleText;
	ProgressBar progressBar;
	String cookieValue;
	CookieManager cookieManager;
	int retryCount=0;
	String startUrl = null;
	private final Handler handler = new Handler();
	
	//------------------------------- Lifecycle -----------------------------------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		launchIntent = getIntent();
		
		String movePage;
		String struid;
		String deviceid;
		String regid;
		
		setContentView(R.layout.mainweb);
		Button backButton = (Button)findViewById(R.id.back);
		Button homeButton = (Button)findViewById(R.id.home);
		titleText = (TextView)findViewById(R.id.topText);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		webView = (WebView)findViewById(R.id.webview);

       //웹뷰 사용 설정
        
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadsImagesAutomatically(true);
        
        webView.setWebChromeClient(new MainWebChromeClient(this));
        webView.setWebViewClient(new MainWebViewClient());
        webView.setDownloadListener(new MainDownloadListener(this));
        
        registerForContextMenu(webView);
        
        // createInstance must run before the getInstance calls in onCreate, onPause and onResume;
        // onStart calls it again on every start.
        CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();

		movePage = launchIntent.getStringExtra("movepg");
		struid = launchIntent.getStringExtra("id");
		deviceid = launchIntent.getStringExtra("deviceid");
		regid = launchIntent.getStringExtra("regid");
		// the session cookie the menu hands on, set again for the PDF page
		cookieValue = launchIntent.getStringExtra("cookie");
		
		String url = getString(R.string.appcall);
		String urlParam;
		
		// The launch intent must carry movepg, and for page 7 also pageCnt, newFile and jpgFile;
		// those three are URL-encoded, while the values on the other path are appended as they
		// are.
		if(movePage.equals("7")){
				urlParam = "pgcnt=" + URLEncoder.encode(launchIntent.getStringExtra("pageCnt")) + "&" +
						"files=" + URLEncoder.encode(launchIntent.getStringExtra("newFile")) + "&" +
						"jpgFile=" + URLEncoder.encode(launchIntent.getStringExtra("jpgFile")) + "&" +
						"movepg=" + movePage;
		}
		else{
			// Example: movepg 3, id u1, deviceid d1, regid r1 and versionCode 12 give
			// movepg=3&struid=u1&deviceid=d1&regid=r1&osType=2&version=12; a missing extra appears
			// as the text null.
			urlParam = "movepg=" + movePage + "&" +
					"struid=" + struid + "&" +
					"deviceid=" + deviceid + "&" +
					"regid=" + regid + "&" +
					"osType=2" + "&" +
					"version=" + LoginActivity.versionCode;
		}
	
		// Syncing starts before the first load, so cookies the page sets get written out.
		CookieSyncManager.getInstance().startSync();
			
		webView.loadUrl(url+"?"+urlParam);
		

        //하단 좌우 버튼 설정
        backButton.setOnClickListener(new MainWebBackListener(this));
        homeButton.setOnClickListener(new MainWebCloseListener(this));
	}

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) { 
            super.onCreateContextMenu(menu, v, menuInfo);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Item ids 1 and 2 are the ones onOptionsItemSelected matches.
	    menu.add(0, 1, 0, "Clear Cache");
	    menu.add(0, 2, 0, "REFRESH");
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Only when the WebView has history: the detail list page loads the first list page
		// instead of going back, and true consumes the key; with no history the default handling
		// runs.
		if (keycode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			//리스트2페이지에서 back 상황인경우
			String url = webView.getUrl();
			if(url.startsWith("http://mfax.fax-service.example/app_jqm/fax_dlist.asp")){
				//리스트1페이지로 이동
				String listUrl = "http://mfax.fax-service.example/app_jqm/fax_flist.asp";
				webView.loadUrl(listUrl);
			} else {
				webView.goBack();
			}
			return true;
		}

		return super.onKeyDown(keycode, event);
	}
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item){
	      switch(item.getItemId()){
	      case 1:
	          // The cache is cleared through a new LoginActivity object's clearCache, with this
	          // activity as the toast context and this activity's cache directory as the start.
	          LoginActivity loginActivity = new LoginActivity();
	          loginActivity.clearCache(this, getCacheDir());
	          break;
	      case 2:
              webView.reload();
	      }
	      return super.onOptionsItemSelected(item);
	 } 

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
		// The page reloads on each return to the foreground, including the first onResume right
		// after onCreate started loading.
		webView.reload();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		CookieSyncManager.createInstance(this);
	}
	
	//------------------------------- WebViewClient -----------------------------------------------//
	private class MainWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url){
			CookieSyncManager.getInstance().sync();
			
			String title = view.getTitle();
			// A null title, or one containing the filtered text, leaves the header showing the
			// previous title.
			if((title!=null)&&(!title.contains("mfax"))){
				titleText.setText(title);
			}
			
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			// Returning true keeps the WebView from loading the URL; the checks run in order and
			// the first match wins.
			if(url.startsWith("tel:")){
				Intent phoneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(phoneIntent);
				} catch (ActivityNotFoundException e) {
					// no app on the device handles the link: the tap does nothing
				}
				return true;
			}
			else if(url.startsWith("mailto:")){
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				try {
					startActivity(emailIntent);
				} catch (ActivityNotFoundException e) {
					// no app on the device handles the link: the tap does nothing
				}
				return true;
			}
			else if(url.startsWith("finish:")){
				MainWeb.this.finish();
				return true;
			}
			else if(url.startsWith("http://mfax.fax-service.example/Filedata/pdf_conv.asp")){
				// The cookie is written for the PDF URL and syncing restarted before the URL goes
				// to whatever app handles ACTION_VIEW.
				cookieManager.setCookie(url, cookieValue);
				CookieSyncManager.getInstance().startSync();
				
				Intent pdfintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(pdfintent);
				return true;
			}
			//질문하기
			if(url.contains("contact_m.html")){
				Intent intent = new Intent(getApplicationContext(), New_SKBWebFax.class);
				// CLEAR_TASK with NEW_TASK starts New_SKBWebFax as the root of a fresh task,
				// removing this screen and those under it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				return true;
		    }
			//앱업데이트
            if(url.startsWith("appupdate:")){
                // Any appupdate: URL opens the store listing for this package, whatever follows
                // the scheme.
                Intent updateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belviria.SKB.Mobile"));
                updateintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(updateintent);			
                return true;
		 }
		// Other URLs get the default handling and load inside the WebView.
		return super.shouldOverrideUrlLoading(view, url);
		}
		
	}

}
