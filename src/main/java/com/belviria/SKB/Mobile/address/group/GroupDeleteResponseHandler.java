/*
 * Handles the server's reply to deleteGroup. On dbRet "1" it removes the row at the stored
 * position from data and redraws the whole list; otherwise it shows dbMsg as a toast. A null
 * result returns with no change.
 */
package com.belviria.SKB.Mobile.address.group;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class GroupDeleteResponseHandler implements HttpsPostTask.ResultCallback {
    final AddressGroupActivity activity;
    final int position;

    GroupDeleteResponseHandler(AddressGroupActivity addressGroupActivity, int position) {
        this.activity = addressGroupActivity;
        this.position = position;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return; // a failed request: the task shows its network toast
        JSONObject jSONObject = new JSONObject(result);
        if (jSONObject.getString("dbRet").equals("1")) {
            Toast.makeText(this.activity, "그룹이 삭제되었습니다..", Toast.LENGTH_SHORT).show();
            // Removes by index. For example, position 2 in a five-row list leaves four rows, and
            // the rows after it each move up one place.
            this.activity.data.remove(this.position);
            this.activity.groupAdapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(this.activity, jSONObject.getString("dbMsg"), Toast.LENGTH_SHORT).show();
    }
}
