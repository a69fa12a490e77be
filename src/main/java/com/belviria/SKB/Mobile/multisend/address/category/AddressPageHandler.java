/*
 * Appends the next page of search results to the same address list when a scroll reaches the
 * bottom. It parses the reply like the first-page handler but never empties the list. It posts the
 * adapter refresh to the UI thread through NotifyAddressAdapterRunnable.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.multisend.address.list.AddressItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressPageHandler implements HttpsPostTask.ResultCallback {

    final AddressScrollListener scrollListener;

    AddressPageHandler(AddressScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onResult(String result) throws JSONException {
        String code;
        // A null reply and a -1 reply both leave the list and adapter untouched, while the
        // activity's page stays at the value the scroll listener raised.
        if (result != null) {
            JSONObject resultObj = new JSONObject(result);

            if (resultObj.getString("dbRet").equals("-1")) {
                code = resultObj.getString("dbMsg");
                if (code.equals("no data")) {

                }
            } else {
                JSONArray jsonArray = resultObj.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    scrollListener.activity.addressName = jsonObj.getString("strName");
                    scrollListener.activity.addressFax = jsonObj.getString("strFaxNum");
                    scrollListener.activity.addressId = jsonObj.getString("intID");
                    scrollListener.activity.addresses.add(new AddressItem(scrollListener.activity.addressName, scrollListener.activity.addressFax, scrollListener.activity.addressId));
                }
                // Posted once after all rows of the page are added, so the list is redrawn a
                // single time per page.
                scrollListener.activity.runOnUiThread(new NotifyAddressAdapterRunnable(this));
            }
        }
    }
}
