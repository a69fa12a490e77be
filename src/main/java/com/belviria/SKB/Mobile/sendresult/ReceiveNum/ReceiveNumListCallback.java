/*
 * Turns the server's reply for the send's recipients into the three groups of the result screen
 * and binds them. Pending rows come from "yet_list", successful ones from "success_list" and
 * failed ones from "fail_list". Each array is optional, and each row becomes a ReceiveNumItem
 * built from addr_intID, addr_name, RsvFaxNum and RsrvDate. A group of ten or more rows gets an
 * all-null marker row at its end. The lists are then handed to a new ReceiveNumAdapter and every
 * group is expanded. A dbRet of "-1" leaves the list view without an adapter.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveNumListCallback implements HttpsPostTask.ResultCallback {
    final ReceiveNumActivity activity;

    ReceiveNumListCallback(ReceiveNumActivity activity) {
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
                // isNull is true both when the key is missing and when it holds JSON null, so an
                // absent group simply stays empty.
                if (!jsonObject.isNull("yet_list")) {
                    JSONArray arr = jsonObject.getJSONArray("yet_list");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (obj != null) {
                            // Each value passes through the activity's scratch fields before going
                            // into the item. The fields end up holding the last row read.
                            activity.addrIntId = obj.getString("addr_intID");
                            activity.addrName = obj.getString("addr_name");
                            activity.faxNum = obj.getString("RsvFaxNum");
                            activity.reserveDate = obj.getString("RsrvDate");

                            activity.pendingList.add(new ReceiveNumItem(activity.addrIntId, activity.addrName, activity.faxNum, activity.reserveDate));
                        }
                    }
                } //yet_list
                if (!jsonObject.isNull("success_list")) {
                    JSONArray arr = jsonObject.getJSONArray("success_list");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        activity.addrIntId = obj.getString("addr_intID");
                        activity.addrName = obj.getString("addr_name");
                        activity.faxNum = obj.getString("RsvFaxNum");
                        activity.reserveDate = obj.getString("RsrvDate");


                        activity.successList.add(new ReceiveNumItem(activity.addrIntId, activity.addrName, activity.faxNum, activity.reserveDate));
                    }
                } //success_list
                if (!jsonObject.isNull("fail_list")) {
                    JSONArray arr = jsonObject.getJSONArray("fail_list");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        activity.addrIntId = obj.getString("addr_intID");
                        activity.addrName = obj.getString("addr_name");
                        activity.faxNum = obj.getString("RsvFaxNum");
                        activity.reserveDate = obj.getString("RsrvDate");

                        activity.failList.add(new ReceiveNumItem(activity.addrIntId, activity.addrName, activity.faxNum, activity.reserveDate));
                    }
                } //fail_list

                // an empty item at the end of a long list shows the "more" entry
                if (activity.successList.size() >= 10) {
                    activity.successList.add(new ReceiveNumItem(null, null, null, null));
                }

                if (activity.pendingList.size() >= 10) {
                    activity.pendingList.add(new ReceiveNumItem(null, null, null, null));
                }

                if (activity.failList.size() >= 10) {
                    activity.failList.add(new ReceiveNumItem(null, null, null, null));
                }

                // Index 0 is success, 1 is pending and 2 is fail, lining up with the titles added
                // in onCreate.
                activity.groups.add(activity.successList);
                activity.groups.add(activity.pendingList);
                activity.groups.add(activity.failList);
                // Looks the list view up now, because setAdapter below needs it.
                activity.initListView();

                activity.adapter = new ReceiveNumAdapter(activity, activity.groupTitles, activity.groups);

                try {
                    // Any exception from binding is printed, and the expand loop below still runs.
                    activity.listView.setAdapter(activity.adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Expanding every group shows all rows at once; getGroupCount is 3 here.
                for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
                    activity.listView.expandGroup(i);
                }

            }
        }//널
    }
}
