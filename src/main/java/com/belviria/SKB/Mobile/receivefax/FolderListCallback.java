/*
 * Rebuilds the folder spinner on the list screen from the server's folder list. It adds a final
 * folder-management entry and wires FolderSpinnerListener to react to picks.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.widget.Spinner;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FolderListCallback implements HttpsPostTask.ResultCallback {
    final ReceiveActivity activity;

    FolderListCallback(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // A null result leaves folderItems and the current spinner untouched.
        if (result != null) {
            this.activity.folderItems.clear();
            JSONObject jSONObject = new JSONObject(result);
            // On "-1" the folder list has already been cleared, but the spinner keeps its old
            // adapter.
            if (jSONObject.getString("dbRet").equals("-1")) {
                if (jSONObject.getString("dbMsg").equals("no data")) {
                }
            } else {
                // Parses the result string a second time to reach the list array.
                JSONArray jSONArray = new JSONObject(result).getJSONArray("list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    // The activity's folderId and folderName end up holding the last folder's
                    // values.
                    this.activity.folderId = jSONObject2.getString("intFolderID");
                    this.activity.folderName = jSONObject2.getString("strfoldername");
                    this.activity.folderItems.add(new FolderItem(this.activity.folderId, this.activity.folderName));
                }
                // The management entry has an empty id and must stay last. FolderSpinnerAdapter
                // greys out the last position, and FolderSpinnerListener recognises the entry by
                // its name.
                this.activity.folderItems.add(new FolderItem("", "폴더관리"));
                FolderSpinnerAdapter folderSpinnerAdapter = new FolderSpinnerAdapter(this.activity, this.activity.folderItems);
                Spinner spinner = (Spinner) this.activity.findViewById(R.id.receive_spinner);
                spinner.setAdapter(folderSpinnerAdapter);
                // A new adapter and listener are created on each successful load.
                spinner.setOnItemSelectedListener(new FolderSpinnerListener(this, folderSpinnerAdapter));
            }
        }
    }
}
