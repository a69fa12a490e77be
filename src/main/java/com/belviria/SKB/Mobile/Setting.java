/*
 * Settings screen backed by the "skb_pref" preferences. It shows the ringtone label and either the
 * installed version name or a red update label, and it hands each row to a listener class. The
 * ringtone choice goes through RingListActivity and comes back in onActivityResult. The static
 * logout clears the preferences but keeps "introplay". It then unsubscribes from a topic derived
 * from the web cookie, sends a background logout request, wipes cookies and restarts New_SKBWebFax
 * as a new task. SendFax is a nested WebView screen that loads the appcall page with fax file
 * details and a cookie taken from its intent.
 */
package com.belviria.SKB.Mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belviria.SKB.Mobile.NotcallList.NotcallListActivity;
import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

public class Setting extends AppCompatActivity {

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * These are only starting values; initViews overwrites them from preferences, and there
	 * introPlay defaults to false.
	 */
	Boolean savePush = true;
	Boolean saveViber = true;
	Boolean saveFlag = true;
	Boolean introPlay = true;

	LinearLayout pushLayout;
	LinearLayout csLayout;
	LinearLayout verLayout;
	LinearLayout infoLayout;
	LinearLayout useTermsLayout;
	LinearLayout logoutLayout;
	TextView versionText;
	TextView ringText;

	Intent intent;

	String cookie;
	CookieManager cookieManager = null;

	/**
	 * Must run after setContentView, because findViewById returns null until the layout is set. It
	 * also opens prefs and prefsEditor for the rest of the class.
	 */
	public void initViews() {

		prefs = getSharedPreferences("skb_pref", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		cookie = prefs.getString("cookie", null);

		savePush = prefs.getBoolean("savepush", true);
		saveViber = prefs.getBoolean("saveviber", true);
		introPlay = prefs.getBoolean("introplay", false);

		versionText = (TextView) findViewById(R.id.tx_version);

		logoutLayout = (LinearLayout) findViewById(R.id.linear_logout);
		csLayout = (LinearLayout) findViewById(R.id.linear_cs);
		verLayout = (LinearLayout) findViewById(R.id.linear_ver);
		infoLayout = (LinearLayout) findViewById(R.id.linear_info);
		useTermsLayout = (LinearLayout) findViewById(R.id.linear_useterms);
		pushLayout = (LinearLayout) findViewById(R.id.linear_push);
		ringText = (TextView) findViewById(R.id.tx_ring);
		ringText.setText(prefs.getString("ring_text", "팩스가도착했습니다"));

		intent = getIntent();
	}

	public void click_back(View v) {
		finish();
	}

	public void click_license(View v) {
		startActivity(new Intent(this, OssLicensesMenuActivity.class));
	}

	public void click_notcall(View v) {
		startActivity(new Intent(this, NotcallListActivity.class));
	}

	// 알림음 선택: 결과는 onActivityResult(1)로 돌아온다
	public void click_ring(View v) {
		startActivityForResult(new Intent(this, RingListActivity.class), 1);
	}
	
	
	/**
	 * Holds the most recently created Setting so other classes can reach it. It is assigned in
	 * onCreate and never reset by this class.
	 */
	public static Setting instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, because window features cannot be changed once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		
		// Creates the CookieSyncManager singleton that later getInstance calls depend on.
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();

		// Follows setContentView because initViews looks up views in this layout.
		initViews();

		instance = this;
		
		// Drops the default title and home options and shows only the custom view set on the next
		// line.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.settingactionbar_layout);

		pushLayout.setOnClickListener(new SettingPushClickListener(
				Setting.this));

		csLayout.setOnClickListener(new SettingCallClickListener(Setting.this));

		// A missing "isRecent" extra counts as recent and shows the installed version name. False
		// replaces it with a red update label.
		if (getIntent().getBooleanExtra("isRecent", true)) {
			// If the package lookup fails, version stays null and setText(null) leaves the label
			// empty.
			String version = null;
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				version = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			versionText.setText(version);
		} else {
			versionText.setTextColor(Color.parseColor("#DD0000"));
			versionText.setTextSize(15);
			versionText.setText("업데이트");
			// Both this label and the whole version row open the same store page through
			// UpdateClickListener.
			versionText.setOnClickListener(new UpdateClickListener(Setting.this));
		}



		verLayout.setOnClickListener(new UpdateClickListener(Setting.this));

		infoLayout.setOnClickListener(new InfoClickListener(Setting.this));
		useTermsLayout.setOnClickListener(new UseTermsClickListener(
				Setting.this));
		logoutLayout.setOnClickListener(new SettingButtonListener(
				Setting.this));

	}
	
	/**
	 * Static, so a pending request keeps no reference to the activity. Only the status is read,
	 * and failures are only printed.
	 */
	private static class LogoutTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			HttpURLConnection con;

			try {
				// A new connection is opened for each logout and carries no cookie or parameters
				// from this code.
				URL httpURL = new URL("http://mfax.fax-service.example/mLogout.asp");
				con = (HttpURLConnection) httpURL.openConnection();
				con.connect();
				// The response code is read only so the request completes. The body is never read
				// and the connection is not closed here.
				con.getResponseCode();
			} catch (ProtocolException e1) {
				e1.printStackTrace();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	
	/**
	 * The order of steps matters. Preferences are cleared first, then registerTopics reads the
	 * still-present web cookie to find the topic, and only after that are cookies removed.
	 * Removing cookies earlier would make registerTopics return at its null check. registerTopics
	 * writes the two topic names back into the just-cleared preferences.
	 */
	public static void logout(Context context){
		SharedPreferences prefs = context.getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
	
		// 사용자 정보 초기화
		editor.clear();
		// Calling clear and put on one editor is deliberate: on commit the clear is applied first,
		// so the re-put "introplay" survives. A stored true stays true after logout, and an absent
		// value becomes false.
		editor.putBoolean("introplay", prefs.getBoolean("introplay", false));
		editor.commit();
		
		// 서버에 로그아웃 요청
		registerTopics(context);
		// Runs in the background, so logout continues without waiting for the server.
		new LogoutTask().execute();
	
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		
		Intent intent = new Intent(context,New_SKBWebFax.class);
		// NEW_TASK allows starting from a non-Activity context. CLEAR_TASK removes the current
		// back stack, so Back cannot return to the logged-in screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);

	}
	
	
	
	/**
	 * Splits the domain cookie on "&" and takes the value of each entry starting with "intID". With
	 * no cookie for the domain (e.g. an expired session) there is no topic to drop.
	 */
	public static void registerTopics(Context context){
		
		SharedPreferences prefs = context.getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		String cookie = CookieManager.getInstance().getCookie(".webfax.example");
		if (cookie == null) return;
		
		String[] cookieArray = cookie.split("&");
		
		for ( int i = 0; i < cookieArray.length; i++ ) {
			if ( cookieArray[i].startsWith("intID")) {
				String[] intIDArray = cookieArray[i].split(";");
				// For the entry "intID=123; path=/", splitting on ";" gives "intID=123", and
				// splitting on "=" gives "123".
				String intID = intIDArray[0].split("=")[1];
				
				FirebaseInstanceId.getInstance().getToken();
				
				// With intID "123" the topics are "123RD" and "123SD".
				String receiveTopic = intID + "RD";
				String sendResultTopic = intID + "SD";
				
				// Both topic names are stored, but only the receive topic is unsubscribed below. A
				// cookie with several "intID" entries commits once for each one, and the last one
				// wins.
				editor.putString("receivetopic", receiveTopic);
				editor.putString("sendresulttopic", sendResultTopic);
				editor.commit();
				
				
				FirebaseMessaging.getInstance().unsubscribeFromTopic(receiveTopic);
				
			}
			
		}
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches click_ring. A cancelled picker does not return RESULT_OK, so the
		// label keeps its current text.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String ring = data.getStringExtra("ring");
				if (ring != null) {
					ringText.setText(ring);
				} else {
					ringText.setText("팩스가도착했습니다.");
				}
			}
		}
	}

	/**
	 * Needs the intent extras "cookie", "pageCnt", "newFile", "jpgFile" and "movepg". The four
	 * file extras must be present, because URLEncoder.encode throws on null.
	 */
	public static class SendFax extends Activity {

		WebView webView;
		ProgressDialog progressDialog;
		Intent intent;
		TextView topText;
		CookieManager cookieManager;
		int pendingCount = 0;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			intent = getIntent();

			setContentView(R.layout.sendfax);

			Button backButton = (Button) findViewById(R.id.sendback);
			Button homeButton = (Button) findViewById(R.id.sendhome);

			topText = (TextView) findViewById(R.id.topSendText);

			webView = (WebView) findViewById(R.id.sendwebview);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.setWebChromeClient(new FaxWebChromeClient(SendFax.this));
			webView.setWebViewClient(new SendFaxWebViewClient());

			CookieSyncManager.createInstance(this);
			cookieManager = CookieManager.getInstance();
			String cookie = intent.getStringExtra("cookie");
			String url = getString(R.string.appcall);

			String pgCnt = "pgCnt="
					+ URLEncoder.encode(intent.getStringExtra("pageCnt"));
			String files = "&files="
					+ URLEncoder.encode(intent.getStringExtra("newFile"));
			String jpgFile = "&jpgFile="
					+ URLEncoder.encode(intent.getStringExtra("jpgFile"));
			String movepg = "&movepg="
					+ URLEncoder.encode(intent.getStringExtra("movepg"));

			// pageCnt "2" and newFile "a b.pdf" start the query as "pgCnt=2&files=a+b.pdf",
			// followed by the jpgFile and movepg pairs.
			String fileInfo = pgCnt + files + jpgFile + movepg;

			// The cookie is set for the page URL before loadUrl, so the first request already
			// carries the session.
			cookieManager.setCookie(url, cookie);
			CookieSyncManager.getInstance().startSync();
			webView.loadUrl(url + "?" + fileInfo);

			backButton.setOnClickListener(new FaxBackButtonListener(
					SendFax.this));
			homeButton.setOnClickListener(new FaxCloseButtonListener(
					SendFax.this));

		}

		@Override
		protected Dialog onCreateDialog(int id) {
			// Id 1 is the spinner that onPageStarted shows. It is cancelable, so the user can
			// dismiss it during a slow load.
			switch (id) {
			case 1:
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("Loading");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				return progressDialog;
			}
			return super.onCreateDialog(id);
		}

		/** Create Options Menu. */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(Menu.NONE, 1, Menu.NONE, "Clear Cache");
			menu.add(Menu.NONE, 2, Menu.NONE, "REFRESH");
			return super.onCreateOptionsMenu(menu);
		}

		/** Behavior of Hardware Back Key. */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back steps through the WebView history first and leaves the activity only when there
			// is no history.
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}

		/** Selector Options Menu. */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// These ids match the ones added in onCreateOptionsMenu.
			switch (item.getItemId()) {
			case 1:
				new LoginActivity().clearCache(this, getCacheDir());
				break;
			case 2:
				webView.reload();
				break;
			}
			return super.onOptionsItemSelected(item);
		}

		/** Set App SetContentView Life Cycle. */
		@Override
		protected void onPause() {
			super.onPause();
			// Cookie syncing stops while paused, and onResume restarts it.
			CookieSyncManager.getInstance().stopSync();
		}

		@Override
		protected void onResume() {
			super.onResume();
			CookieSyncManager.getInstance().startSync();
		}

		@Override
		protected void onStart() {
			super.onStart();
			CookieSyncManager.createInstance(this);
		}

		/**
		 * Shows the loading dialog while pages load and hands tel:, mailto:
		 * and finish: links to the system or closes the screen.
		 */
		private class SendFaxWebViewClient extends WebViewClient {
			/**
			 * Set while a tel: or mailto: link is handed off. onPageFinished skips closing the
			 * spinner when it is set and then resets it.
			 */
			boolean tel = false;

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!tel) {
					// removeDialog discards the dialog, so the next showDialog(1) builds a fresh
					// one through onCreateDialog.
					progressDialog.dismiss();
					removeDialog(1);
				}
				tel = false;
				CookieSyncManager.getInstance().sync();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap icon) {
				// Every page start, including redirects and in-page loads through
				// shouldOverrideUrlLoading, shows the spinner again.
				showDialog(1);
				super.onPageStarted(view, url, icon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					tel = true;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
					tel = false;
					return true;
				} else if (url.startsWith("mailto:")) {
					tel = true;
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
							.parse(url));
					startActivity(intent);
					tel = false;
					return true;
				} else if (url.startsWith("finish:")) {
					// A finish: link closes this screen instead of loading anything.
					finish();
					return true;
				} else {
					// Other URLs load in this same WebView, and returning true stops the WebView
					// from also loading them itself.
					view.loadUrl(url);
				}
				return true;
			}

		}
	}

}
