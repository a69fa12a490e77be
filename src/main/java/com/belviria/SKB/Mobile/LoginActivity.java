/*
 * Runs the login screen: it opens the "skb_pref" preferences, shows the first-run popup once,
 * requests a notice popup and sends login requests through HttpsPostTask. attemptLogin uses token
 * login when a "Token" preference was stored, and id/password login otherwise. It hands a
 * LoginResponseCallback the MainMenuActivity intent to use once the response arrives. prefs,
 * prefsEditor, token and context are set in onCreate and must exist before attemptLogin,
 * onActivityResult or onStop run. onStop writes the save-password choice back to the same
 * preferences, and subscribeTopics turns the intID cookie value into push topic names.
 */
package com.belviria.SKB.Mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;

public class LoginActivity extends Activity implements View.OnTouchListener{
    
    /**
     * Package version code, written in onCreate and read elsewhere as a query value; it stays 0
     * until an instance's onCreate has run, and it keeps its old value if the package lookup
     * fails.
     */
    public static int versionCode;
    Context context = null;
    
    boolean flagC = false;
    boolean flagD = false;
        
    public Uri imageUri = null;
    public String imagePath = null;
    
    EditText idField;
    EditText passwordField;
    CheckBox savePasswordCheck;
    
    Button loginButton;
    Button serviceButton;
    
    Intent launchIntent;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    InputMethodManager inputMethodManager;
    /**
     * Stored "Token" preference read once in onCreate; null means id/password login, otherwise
     * attemptLogin sends only the token and skips the field checks.
     */
    String token;
    private boolean popupShown;
    private AlertDialog dialog = null;
    
    /**
     * Only activity results carrying this code (1) trigger the automatic token login in
     * onActivityResult.
     */
    int requestCode = 1;
    
    //로그인 버튼 클릭 or 비밀번호 입력 후 완료 버튼 클릭 시 호출
    void attemptLogin(){
        String id = idField.getText().toString();
        String pw = passwordField.getText().toString();
        Boolean savePassword = savePasswordCheck.isChecked();
        
        // The intent is not started here: it carries this activity's own "uri" launch extra and
        // goes to the callback for use after the response.
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.putExtra("uri", getIntent().getStringExtra("uri"));
        String urlParam = "";
        // Example: id kim, password pw1 and the box checked give uid=<encoded kim>&upw=<encoded
        // pw1>&idpwd_save_flag=2; with a token the body is only autologin_Token=<encoded token>.
        if(token==null){
            //Login 방식 - http 서버호출
            urlParam = "uid=" + HttpsPostTask.encode(id) + "&" + "upw=" + HttpsPostTask.encode(pw);
            if(savePasswordCheck.isChecked()) urlParam += "&idpwd_save_flag=2";
        }else{
            //Login 방식 - token 서버호출
            urlParam="autologin_Token="+HttpsPostTask.encode(token);
        }
        
        //유효성 체크
        if(token==null){
            if(id.length()==0){
                Toast.makeText(context, "아이디를 입력해주세요", Toast.LENGTH_SHORT).show();
                return;
            }
            if(pw.length()==0){
                Toast.makeText(context, "비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String url = getString(R.string.nokey);
        // The callback receives the checkbox state read at the start, the MainMenuActivity intent
        // and the raw, unencoded id and password.
        HttpsPostTask task = new HttpsPostTask(this, "로그인 중...", new LoginResponseCallback(this, savePassword, intent, id, pw));
        // The values are encoded above, so the body goes with "resend" and keeps an "&" in them.
        task.execute(url, urlParam, "resend");
    }

    //캐쉬 클리어 윈도우 설정
    //getCacheDir() Clear Cash
    public void clearCache(Context context, File dirname){
        // A null directory starts from the app cache directory; subdirectories are recursed into
        // and only files are deleted, so the directory tree itself remains.
        if(dirname == null){
            dirname = getCacheDir();
        }
        if(dirname != null){
            File[] fileName = dirname.listFiles();
            try{
                for(int i=0; i<fileName.length; i++){
                    if (fileName[i].isDirectory()){
                        clearCache(context, fileName[i]);
                    }
                    else{
                        fileName[i].delete();
                    }
                }
                // The toast fires once per directory visited, so a cache with two subdirectories
                // shows three toasts; if listFiles returns null, the exception is caught and
                // printed and that directory shows no toast.
                Toast.makeText(context, "캐쉬를 삭제하였습니다", Toast.LENGTH_SHORT).show();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
        
    /**
     * The notice_popup URL reply is handled by NoticePopupCallback; any exception while starting
     * the task is dropped, so the login screen still opens.
     */
    public void showNotice(){
        try{
            HttpsPostTask task = new HttpsPostTask(this, new NoticePopupCallback(this), true);
            task.execute(getString(R.string.notice_popup));
        }catch(Exception e){
        }
    }

    public void subscribeTopics(){
        String cookie = CookieManager.getInstance().getCookie(".webfax.example");

        // Example: a=1&intID=42; b=2 splits on & into a=1 and intID=42; b=2, which is cut at ; to
        // intID=42 and at = to 42, giving topics 42RD and 42SD.
        String[] chOut = cookie.split("&");

        FirebaseInstanceId.getInstance().getToken();
        FirebaseInstanceId.getInstance().getToken();
        for (String aChOut : chOut) {
            if (aChOut.startsWith("intID")) {
                String tempIntID = aChOut.split(";")[0];
                String intID = tempIntID.split("=")[1];
                FirebaseInstanceId.getInstance().getToken();

                String subscribe_rd = intID + "RD";
                String subscribe_sd = intID + "SD";

                // Each element starting with intID is handled, so with several matches all are
                // subscribed but the preferences keep the last one's topic names.
                prefsEditor.putString("receivetopic", subscribe_rd);
                prefsEditor.putString("sendresulttopic", subscribe_sd);
                prefsEditor.commit();

                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(subscribe_rd);
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(subscribe_sd);
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("notice");
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // resultCode and data are ignored: with a stored token the save box is ticked and the
        // token login runs; without one nothing happens.
        if(requestCode == this.requestCode){
            if(token!=null){
                savePasswordCheck.setChecked(true);
                attemptLogin();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main);
        launchIntent = getIntent();
        
        prefs = getSharedPreferences("skb_pref", MODE_PRIVATE); 
        prefsEditor = prefs.edit();
        
        MessageUtil.init(getString(R.string.nokey), 10, 10);
        
        //팝업레이아웃 보여짐여부를 체크한다.
        popupShown = prefs.getBoolean("popup", false);
        // First launch only: the flag is committed right after PopupActivity starts, so later
        // launches skip it however the popup was closed.
        if(!popupShown){
            startActivity(new Intent(this, PopupActivity.class));
            prefsEditor.putBoolean("popup", true);
            prefsEditor.commit();
        }
        
        loginButton = (Button)findViewById(R.id.btn_login);
        serviceButton = (Button)findViewById(R.id.btn_service);

        idField = (EditText)findViewById(R.id.uid);
        TextView ver = (TextView)findViewById(R.id.tv_ver);
        try{
            String version = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            ver.setText("v" + version);
            versionCode = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        passwordField = (EditText)findViewById(R.id.ups);
        
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        savePasswordCheck = (CheckBox)findViewById(R.id.savePs);

        
        context = this;
        token = prefs.getString("Token", null);

        showNotice();
        
        //비밀번호 입력칸 엔터 입력받기
        passwordField.setOnKeyListener(new EnterKeyListener(this));

        //로그인 버튼 처리
        loginButton.setOnClickListener(new LoginButtonListener(this));
         
        //콜센터 버튼 처리
        serviceButton.setOnClickListener(new CallCenterDialogListener(this));

    }
    
    @Override
    protected void onStop(){
        super.onStop();
        // saveps is always rewritten with the checkbox state; the password text is stored only
        // when the box is ticked and removed otherwise, and commit writes before onStop returns.
        if(savePasswordCheck.isChecked()){
            prefsEditor.putString("pass", passwordField.getText().toString());
            prefsEditor.putBoolean("saveps", savePasswordCheck.isChecked());
            
        }else{
            prefsEditor.putBoolean("saveps", savePasswordCheck.isChecked());
            prefsEditor.remove("pass");
        }
        prefsEditor.commit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // isSelected is the selected state, not focus; unless both fields are selected, a touch
        // reaching the activity hides the keyboard from both field windows.
        if(idField.isSelected() && passwordField.isSelected()){
                
        }else{
            imm.hideSoftInputFromWindow(idField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Returning false leaves every touch unconsumed, so normal handling continues.
        return false;
    }
    
}
