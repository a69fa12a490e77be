package com.belviria.SKB.Mobile.multisend;

import android.content.Intent;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once the send reply arrives, opens the send result screen and closes this one.
 */
class SendSuccessHandler implements HttpsPostTask.ResultCallback {
    final SendActivity activity;

    SendSuccessHandler(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String raw) throws JSONException {
        // parsing throws if the response is not valid JSON
        new JSONObject(raw);

        Intent sendResultIntent = new Intent(activity.context, SendresultActivity.class);
        activity.startActivity(sendResultIntent);
        // Finishing after startActivity removes this screen from the back stack.
        activity.finish();
    }
}
