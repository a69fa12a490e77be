/*
 * Turns the server's group reply into rows for the group screen. A dbRet of -1 with message no
 * data shows the empty-address-book text, and other -1 messages change nothing. Any other reply is
 * parsed, then a refresh is posted to the UI thread.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.view.View;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.address.group.AddressGroupItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the group list and adds one AddressGroupItem for each entry.
 */
class CategoryResponseHandler implements HttpsPostTask.ResultCallback {
    final CategoryActivity activity;

    CategoryResponseHandler(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        String code;

        // A missing key throws JSONException to the caller.
        JSONObject resultObj = new JSONObject(result);

        if(resultObj.getString("dbRet").equals("-1")){
            code = resultObj.getString("dbMsg");
            if(code.equals("no data")){
                activity.categoryText.setVisibility(View.VISIBLE);
                activity.categoryText.setText("주소록이 비어있습니다");
            }
        }else{
            JSONArray jsonArray = resultObj.getJSONArray("list");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Scratch fields on the activity carry each entry's values; after the loop they
                // hold the last group.
                activity.groupId=jsonObj.getString("groupID");
                activity.groupName=jsonObj.getString("strGroupName");
                activity.groupCount=jsonObj.getString("count");
                activity.categories.add(new AddressGroupItem(activity.groupId,activity.groupName,activity.groupCount));
            }
            // Posted once after all groups are added.
            activity.runOnUiThread(new NotifyCategoryRunnable(this));
        }
    }
}
