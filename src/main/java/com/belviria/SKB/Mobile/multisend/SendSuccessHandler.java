package com.belviria.SKB.Mobile.multisend;

import android.content.Intent;
import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once the send reply arrives with dbRet 1, opens the send result screen and closes this one. A
 * refusal shows the server's message instead; a failed request (null) was already told by the task.
 */
class SendSuccessHandler implements HttpsPostTask.ResultCallback {
    final SendActivity activity;

    SendSuccessHandler(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String raw) throws JSONException {
        if (raw == null) return;
        // parsing throws if the response is not valid JSON
        JSONObject json = new JSONObject(raw);
        if (!json.getString("dbRet").equals("1")) {
            Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent sendResultIntent = new Intent(activity.context, SendresultActivity.class);
        activity.startActivity(sendResultIntent);
        // Finishing after startActivity removes this screen from the back stack.
        activity.finish();
    }
}
