/*
 * Appends a later page of addresses, requested by AddressScrollListener, to the activity's list
 * and refreshes the adapter on the UI thread.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScrollLoadCallback implements HttpsPostTask.ResultCallback {
    final AddressScrollListener scrollListener;

    ScrollLoadCallback(AddressScrollListener addressScrollListener) {
        scrollListener = addressScrollListener;
    }

    public void onResult(String val) throws JSONException {
        // A null reply adds nothing; activity.page stays at the value the listener already raised
        // it to.
        if (val != null) {
            JSONObject jsonObject = new JSONObject(val);
            // "-1" means the page had no rows: items and the display stay as they are.
            if (jsonObject.getString("dbRet").equals("-1")) {
                jsonObject.getString("dbMsg").equals("no data");
                return;
            }
            JSONArray resultArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject mainObject = resultArray.getJSONObject(i);
                scrollListener.activity.name = mainObject.getString("strName");
                scrollListener.activity.faxNumber = mainObject.getString("strFaxNum");
                scrollListener.activity.addressId = mainObject.getString("intID");
                // Rows go after those already shown, so earlier pages stay in place.
                scrollListener.activity.items.add(new AddressItem(
                    scrollListener.activity.name, scrollListener.activity.faxNumber, scrollListener.activity.addressId));
            }
            scrollListener.activity.runOnUiThread(new ScrollPageRefreshRunnable(this));
        }
    }
}
