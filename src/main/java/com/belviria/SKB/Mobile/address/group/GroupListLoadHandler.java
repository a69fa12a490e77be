/*
 * Fills the activity's group list from the first load. A dbRet of "-1" returns without adding
 * rows. Otherwise each entry of list becomes an AddressGroupItem, appended to data in reply order,
 * and the adapter is notified once after the loop. A missing key throws JSONException out of
 * onResult.
 */
package com.belviria.SKB.Mobile.address.group;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupListLoadHandler implements HttpsPostTask.ResultCallback {
    final AddressGroupActivity activity;

    GroupListLoadHandler(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            JSONObject jSONObject = new JSONObject(result);
            String dbRet = jSONObject.getString("dbRet");
            if (dbRet.equals("-1")) {
                String dbMsg = jSONObject.getString("dbMsg");
                if (dbMsg.equals("no data")) {
                }
                return;
            }
            JSONArray jSONArray = jSONObject.getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                // The activity fields are overwritten for each entry; with three entries, they
                // hold the third entry's values after the loop.
                this.activity.groupId = jSONObject2.getString("groupID");
                this.activity.groupName = jSONObject2.getString("strGroupName");
                this.activity.count = jSONObject2.getString("count");
                this.activity.data.add(new AddressGroupItem(this.activity.groupId, this.activity.groupName, this.activity.count));
            }
            this.activity.groupAdapter.notifyDataSetChanged();
        }
    }
}
