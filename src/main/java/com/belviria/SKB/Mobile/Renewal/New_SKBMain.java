/*
 * Main menu screen. onCreate sets the layout, forwards a shared "uri" extra straight to
 * SendActivity, loads preferences and views in initViews, and starts the banner WebView. Every
 * onResume calls login, which posts the login request using the launch credentials or a stored
 * Token plus a per-device UUID. login also requests app info and updates the unread-fax badge from
 * the new and viewed lists kept as JSON in preferences. The menu handlers open the other screens;
 * fax sending first passes a runtime permission check, whose result arrives in
 * onRequestPermissionsResult.
 */
package com.belviria.SKB.Mobile.Renewal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.belviria.SKB.Mobile.FAQ.FAQActivity;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.Setting;
import com.belviria.SKB.Mobile.address.AddressActivity;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.contact.ContactActivity;
import com.belviria.SKB.Mobile.multisend.SendActivity;
import com.belviria.SKB.Mobile.popup.PwPopup;
import com.belviria.SKB.Mobile.receivefax.ReceiveActivity;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 로그인 정보 교환을 시작으로, 메인메뉴를 구성하는 Activity.
 */

public class New_SKBMain extends Activity {

    // 기기 고유 UUID 생성 및 저장
    public static String getDeviceUuid(Context context) {
        // The UUID is computed once and cached in the "hana_pref" file, which is separate from the
        // "skb_pref" file the rest of the activity uses.
        SharedPreferences prefs = context.getSharedPreferences("hana_pref", Context.MODE_PRIVATE);
        String deviceUuid = prefs.getString("deviceUuid", null);

        // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the same UUID,
        // even if the cached value is lost.
        if (deviceUuid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            UUID uuid;
            try {
                // For one fixed ANDROID_ID value the telephony device ID is hashed instead, and a
                // random UUID is used when that is null too.
                if (!"9774d56d682e549c".equals(androidId)) {
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                } else {
                    final String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    uuid = deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                }
            } catch (UnsupportedEncodingException e) {
                // The JDK always supports "utf8" as an alias of UTF-8, so this wrap only satisfies
                // the checked exception.
                throw new RuntimeException(e);
            }
            deviceUuid = uuid.toString();
            // apply() writes in the background, but the value is already in memory for the next
            // call.
            prefs.edit().putString("deviceUuid", deviceUuid).apply();
        }
        return deviceUuid;
    }

    // 메인메뉴 UI 구성
    WebView webView;

    TextView faxNumView;
    TextView newFaxNumView;
    TextView newCountView;

    // UI에 출력하기 위해 데이터 로드
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    // New Fax 처리관련 - 신규 fax 리스트와 읽음 처리된 리스트 각각 가져와서 확인.
    ArrayList<String> newList = new ArrayList<>();
    /**
     * Ids read from the "getnewlist" and "getviewlist" preference keys; updateNewCount replaces
     * both lists on each call.
     */
    ArrayList<String> viewedList = new ArrayList<>();

    // 공유된 uri 값 저장
    public Uri sharedUri;
    public String sharedUriString = null;

    boolean enabled = true;

    String email = "";

    Intent intent;

    /**
     * Passed to Setting as the "isRecent" extra; nothing in this class changes it.
     */
    private boolean isRecent = true;

    // 공통 로드 기능 모음 : List 정보 로드(string)
    private ArrayList<String> loadList(Context context, String key) {
        // Reads from the prefs field, so initViews must have run first; a missing key or
        // unparsable JSON gives an empty list.
        String jsonString = prefs.getString(key, null);
        ArrayList<String> list = new ArrayList<String>();
        if (jsonString != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    // 공통 저장 기능 모음 : List 정보 저장(string)
    final void saveList(Context context, String key, ArrayList<String> list) {
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        // An empty list stores null, which SharedPreferences treats as removing the key, so
        // loadList then returns an empty list again.
        editor.putString(key, !list.isEmpty() ? jsonArray.toString() : null);
        editor.apply();
    }

    // 동적 권한 요청 시작.
    @SuppressLint("LongLogTag")
    private void requestStoragePermissions() {
        // Check the SDK version and whether the permission is already granted or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            //And finally ask for the permission
            String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Request code 1 is the value onRequestPermissionsResult matches to open the send
            // screen.
            requestPermissions(PERMISSIONS_STORAGE, 1);
        }
        //If the permission is already available or SDK version is lower than Marshmallow, open the send activity
        else {
            // Below API 23, or when CAMERA and READ_EXTERNAL_STORAGE are both already granted, the
            // send screen opens directly; WRITE_EXTERNAL_STORAGE is not checked here.
            openSendActivity();
        }
    }

    private void updateNewCount() {
        // 읽음과 읽지않은 데이터 측정
        HttpsPostTask neweventcnt = new HttpsPostTask(this, new FaxListHandler(this));
        // The lists below are read from preferences right after this request is started, not from
        // its reply.
        neweventcnt.execute(getString(R.string.neweventcnt));
        newList = loadList(this, "getnewlist");
        viewedList =loadList(this, "getviewlist");
        int new_cnt=0;

        if (viewedList.equals("") == true){
            new_cnt = newList.size();
        }else {
            // Every matching pair is counted, so a new id that appears twice in the viewed list is
            // subtracted twice. Example: new [a, b, c] and viewed [b, c, x] give equalcnt 2 and
            // new_cnt 1.
            int equalcnt = 0;
            for (String newItem : newList){
                for (String viewedItem : viewedList){
                    if (newItem.equals(viewedItem)) equalcnt +=1;
                }
            }
            new_cnt = newList.size() - equalcnt;
        }

        // A zero count hides the badge; the text is set in both branches so it is current when the
        // badge shows again.
        if (new_cnt == 0) {
            newCountView.setVisibility(View.GONE);
            newCountView.setText(new_cnt +"");
        } else {
            newCountView.setVisibility(View.VISIBLE);
            newCountView.setText(new_cnt +"");
        }
    }

    protected void initViews() {
        // Must run before login, which reads prefs; onCreate calls it before onResume runs, which
        // keeps that order.
        prefs = getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        faxNumView = findViewById(R.id.main_faxnum);
        newFaxNumView = findViewById(R.id.main_newfaxnum);
        newCountView = findViewById(R.id.new_cnt); // 안읽은 문자 갯수 표현
    }

    // email 값을 넘겨 PwPopup 비밀번호 팝업 실행
    public void openPwPopup() {
        Intent intent = new Intent(this, PwPopup.class);
        intent.putExtra("email", email);
        startActivity(intent);
    }

    // 메인메뉴 접속 실행과 함께 동시 실행하는 로그인 정보 교환 기능
    void login() {
        String uid = getIntent().getStringExtra("id");
        // The credentials come from the launching intent. A stored Token replaces them with an
        // auto-login parameter. Values are encoded here and the body is sent with "resend"; a
        // missing extra goes as "null", which the server refuses.
        String upw = getIntent().getStringExtra("pass");
        // With a stored Token, the id and password are not sent at all.
        String token = prefs.getString("Token", null);
        String uuid = this.getDeviceUuid(this);

        Intent intent = new Intent(this, New_SKBMain.class);

        String param;
        if(token == null) {
            param = "uid=" + HttpsPostTask.encode(String.valueOf(uid)) + "&upw=" + HttpsPostTask.encode(String.valueOf(upw)) + "&phone_uq_regkey="+ HttpsPostTask.encode(uuid);
        }else{
            param = "autologin_Token=" + HttpsPostTask.encode(token) + "&phone_uq_regkey="+ HttpsPostTask.encode(uuid);
        }
        // 로그인 로직.
        HttpsPostTask task = new HttpsPostTask(this, new LoginInfoHandler(this, token,intent, uid, upw));
        task.execute(getString(R.string.new_nokey), param, "resend");
        HttpsPostTask appInfoTask = new HttpsPostTask(this, new FaxCountHandler(this));
        appInfoTask.execute(getString(R.string.app_info));
        // 읽은 데이터 갯수 표시하기 위한 공식
        updateNewCount();
    }

    // 팩스번호 등록
    public void click_faxnum(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever the fax number view shows at that moment, so an empty view copies empty
        // text.
        ClipData copyData = ClipData.newPlainText("FaxNumber", faxNumView.getText());
        clipboard.setPrimaryClip(copyData);
        Toast.makeText(this, "팩스번호가 클립보드에 복사되었습니다." , Toast.LENGTH_SHORT).show();
    }

    // 웹팩스 페이지 접속
    public void openWebFax() {
        Intent intent = new Intent(this, New_SKBWebFax.class);
        startActivity(intent);
        // This menu is finished and removed from the back stack when the web fax screen opens.
        finish();
    }

    // 전송페이지: 동적 권한 설정 후 접속된 경우.
    public void openSendActivity() {
        Intent mIntent = new Intent(this, SendActivity.class);
        startActivity(mIntent);
    }

    public void setupWebView() {
        webView = findViewById(R.id.main_webview);
        webView.loadUrl("https://mobile.fax-service.example/multi_pop_slider.asp");
        webView.getSettings().setJavaScriptEnabled(true);
        // Static CookieManager setting that applies to every WebView in the process, not just this
        // one.
        CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //SDK 버전 체크
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);   //다른도메인쿠키생성을 가능하게해줌
        }
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new WebViewHandler(this));
    }

    public void main_address(View view) {
        Intent intent = new Intent(this, AddressActivity.class);
        startActivity(intent);
    }

    public void main_callcenter(View view) {
        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:15550100"));
        startActivity(mIntent);
        // Passing 0 for both animations turns off the transition to the dialer.
        overridePendingTransition(0,0);
    }

    public void main_faq(View view) {
        Intent intent = new Intent(this, FAQActivity.class);
        startActivity(intent);
    }

    public void main_faxsend(View view) {
        requestStoragePermissions();
    }

    public void main_notice(View view) {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }

    public void main_receivefax(View view) {
        Intent intent = new Intent(this, ReceiveActivity.class);
        startActivity(intent);
    }

    public void main_sendresult(View view) {
        Intent intent = new Intent(this, SendresultActivity.class);
        startActivity(intent);
    }

    public void main_setting(View view) {
        Intent SettingIntent = new Intent(New_SKBMain.this, Setting.class);
        SettingIntent.putExtra("isRecent", isRecent);
        startActivity(SettingIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_mainmenu);
        intent = getIntent();

        // A "uri" extra from the launching intent goes to SendActivity as "data" before the menu
        // is built, and the menu still loads behind it.
        sharedUriString = intent.getStringExtra("uri");
        if (sharedUriString != null) {
            Intent mIntent = new Intent(this, SendActivity.class);
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.putExtra("data",intent.getStringExtra("uri"));
            startActivity(mIntent);
            sharedUri = null;
        }

        // Runs after the forward, so prefs and views exist before onResume calls login.
        initViews();
        setupWebView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 요청이 취소되면 결과 배열이 비어 있음
        if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    openSendActivity();
                    break;
            }
        } else {
            Toast.makeText(this, "정상적인 앱 실행을 위해 권한을 허용하여 주세요.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        // login runs on every resume, including the first one after onCreate and each return from
        // another screen, so the login, app-info and count requests are sent again each time.
        login();
        super.onResume();
    }

}
