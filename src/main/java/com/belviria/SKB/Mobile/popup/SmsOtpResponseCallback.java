/*
 * Handles the reply to a code request by storing smsotpseq on the popup for the later reset
 * request, then showing msg. On "success" it builds its own dialog, whose OK reveals the code
 * input through SmsOtpDialogListener. Otherwise it uses showMessageDialog with an OK that leaves
 * the popup open.
 */
package com.belviria.SKB.Mobile.popup;

import android.app.AlertDialog;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsOtpResponseCallback implements HttpsPostTask.ResultCallback {
    final PwPopup popup;
    SmsOtpResponseCallback(PwPopup p) {
        popup = p;
    }

    @Override
    public void onResult(final String result) throws JSONException {

        JSONObject obj = new JSONObject(result);
        String ret = obj.getString("ret");
        String msg = obj.getString("msg");

        // 인증번호 시퀀스를 멤버변수에 전달
        popup.smsOtpSeq = obj.getString("smsotpseq");

        if (ret == "success" || ret.equals("success")) {
            popup.alertBuilder = new AlertDialog.Builder(popup, R.style.Theme_AppCompat_Light_Dialog);
            popup.alertBuilder.setMessage(msg).setCancelable(false).setPositiveButton("확인", new SmsOtpDialogListener(this));
        } else {
            popup.showMessageDialog(msg, false);
        }
        popup.alertBuilder.create().show();
    }
}
