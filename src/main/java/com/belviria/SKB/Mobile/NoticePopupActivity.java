/*
 * Shows a notice page from the launch intent's "url" extra in a WebView and, when confirmed,
 * stores how long to keep it hidden. onCreate reads the "visible_date" and "url" extras and keeps
 * outside touches from closing the screen. It then loads the page and attaches
 * NoticeWebChromeClient, NoticeWebViewClient and a close listener. onCheck writes the hide value
 * and finishes, and cookie syncing starts and stops with the lifecycle.
 */
package com.belviria.SKB.Mobile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticePopupActivity extends Activity{

    TextView messageView;
    WebView popupWebView;
    
    CheckBox todayCheckBox;
    ImageButton exitButton;
    
    ProgressDialog progressDialog;
    
    int sdkVersion;
    /**
     * Days added to today's number in onCheck; 1 when the launch intent has no visible_date extra.
     */
    int visibleDays;
    int popupId;
    
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    //팝업화면에서 확인 버튼 눌릴 경우 처리
    public void onCheck(View v){
        prefs = getSharedPreferences("skb_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Plain integer addition on the eight-digit yyyyMMdd number, not calendar arithmetic, so
        // code reading checkpopup must compare it the same way; loop_off_noti is reset to false
        // alongside it.
        int checkpopup = Integer.parseInt(today)+visibleDays;
        prefsEditor.putInt("checkpopup", checkpopup);
        prefsEditor.putBoolean("loop_off_noti", false);
        prefsEditor.commit();
        prefsEditor.apply();
        
        this.finish();
    }
    
    @TargetApi(11)
    @Override
    public void onCreate(Bundle savedInstanceState){
           super.onCreate(savedInstanceState);
           
           sdkVersion = android.os.Build.VERSION.SDK_INT;
           // setFinishOnTouchOutside exists only from API 11, so older versions skip the call.
           if(sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB){
                   setFinishOnTouchOutside(false);
           }
           
           setContentView(R.layout.activity_notice_popup);
           
           messageView = (TextView)findViewById(R.id.popup_text);
           
           Intent intent = getIntent();
           visibleDays = intent.getIntExtra("visible_date", 1);
           messageView.setText("오늘하루 그만보기");
           
           todayCheckBox = (CheckBox)findViewById(R.id.chk_popup);
           exitButton = (ImageButton)findViewById(R.id.exit);
           popupWebView = (WebView)findViewById(R.id.popupweb);

           String url = intent.getStringExtra("url");
           
           popupWebView.loadUrl(url);
           popupWebView.getSettings().setJavaScriptEnabled(true);
           popupWebView.getSettings().setBuiltInZoomControls(true);
           popupWebView.getSettings().setSupportZoom(false);
           popupWebView.getSettings().setUseWideViewPort(true);
           popupWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
           popupWebView.getSettings().setLoadsImagesAutomatically(true);
           popupWebView.setHorizontalScrollBarEnabled(false);
           popupWebView.setVerticalScrollBarEnabled(false);
           popupWebView.setWebChromeClient(new NoticeWebChromeClient(this));
           // The client is also given the URL that was loaded.
           popupWebView.setWebViewClient(new NoticeWebViewClient(this, url));
           
           exitButton.setOnClickListener(new NoticeCloseListener(this));
    }
    
    @Override
    protected void onPause(){
           super.onPause();
           CookieSyncManager.getInstance().stopSync();
    }
    @Override
    protected void onResume(){
           super.onResume();
           CookieSyncManager.getInstance().startSync();
    }
    @Override
    protected void onStart(){
           super.onStart();
           // onStart runs before onResume, so the sync manager exists when onResume and onPause
           // call getInstance.
           CookieSyncManager.createInstance(this);
    }
}
