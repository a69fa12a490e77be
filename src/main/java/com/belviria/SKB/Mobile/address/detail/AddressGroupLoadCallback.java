/*
 * Parses the server's group list for the address detail screen and shows a group picker. If dbRet
 * is anything but "-1", each entry's groupID and strGroupName are appended to the two caller-owned
 * lists in the same order, and the activity is asked to show a picker over them. A null result or
 * a dbRet of "-1" leaves the lists as they are and shows nothing.
 */
package com.belviria.SKB.Mobile.address.detail;

import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressGroupLoadCallback implements HttpsPostTask.ResultCallback {
    final AddressDetaliActivity activity;
    /**
     * Entries are appended, not replaced, so index i here pairs with index i in groupNames.
     */
    final ArrayList groupIds;
    final ArrayList groupNames;

    AddressGroupLoadCallback(AddressDetaliActivity activity, ArrayList groupIds, ArrayList groupNames) {
        this.activity = activity;
        this.groupIds = groupIds;
        this.groupNames = groupNames;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            String dbRet = new JSONObject(result).getString("dbRet");
            if (dbRet.equals("-1")) {
                String dbMsg = new JSONObject(result).getString("dbMsg");
                if (dbMsg.equals("no data")) {
                }
            } else {
                // The raw string is parsed again for each key, and a missing list key throws
                // JSONException out of onResult.
                JSONArray list = new JSONObject(result).getJSONArray("list");
                for (int i=0; i<list.length();i++){
                    JSONObject jsonObject = list.getJSONObject(i);
                    groupIds.add(jsonObject.getString("groupID"));
                    groupNames.add(jsonObject.getString("strGroupName"));
                }
                activity.showGroupPicker(groupIds, groupNames);
            }

        }
    }
}
