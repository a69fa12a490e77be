/*
 * Shows either a password search form or a password reset form, chosen in onCreate from the
 * intent's "type" extra. The click_ handlers URL-encode form values and post them through
 * HttpsPostTask to addresses held in string resources. Each reply goes to a matching callback:
 * SearchResponseCallback, SmsOtpResponseCallback or PwResetResponseCallback. Those callbacks
 * configure alertBuilder and show the resulting dialog. smsOtpSeq stays empty until a
 * click_smsotptrans reply sets it, and click_smsotp_confirm sends whatever it holds at that
 * moment.
 */
package com.belviria.SKB.Mobile.popup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

public class PwPopup extends Activity {
    LinearLayout searchLayout, resetLayout, closeLayout, smsOtpLayout;
    EditText id1Input, id2Input, id3Input, emailInput, oldPasswordInput, newPasswordInput, newPasswordCheckInput, smsOtpInput;
    TextView resetEmailText, smsOtpTransText, smsOtpText;
    AlertDialog.Builder alertBuilder;
    /**
     * Null when the intent carries no "type" extra, which selects reset mode.
     */
    String type = "";
    /**
     * In reset mode this is replaced by the intent's "email" extra. It is sent as pwdseekemail in
     * both the code request and the reset request.
     */
    String email = "***";
    /**
     * Written by SmsOtpResponseCallback from the server's smsotpseq value.
     */
    String smsOtpSeq = "";

    // 화면 컴포넌트 정의
    @SuppressLint("WrongViewCast")
    public void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.pwsearch_layout);
        resetLayout = (LinearLayout) findViewById(R.id.pwreset_layout);
        closeLayout = (LinearLayout) findViewById(R.id.popup_close);
        smsOtpLayout = (LinearLayout) findViewById(R.id.smsotp_input);
        id1Input = (EditText)  findViewById(R.id.pwsearch_id1);
        id2Input = (EditText)  findViewById(R.id.pwsearch_id2);
        id3Input = (EditText)  findViewById(R.id.pwsearch_id3);
        emailInput = (EditText) findViewById(R.id.pwsearch_email);
        oldPasswordInput = (EditText) findViewById(R.id.pwreset_pwold);
        newPasswordInput = (EditText) findViewById(R.id.pwreset_pwnew);
        newPasswordCheckInput = (EditText) findViewById(R.id.pwreset_pwnew_check);
        smsOtpInput = (EditText) findViewById(R.id.pwreset_smsotp);
        smsOtpText = (TextView) findViewById(R.id.smsotp_text);
        resetEmailText = (TextView) findViewById(R.id.pwreset_email);
        smsOtpTransText = (TextView) findViewById(R.id.pwreset_smsotptrans);
    }

    // 알림 대화상자 구성
    public void showMessageDialog(String msg, Boolean closeFlag) {
        // Only configures alertBuilder; callers must call alertBuilder.create().show() themselves,
        // as the response callbacks do. closeFlag decides, through PopupConfirmListener, whether
        // OK also finishes the activity.
        alertBuilder = new AlertDialog.Builder(PwPopup.this, R.style.Theme_AppCompat_Light_Dialog);
        alertBuilder.setMessage(msg).setCancelable(false).setPositiveButton("확인", new PopupConfirmListener(this, closeFlag));
    }

    // 비밀번호 찾기: 취소 버튼
    public void click_searchcancel(View v) {
        finish();
    }

    // 비밀번호 찾기: 확인 버튼
    public void click_searchconfirm(View v) {
        HttpsPostTask searchTask = new HttpsPostTask(getBaseContext(),
                new SearchResponseCallback(this));

        // The three id parts and the email are each encoded before being joined into the form
        // body, with "resend" passed as the third argument as in the other requests.
        searchTask.execute(getString(R.string.pw_search), "struid1="+HttpsPostTask.encode(id1Input.getText().toString())+"&struid2="+HttpsPostTask.encode(id2Input.getText().toString())+"&struid3="+HttpsPostTask.encode(id3Input.getText().toString())+"&stremail="+HttpsPostTask.encode(emailInput.getText().toString()), "resend");
    }

    // 인증코드 입력창: 확인 버튼
    public void click_smsotp_confirm(View v) {
        HttpsPostTask resetTask = new HttpsPostTask(getBaseContext(),
                new PwResetResponseCallback(this));

        // Sends the old password, the new password twice, the entered code, the stored smsOtpSeq
        // and the email in one body under flag pwd_n_pwdseekemail_change.
        resetTask.execute(getString(R.string.pw_reset),
                "flag=pwd_n_pwdseekemail_change"+
                "&nowstrpwd="+HttpsPostTask.encode(oldPasswordInput.getText().toString())+
                "&newstrpwd1="+HttpsPostTask.encode(newPasswordInput.getText().toString())+
                "&newstrpwd2="+HttpsPostTask.encode(newPasswordCheckInput.getText().toString())+
                "&smsotp="+HttpsPostTask.encode(smsOtpInput.getText().toString())+
                "&smsotpseq="+smsOtpSeq+
                "&pwdseekemail="+HttpsPostTask.encode(email), "resend");
    }

    // 안내 대화상자: 번호 받기 버튼
    public void click_smsotptrans(View v) {
        HttpsPostTask smsOtpTask = new HttpsPostTask(getBaseContext(),
                new SmsOtpResponseCallback(this));

        // Asks the server to send a code for the stored email; the reply handler records the
        // returned smsotpseq.
        smsOtpTask.execute(getString(R.string.pw_reset),
                    "flag=smsotp_get_by_existemail"+
                    "&pwdseekemail="+HttpsPostTask.encode(email), "resend");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup);

        initViews();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        // intent 타입에 따라 팝업 종류 결정
        if (type != null) {
            if (type.equals("search")) {
                // 비밀번호 찾기
                searchLayout.setVisibility(android.view.View.VISIBLE);
                resetLayout.setVisibility(android.view.View.GONE);
                closeLayout.setVisibility(android.view.View.GONE);
            }
        } else {
            // 비밀번호 변경
            searchLayout.setVisibility(android.view.View.GONE);
            resetLayout.setVisibility(android.view.View.VISIBLE);
            email = intent.getStringExtra("email");
            // If the "email" extra is absent, email is null and string concatenation shows the
            // text "null" here.
            resetEmailText.setText(email+"로 인증번호를 발송 합니다.");
        }
    }


    public void pwpop_close(View v) {
        finish();
    }
}
