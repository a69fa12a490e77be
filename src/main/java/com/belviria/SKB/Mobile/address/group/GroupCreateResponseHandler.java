/*
 * Handles the server's reply to addGroup. On dbRet "1" it inserts a new row at the top of data,
 * with the returned groupid, the name the user typed and a count of "0", then redraws the list.
 * Any other dbRet shows the server's dbMsg as a toast.
 */
package com.belviria.SKB.Mobile.address.group;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class GroupCreateResponseHandler implements HttpsPostTask.ResultCallback {
    final AddressGroupActivity activity;
    final String groupName;

    GroupCreateResponseHandler(AddressGroupActivity addressGroupActivity, String groupName) {
        this.activity = addressGroupActivity;
        this.groupName = groupName;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return; // a failed request: the task shows its network toast
        JSONObject jSONObject = new JSONObject(result);
        if (jSONObject.getString("dbRet").equals("1")) {
            Toast.makeText(this.activity, "생성되었습니다.", Toast.LENGTH_SHORT).show();
            // Index 0 puts the new group first; the name comes from the request, not from the
            // reply.
            this.activity.data.add(0, new AddressGroupItem(jSONObject.getString("groupid"), this.groupName, "0"));
            this.activity.groupAdapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(this.activity, jSONObject.getString("dbMsg"), Toast.LENGTH_SHORT).show();
    }
}
