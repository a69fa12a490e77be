/*
 * Collects address groups from a JSON reply into two caller-supplied lists and hands them back to
 * the activity with the caller's key. Ids and names are appended pairwise, so index i in both
 * lists names the same group; entries already present stay in front.
 */
package com.belviria.SKB.Mobile.address;

import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupListCallback implements HttpsPostTask.ResultCallback {
    final AddressActivity activity;
    final ArrayList groupIds;
    final ArrayList groupNames;
    final String key;

    GroupListCallback(AddressActivity addressActivity, ArrayList groupIds, ArrayList groupNames, String key) {
        this.activity = addressActivity;
        this.groupIds = groupIds;
        this.groupNames = groupNames;
        this.key = key;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            JSONObject object = new JSONObject(result);
            if (object.getString("dbRet").equals("-1")) {
                object.getString("dbMsg").equals("no data");
                return;
            }
            JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jSONObject = jsonArray.getJSONObject(i);
                this.groupIds.add(jSONObject.getString("groupID"));
                this.groupNames.add(jSONObject.getString("strGroupName"));
            }
            // Reached only for a non-null reply whose dbRet is not "-1"; otherwise the activity is
            // not called back.
            this.activity.onGroupListLoaded(this.groupIds, this.groupNames, this.key);
        }
    }
}
