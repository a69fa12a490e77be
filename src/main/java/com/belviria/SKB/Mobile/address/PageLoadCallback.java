/*
 * Appends a later page of entries, requested by AddressScrollListener, to the end of the
 * fragment's shared list, which it reaches through the scroller. It parses the reply the same way
 * the reload callback does but never clears the list, so rows from earlier pages stay in place.
 */
package com.belviria.SKB.Mobile.address;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PageLoadCallback implements HttpsPostTask.ResultCallback {
    final AddressScrollListener scroller;

    PageLoadCallback(AddressScrollListener scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            JSONObject object = new JSONObject(result);
            // An empty page (dbRet "-1") and a null reply both leave the list and the already
            // advanced page number as they are.
            if (object.getString("dbRet").equals("-1")) {
                object.getString("dbMsg").equals("no data");
                return;
            }
            JSONArray jsonArray = object.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jSONObject = jsonArray.getJSONObject(i);
                scroller.fragment.id = jSONObject.getString("intID");
                scroller.fragment.refId = jSONObject.getString("intRefID");
                scroller.fragment.name = jSONObject.getString("strName");
                scroller.fragment.faxNum = jSONObject.getString("strFaxNum");
                scroller.fragment.tel = jSONObject.getString("strTel");
                scroller.fragment.htel = jSONObject.getString("strHtel");
                scroller.fragment.email = jSONObject.getString("strEmail");
                scroller.fragment.comName = jSONObject.getString("strcomname");
                scroller.fragment.groupName = jSONObject.getString("groupname");
                scroller.fragment.items.add(new AddressItem(scroller.fragment.id, scroller.fragment.refId, scroller.fragment.name, scroller.fragment.faxNum, scroller.fragment.tel, scroller.fragment.htel, scroller.fragment.email, scroller.fragment.comName, scroller.fragment.groupName));
            }
            // One notify after the loop redraws the whole list; with 20 rows shown and 20 more
            // parsed, the list then holds 40.
            scroller.fragment.adapter.notifyDataSetChanged();
        }
    }
}
