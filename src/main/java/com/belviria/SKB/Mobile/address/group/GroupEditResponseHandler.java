/*
 * Handles the server's reply to updateGroup. On dbRet "1" it writes the new name into the item at
 * the stored position and redraws that one row. Other dbRet values show dbMsg as a toast, and a
 * null result returns with no change.
 */
package com.belviria.SKB.Mobile.address.group;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class GroupEditResponseHandler implements HttpsPostTask.ResultCallback {
    final AddressGroupActivity activity;
    final String groupName;
    final int position;

    GroupEditResponseHandler(AddressGroupActivity addressGroupActivity, int position, String groupName) {
        this.activity = addressGroupActivity;
        this.position = position;
        this.groupName = groupName;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return; // a failed request: the task shows its network toast
        JSONObject jSONObject = new JSONObject(result);
        if (jSONObject.getString("dbRet").equals("1")) {
            Toast.makeText(this.activity, "수정되었습니다.", Toast.LENGTH_SHORT).show();
            this.activity.data.get(this.position).setGroupName(this.groupName);
            // Only the name changed, so notifyItemChanged rebinds the one row instead of the whole
            // list.
            this.activity.groupAdapter.notifyItemChanged(this.position);
            return;
        }
        Toast.makeText(this.activity, jSONObject.getString("dbMsg"), Toast.LENGTH_SHORT).show();
    }
}
