/*
 * Turns the first page of a reload into list rows: it parses the JSON reply, appends one
 * AddressItem per element of "list" to the fragment's shared items, and notifies the adapter once
 * at the end. A reply whose dbRet is "-1" ends it with the list left empty.
 */
package com.belviria.SKB.Mobile.address;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FragmentPageCallback implements HttpsPostTask.ResultCallback {
    final AddressListFragment fragment;

    FragmentPageCallback(AddressListFragment addressListFragment) {
        this.fragment = addressListFragment;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // A failed request (null) leaves the list as reload left it, which is empty.
        if (result == null) {
            return;
        }
        JSONObject object = new JSONObject(result);
        if (object.getString("dbRet").equals("-1")) {
            object.getString("dbMsg").equals("no data");
            return;
        }
        JSONArray jsonArray = object.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jSONObject = jsonArray.getJSONObject(i);
            // Each row's fields pass through the fragment's scratch fields before the item is
            // built. getString throws JSONException on a missing key, which stops the loop with
            // earlier rows added but not yet shown.
            this.fragment.id = jSONObject.getString("intID");
            this.fragment.refId = jSONObject.getString("intRefID");
            this.fragment.name = jSONObject.getString("strName");
            this.fragment.faxNum = jSONObject.getString("strFaxNum");
            this.fragment.tel = jSONObject.getString("strTel");
            this.fragment.htel = jSONObject.getString("strHtel");
            this.fragment.email = jSONObject.getString("strEmail");
            this.fragment.comName = jSONObject.getString("strcomname");
            this.fragment.groupName = jSONObject.getString("groupname");
            this.fragment.items.add(new AddressItem(this.fragment.id, this.fragment.refId, this.fragment.name, this.fragment.faxNum, this.fragment.tel, this.fragment.htel, this.fragment.email, this.fragment.comName, this.fragment.groupName));
        }
        this.fragment.adapter.notifyDataSetChanged();
    }
}
