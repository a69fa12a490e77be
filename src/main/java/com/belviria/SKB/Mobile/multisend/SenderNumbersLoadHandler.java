/*
 * Turns the sender-numbers reply into the sender dropdown. Each callbackNum entry becomes an item
 * of a CallbackNumberAdapter set on the sendNumInput spinner. A SenderNumberSelectedListener then
 * keeps activity.senderNumber in step with the user's choice. getString throws if strFaxNum is
 * missing.
 */
package com.belviria.SKB.Mobile.multisend;

import android.widget.Spinner;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.userfile.CallbackNumberAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SenderNumbersLoadHandler implements HttpsPostTask.ResultCallback {
    final SendActivity activity;

    SenderNumbersLoadHandler(SendActivity sendActivity) {
        activity = sendActivity;
    }

    @Override
    public void onResult(String raw) throws JSONException {
        // extract the sender's fax number and the list of callback numbers
        JSONObject json = new JSONObject(raw);
        String strFaxNum = json.getString("strFaxNum");
        JSONArray callbackNums = json.getJSONArray("callbackNum");
        ArrayList<String> callBackNumsArr = new ArrayList<>();

        for(int i = 0; i < callbackNums.length(); i++) {
            callBackNumsArr.add(callbackNums.getString(i));
        }

        // Setup dropdown with the items the user can select from
        CallbackNumberAdapter adapter = new CallbackNumberAdapter(activity, callBackNumsArr);
        Spinner spinner = activity.findViewById(R.id.sendNumInput);
        spinner.setAdapter(adapter);
        // a reload keeps the number already chosen
        int chosen = callBackNumsArr.indexOf(activity.senderNumber);
        if (chosen >= 0) {
            spinner.setSelection(chosen);
        }
        // Set after the adapter, so each reload gets a listener bound to the new adapter, and
        // positions map into the current list.
        spinner.setOnItemSelectedListener(new SenderNumberSelectedListener(this, adapter));
    }
}
