package com.belviria.SKB.Mobile.multisend.address.list;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces items with the search results. searchAddress empties items before each request, but
 * every keystroke sends one, so a reply replaces what earlier replies put there; replies come in
 * the order of their requests, so the last typed text's results stay.
 */
class SearchResultCallback implements HttpsPostTask.ResultCallback {
    final AddressListActivity activity;

    SearchResultCallback(AddressListActivity addressListActivity) {
        activity = addressListActivity;
    }

    public void onResult(String val) throws JSONException {
        if (val == null) return; // a failed request: the task shows its network toast
        JSONObject jsonObject = new JSONObject(val);
        activity.items.clear();
        // On dbRet "-1" nothing matched: the list searchAddress emptied is shown empty.
        if (jsonObject.getString("dbRet").equals("-1")) {
            jsonObject.getString("dbMsg").equals("no data");
            activity.adapter.notifyDataSetChanged();
            return;
        }
        JSONArray resultArray = jsonObject.getJSONArray("list");
        for (int cnt = 0; cnt < resultArray.length(); cnt++) {
            JSONObject mainObject = resultArray.getJSONObject(cnt);
            activity.name = mainObject.getString("strName");
            activity.faxNumber = mainObject.getString("strFaxNum");
            activity.addressId = mainObject.getString("intID");
            activity.items.add(new AddressItem(activity.name, activity.faxNumber, activity.addressId));
        }
        // The adapter is notified directly here, not through runOnUiThread as in the first-page
        // and scroll callbacks.
        activity.adapter.notifyDataSetChanged();
    }
}
