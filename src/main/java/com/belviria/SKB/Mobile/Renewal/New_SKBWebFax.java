/*
 * The login screen activity. onCreate loads preferences, shows the first-run popup once, requests
 * the notice popup, wires the login button and the Enter key to login(), and tries automatic login
 * if a token is stored. login() posts either the id, password and device UUID or the stored token,
 * and LoginResultHandler finishes the flow. token, prefs and prefsEditor are shared with the
 * handler classes, which read them and, on a failed login, clear the token.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.belviria.SKB.Mobile.HttpPostTask;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.LoginActivity;
import com.belviria.SKB.Mobile.MessageUtil;
import com.belviria.SKB.Mobile.PopupActivity;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.popup.PwPopup;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class New_SKBWebFax extends Activity implements View.OnTouchListener {
	Context context = null;				//저장될 context
	EditText idField, passwordField;	// 아이디, 비밀번호 입력 폼.
	Button loginButton, serviceButton; 	// 로그인 버튼, 웹팩스서비스 버튼. 
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Intent launchIntent;
	InputMethodManager inputMethod;
	/**
	 * Stored auto-login token; when it is null, login() sends the id and password from the fields
	 * instead.
	 */
	String token;
	boolean loginRequested = false;
	boolean ready = false;
	public Uri streamUri = null;		// 외부 어플리케이션에서의 인텐트 전송 파라미터.
	public String streamUriText = null;	
	private AlertDialog dialog = null;
	/**
	 * Request code for the notice popup started for result; onActivityResult uses it to retry
	 * automatic login when that popup closes.
	 */
	int loginRequestCode = 1;
	public Boolean enabled = false;
	private boolean popupShown;

	//디바이스 아이디 가져오는 함수
    public static String getDeviceUuid(final Context context) {
        // The UUID is computed once and cached in "hana_pref", so later calls return the same
        // value without reading the device ids again.
        final SharedPreferences prefs = context.getSharedPreferences("hana_pref", Context.MODE_PRIVATE);
        final String key = "deviceUuid";

        String uuid = prefs.getString(key, null);
        if (uuid == null) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // A name-based UUID of ANDROID_ID is used unless it equals this fixed value. In
                // that case the telephony device id is hashed, or a random UUID is used if that id
                // is null.
                if (!"9774d56d682e549c".equals(androidId)) {
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                } else {
                    final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }

            prefs.edit().putString(key, uuid).apply();
        }

        return uuid;
    }
	
	// 로그인 시도 함수
	void login() {
		// 아이디, 비밀번호 저장
		String id = idField.getText().toString();
		String password = passwordField.getText().toString();
		
		String uuid = getDeviceUuid(this); // 디바이스 아이디 저장

		Intent intent = new Intent(this, New_SKBMain.class); // 로그인 성공시 넘어갈 intent 설정
		intent.putExtra("uri", getIntent().getStringExtra("uri")); // intent에 인식한uri 저장
		String param;	// 서버에 전송할 파라미터
		
		// Only the password form URL-encodes its values; the token form sends the token and the
		// UUID as they are.
		if (token == null) param = "uid=" + HttpsPostTask.encode(id) + "&" + "upw=" + HttpsPostTask.encode(password) + "&" + "phone_uq_regkey=" + HttpsPostTask.encode(uuid);
			else param = "autologin_Token=" + token + "&" + "phone_uq_regkey=" + uuid;
			
		// A token login skips the empty-field checks, so it runs even with blank fields, as in the
		// automatic attempt from onCreate.
		if (token != null) {	// 저장된 Token이 있으면
			new HttpsPostTask(this, "로그인 중...",
					new LoginResultHandler(this, intent, id, password)).execute(
					getString(R.string.new_nokey), param); // 자동 로그인 시도
		}

		else{ // 아이디, 비밀번호 미입력시
			if (id.length() == 0) {
				Toast.makeText(context, "아이디를 입력해주세요", Toast.LENGTH_SHORT).show();
				return;
			}
			if (password.length() == 0) {
				Toast.makeText(context, "비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
				return;
			}

			// Unlike the token login, this call passes a third argument, "resend".
			new HttpsPostTask(this, "로그인 중...",
					new LoginResultHandler(this, intent, id, password)).execute(
					getString(R.string.new_nokey), param, "resend"); // 일반 로그인 시도
		}
	}

	public void subscribeTopics() {

		// Splits the cookie on "&", takes each entry starting with intID, and reads its value
		// through ";" and "=": "a=1&intID=123; x" gives "123", so the receive topic is "123RD".
		String tempCookie = CookieManager.getInstance().getCookie(".webfax.example");
		String intId;
		String cookieEntries[] = tempCookie.split("&");
		for (int i = 0; i< cookieEntries.length; i++)
		{
			if(cookieEntries[i].startsWith("intID")) {
				tempCookie = cookieEntries[i];
				String entryParts[] = tempCookie.split(";");
				String nameValue[] = entryParts[0].split("=");
				intId = nameValue[1];

				FirebaseInstanceId.getInstance().getToken();
				String receiveTopic = intId + "RD";
				String sendTopic = intId + "SD";

				// The receive topic is saved to preferences and subscribed together with the
				// shared "notice" topic.
				prefsEditor.putString("receivetopic", receiveTopic);
				prefsEditor.commit();
				
				com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(receiveTopic);
				com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("notice");
			}
		}
	}

	// 비밀번호 찾기 팝업을 띄우는 함수
	public void click_pwsearch(View v) {
		Intent i = new Intent(New_SKBWebFax.this, PwPopup.class)
				.putExtra("type", "search");
		startActivity(i);
	}
	
	//서비스 페이지를 브라우저로 표시하는 함수
	public void click_info(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://m.service.example/Page.do?menu_id=F02000000")));
	}

	public void click_userterms(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://m.service.example/Page.do?menu_id=F03000000")));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs when the notice popup returns; automatic login is retried only if a token is
		// stored, whatever the result code.
		if (requestCode == loginRequestCode) {
			if (token != null) {
				login();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 공지 팝업 정보 요청
	public void showNoticePopup() {
		// Any exception while starting the request is swallowed, so the login screen still opens
		// if the notice request cannot start.
		try {
			new HttpPostTask(this, new NoticePopupHandler(this), true).execute(
					getString(R.string.notice_popup));
		} catch (Exception e) {
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_main);

		launchIntent = getIntent();
		// 필드 설정
		prefs = getSharedPreferences("skb_pref", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		MessageUtil.init(getString(R.string.nokey), 10, 10);

		// MainWeb sends this as the app version of every web page it opens.
		try {
			LoginActivity.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// The "popup" flag is set right after launching PopupActivity, so it appears only while
		// this preference is unset.
		popupShown = prefs.getBoolean("popup", false);
		if (!popupShown){
			Intent i = new Intent(this, PopupActivity.class);
			startActivity(i);
			prefsEditor.putBoolean("popup", true);
			prefsEditor.commit();
		}

		loginButton = (Button) findViewById(R.id.btn_login);
		serviceButton = (Button) findViewById(R.id.btn_service);
		
		idField = (EditText) findViewById(R.id.uid);
		passwordField = (EditText) findViewById(R.id.ups);
		
		inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 키보드 컨트롤 서비스
		context = this;
		// token must be loaded before showNoticePopup and the check below, because login() and the
		// notice handler both branch on it.
		token = prefs.getString("Token", null);

		showNoticePopup();

		// 세션값 저장되어있으면
		if (token != null) {
			login(); // 자동 로그인 시도 함수 실행
		}

		passwordField.setOnKeyListener(new EnterKeyListener(this));

		loginButton.setOnClickListener(new LoginClickListener(this));

	} // onCreate 끝

	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	     InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	     // The condition is false only when both fields report selected, so touches that reach the
	     // activity normally hide the keyboard from both fields.
	     if(!idField.isSelected() || !passwordField.isSelected()) {
	          imm.hideSoftInputFromWindow(idField.getWindowToken(),0);
	          imm.hideSoftInputFromWindow(passwordField.getWindowToken(),0);
	     }
	     return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View sender, MotionEvent arg1) {
		return false;

	}


} // class 끝
