/*
 * Fills the detail screen with the first page of recipients, as the reply to
 * ReceiveNumDetailActivity.loadPage. Each entry of "list" becomes a ReceiveNumItem appended to
 * activity.items. That is the same list the adapter was built with, so notifyDataSetChanged is
 * enough to show the new rows. A null result or a dbRet of "-1" adds nothing and leaves the list
 * empty.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.ReceiveNumItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirstPageCallback implements HttpsPostTask.ResultCallback {
    final ReceiveNumDetailActivity activity;

    FirstPageCallback(ReceiveNumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("dbRet").equals("-1")) {
                if (jsonObject.getString("dbMsg").equals("no data")) {
                } else {
                }
            } else {
                JSONArray arr = jsonObject.getJSONArray("list");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    activity.addrIntId = obj.getString("addr_intID");
                    activity.addrName = obj.getString("addr_name");
                    activity.faxNum = obj.getString("RsvFaxNum");
                    activity.reserveDate = obj.getString("RsrvDate");


                    // Appends rather than replaces, so any rows already in items stay ahead of
                    // this page.
                    activity.items.add(new ReceiveNumItem(activity.addrIntId, activity.addrName, activity.faxNum, activity.reserveDate));
                }

                activity.adapter.notifyDataSetChanged();
            }//else
        }//널

    }
}
