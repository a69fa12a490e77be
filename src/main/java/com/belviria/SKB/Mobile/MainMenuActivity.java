/*
 * Main menu screen shown after login. onCreate wires the views, starts a version check and
 * forwards any "uri" extra straight to UploadActivity. It then binds each button to a listener
 * that holds this activity and uses its fields, such as webIntent, faxNumberView, recentEnabled
 * and backPressed. Every onResume posts the login again through HttpsPostTask so LoginInfoCallback
 * can refresh the fax number and new-message count. The send button runs a storage permission
 * check that ends in a document picker, whose pick goes to UploadActivity with the launching
 * intent's id, pass and cookie. Back must be pressed twice within two seconds to close.
 */
package com.belviria.SKB.Mobile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belviria.SKB.Mobile.Renewal.New_SKBMain;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("deprecation")
public class MainMenuActivity extends Activity {
    public Button recvButton;
    public Button sendButton;
    public Button resultButton;
    public Button addrButton;
    public Button backButton;
    public Button settingButton;

    public TextView faxNumberView;
    public TextView newCountView;
    public TextView versionView;

    /**
     * The intent that opened this screen; its id, pass, cookie and uri extras feed the intents
     * built here.
     */
    public Intent launchIntent;
    /**
     * Shared by the result and address listeners, each overwriting "movepg" before starting it
     * with request code 2.
     */
    public Intent webIntent;
    public Intent pickIntent;
    public Intent sendFaxIntent;
    public Intent recentIntent;

    public String serverAddress;

    public static Context appContext;

    public boolean ready = true;
    public String uriData = null;
    /**
     * True from a first Back press until ResetBackPressHandler clears it two seconds later.
     */
    boolean backPressed = false;
    /**
     * Set to false when the server reports a newer version, and passed to Setting as "isRecent".
     */
    boolean recentEnabled = true;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * On Android 6.0 and later, a missing read permission leads to a request for read and write
     * with request code 1, and onRequestPermissionsResult opens the picker after the grant. In
     * every other case the picker opens at once.
     */
    final void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, 1);
            } else {
                onStorageReady();
            }
        } else {
            onStorageReady();
        }
    }

    public void Click_test(View v){
        startActivity( new Intent(this, New_SKBMain.class) );
    }

    /**
     * Must run before anything reads prefs, the views or the intents, since it assigns them all;
     * onCreate calls it right after setContentView.
     */
    protected void initViews() {
        /*                     데이터를 초기화 해준다.                     */
        prefs = getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        /*                     버튼으로 연결지어 준다.                      */
        resultButton = (Button) findViewById(R.id.result_btn);
        settingButton = (Button) findViewById(R.id.setting_btn);
        recvButton = (Button) findViewById(R.id.recv_btn);
        addrButton = (Button) findViewById(R.id.addr_btn);
        sendButton = (Button) findViewById(R.id.send_btn);

        /*            TextView 와 TextView 상태 변경           */
        faxNumberView = (TextView) findViewById(R.id.faxnum_btn);
        newCountView = (TextView) findViewById(R.id.newcount);
        newCountView.setTextSize(12);
        newCountView.setTypeface(null, Typeface.BOLD);
        newCountView.setTextColor(Color.parseColor("#000000"));
        newCountView.setBackgroundResource(R.drawable.new_count);

        versionView = (TextView) findViewById(R.id.version);
        // Styled like the count badge with the text "N"; VersionCheckTask makes it visible when a
        // newer version exists.
        versionView.setText("N");
        versionView.setTextSize(12);
        versionView.setTypeface(null, Typeface.BOLD);
        versionView.setTextColor(Color.parseColor("#000000"));
        versionView.setBackgroundResource(R.drawable.new_count);
        
        /*                 Home  버튼 객체 선언 및 여러 Intent 선언              */
        backButton = (Button) findViewById(R.id.back);

        launchIntent = getIntent();
        webIntent = new Intent(this, MainWeb.class);
        pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        sendFaxIntent = new Intent(this, Setting.SendFax.class);
        recentIntent = new Intent(this, LoginActivity.class);

        /*            MainWeb page 로 넘어가기 위해 id, pass 값과 해당 값을 검증하기 위한 쿠키 값을 가져옴          */
        webIntent.putExtra("id", launchIntent.getStringExtra("id"));
        webIntent.putExtra("pass", launchIntent.getStringExtra("pass"));
        webIntent.putExtra("cookie", launchIntent.getStringExtra("cookie"));

        /*            SendFax 페이지로 넘어가기 위해 진입 시 필요한 파라미터들을 받아 옴         */
        sendFaxIntent.putExtra("id", launchIntent.getStringExtra("id"));
        sendFaxIntent.putExtra("pass", launchIntent.getStringExtra("pass"));
        sendFaxIntent.putExtra("cookie", launchIntent.getStringExtra("cookie"));
        sendFaxIntent.putExtra("movepg", "6");


        serverAddress = "0.0.0.0";
    }

    /**
     * 로그인 설정을 확인한다.
     */
    void requestLogin() {
        // A stored token takes priority and is sent alone as autologin_Token; without one, the id
        // and pass from the launching intent are sent.
        String id = getIntent().getStringExtra("id");
        String pass = getIntent().getStringExtra("pass");
        String postData = "";

        String token = prefs.getString("Token", null);
        Intent firstIntent = new Intent(this, MainMenuActivity.class);

        if (token == null)
            postData = "uid=" + formEncode(id) + "&upw=" + formEncode(pass);
        else
            postData += "autologin_Token=" + formEncode(token);

        // The reply goes to LoginInfoCallback, which updates the fax number and new-count views.
        new HttpsPostTask( this, new LoginInfoCallback(this) ).execute(getString(R.string.nokey), postData, "resend" );
    }

    /**
     * EUC-KR form encoding, as the server decodes it, keeps values from splitting fields, e.g.
     * "a&b c" becomes "a%26b+c". The body is sent with "resend", so the task does not encode it
     * again. A missing value goes as "null".
     */
    private static String formEncode(String value) {
        if (value == null)
            return "null";
        return HttpsPostTask.encode(value);
    }

    public void onStorageReady(){
        // The picked document comes back under request code 3 and goes on to UploadActivity.
        pickIntent.setType("*/*");
        startActivityForResult(pickIntent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Request code 3 is a picked item whose URI is forwarded to UploadActivity with the login
        // extras.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case 3:
                    if(resultCode == RESULT_OK) {
                        Intent newIntent = new Intent(this, UploadActivity.class);
                        // The picked item's URI travels as a string; getData() must be non-null
                        // here or toString() throws.
                        newIntent.putExtra( "data", i.getData().toString() );
                        newIntent.putExtra("id", launchIntent.getStringExtra("id"));
                        newIntent.putExtra("pass", launchIntent.getStringExtra("pass"));
                        newIntent.putExtra("cookie", launchIntent.getStringExtra("cookie"));
                        startActivity(newIntent);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * onCreate() 함수이다.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainmenu);
        // Read by the push service, which refreshes this menu's login info on every message.
        appContext = this;

        initViews();

        new VersionCheckTask().execute();

        // A "uri" extra sends its value straight to UploadActivity as "data", without the login
        // extras that the picker path adds.
        uriData = launchIntent.getStringExtra("uri");
        if (uriData != null) {
            Intent i = new Intent( this, UploadActivity.class);
            i.putExtra( "data", launchIntent.getStringExtra( "uri" ) );
            startActivity( i );
        }

        recvButton.setOnClickListener( new ReceivePageListener( this ) );
        faxNumberView.setOnClickListener( new CopyFaxNumberListener( this ) );
        resultButton.setOnClickListener( new SendResultPageListener( this ) );
        addrButton.setOnClickListener( new AddressPageListener( this ) );
        sendButton.setOnClickListener(new StoragePermissionListener( this ) );
        settingButton.setOnClickListener( new OpenSettingListener( this ) );

        // onKeyDown posts message 0 to this handler, so it must exist before the first Back press.
        handler = new ResetBackPressHandler( this );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 4 match the cases in onOptionsItemSelected.
        menu.add(0, 1, 0, "Exit Program");
        menu.add(0, 2, 0, "Clear Cache");
        menu.add(0, 3, 0, "Refresh");
        menu.add(0, 4, 0, "Logout");
        return super.onCreateOptionsMenu(menu);
    }

    private Handler handler;

    /**
     * 뒤로가기 클릭시
     * 2 초 이내에 뒤로가기 버튼을 한번 더 클릭시 앱 종료
     * 매시지를 보여줌
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The toast is built for every key but shown only on a first Back press; a second Back
        // inside the window finishes the activity.
        Toast toast = Toast.makeText(getApplicationContext(), "'뒤로가기'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                toast.show();
                backPressed = true;
                // After 2000 ms, message 0 makes the handler clear backPressed. Two presses 2.5
                // seconds apart therefore each just show the toast.
                handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                toast.cancel();
                finish();
                toast.cancel();
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*                     옵션 메뉴(끝내기, 캐시삭제, repeat, 로그아웃)에 따른 행동설정                        */
        switch (item.getItemId()) {

            case 1:

                // Exit sends the task to the background and then kills this app's own process.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
                break;

            case 2:

                // Cache clearing calls clearCache on a new LoginActivity object, passing this
                // activity and its cache folder.
                new LoginActivity().clearCache(this, this.getCacheDir());

                break;

            case 3:

                // Refresh posts the login again so the fax number and count are updated.
                requestLogin();
                break;
            case 4:

                Setting.logout(this );
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the read permission requested in
        // checkStoragePermission; the picker opens even if write is denied.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    onStorageReady();
                break;
            }
        } else {
            Toast.makeText(this, "정상적인 앱 실행을 위해 권한을 허용하여 주세요.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first one after onCreate, so the
        // count refreshes each time.
        requestLogin();
    }

    /**
     * Off the main thread, posts ostype=2&app=2 to the update server. It returns the reply's first
     * line, or null when the URL or any I/O step fails.
     */
    private class VersionCheckTask extends AsyncTask<Void, Void, String> {
        boolean cancelled = false;

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("http://app.vendor.example/latest/app_info.asp");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");

                // **set http header
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // **send request
                DataOutputStream request = new DataOutputStream(conn.getOutputStream());
                request.writeBytes("ostype=2&app=2");
                request.flush();
                request.close();
                // **get response
                InputStream is = conn.getInputStream();
                // The reply is read as EUC-KR, and only its first line is kept.
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "euc-kr"));
                String line;
                line = rd.readLine();
                rd.close();

                // **return value
                return line;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String value) {
            if (value == null)
                return;

            // The first line must be an integer, spaces around it aside. Anything else (e.g. an
            // error page) changes nothing either.
            int version;
            try {
                version = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return;
            }
            PackageInfo pinfo = null;
            try {
                pinfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            // A server version above the installed versionCode, e.g. 12 against 11, shows the
            // update badge and makes "isRecent" false for Setting.
            if (pinfo.versionCode < version) {
                versionView.setVisibility(View.VISIBLE);
                recentEnabled = false;
            }
        }

    }
}
