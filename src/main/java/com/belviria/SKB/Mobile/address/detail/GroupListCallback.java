/*
 * Fills the add form's group spinner from the group list response. Unless the result is null or
 * dbRet is "-1", it appends one AddressGroupItem per "list" row to activity.groups, wraps that
 * same list in a GroupSpinnerAdapter, preselects the group named by the "groupid" extra and then
 * attaches GroupSelectListener.
 */
package com.belviria.SKB.Mobile.address.detail;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.address.group.AddressGroupItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupListCallback implements HttpsPostTask.ResultCallback {
    final AddressAddActivity activity;

    GroupListCallback(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        JSONObject json = null;
        if (result != null) {
            json = new JSONObject(result);
            // dbRet "-1" takes no action, even for dbMsg "no data", so the spinner gets no adapter
            // here and groupId keeps its initial value.
            if (json.getString("dbRet").equals("-1")) {
                if (json.getString("dbMsg").equals("no data")) {

                }

            } else {

                JSONObject obj= new JSONObject(result);

                JSONArray arr = obj.getJSONArray("list");

                for(int i=0; i<arr.length(); i++){

                    JSONObject row = arr.getJSONObject(i);

                    AddressGroupItem group = new AddressGroupItem(row.getString("groupID")
                            , row.getString("strGroupName"), null);

                    activity.groups.add(group);
                }

                GroupSpinnerAdapter adptr = new GroupSpinnerAdapter(activity, activity.groups);
                activity.groupSpinner.setAdapter(adptr);

                // findPosition returns 0, the first group, when the "groupid" extra is null or
                // matches no group.
                int selectedGroup = adptr.findPosition(activity.getIntent().getStringExtra("groupid"));

                activity.groupSpinner.setSelection(selectedGroup);

                activity.groupSpinner.setOnItemSelectedListener(new GroupSelectListener(this, adptr));

            }
        }

    }
}
