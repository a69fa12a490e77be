/*
 * Parses the first page reply, appends each row as an AddressItem to the activity's list, then
 * refreshes the adapter on the UI thread.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirstPageCallback implements HttpsPostTask.ResultCallback {
    final AddressListActivity activity;

    FirstPageCallback(AddressListActivity addressListActivity) {
        activity = addressListActivity;
    }

    public void onResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // A dbRet of "-1" leaves the list untouched and skips the refresh.
        if (jsonObject.getString("dbRet").equals("-1")) {
            jsonObject.getString("dbMsg").equals("no data");
            return;
        }
        JSONArray resultArray = jsonObject.getJSONArray("list");
        // A missing key makes getString throw JSONException out of onResult, leaving rows already
        // added in items but not yet shown.
        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject mainObject = resultArray.getJSONObject(i);
            activity.name = mainObject.getString("strName");
            activity.faxNumber = mainObject.getString("strFaxNum");
            activity.addressId = mainObject.getString("intID");
            activity.items.add(new AddressItem(activity.name, activity.faxNumber, activity.addressId));
        }
        // runOnUiThread runs the refresh at once when already on the main thread, otherwise posts
        // it there.
        activity.runOnUiThread(new FirstPageRefreshRunnable(this));
    }
}
