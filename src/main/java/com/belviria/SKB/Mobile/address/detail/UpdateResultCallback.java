/*
 * Handles the edit response. On dbRet "1" it toasts and copies the edited values into the display
 * text views, so the screen matches what was posted without reloading; otherwise it toasts the
 * server's dbMsg, and the text views keep their old values. A null result returns at once.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResultCallback implements HttpsPostTask.ResultCallback {
    final AddressDetaliActivity activity;

    UpdateResultCallback(AddressDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String v) throws JSONException {
        if (v == null) return; // a failed request: the task shows its network toast
        JSONObject json = new JSONObject(v);
        if (json.getString("dbRet").equals("1")) {
            // Shows what setEditMode sent: an empty name, company or fax field kept the old value.
            Toast.makeText(activity, "수정되었습니다.", Toast.LENGTH_SHORT).show();
            activity.nameText.setText(activity.valueOrOriginal(activity.nameEdit, "name"));
            activity.comNameText.setText(activity.valueOrOriginal(activity.comNameEdit, "comname"));
            activity.faxText.setText(activity.valueOrOriginal(activity.faxEdit, "faxnum"));
            // Tel, mobile and email are copied as typed, so a cleared field now shows empty,
            // matching the empty value that was sent.
            activity.telText.setText(activity.telEdit.getText().toString());
            activity.htelText.setText(activity.htelEdit.getText().toString());
            activity.emailText.setText(activity.emailEdit.getText().toString());

        } else {

            Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();

        }
    }
}
