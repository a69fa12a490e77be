package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.receivefax.FaxItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of the receive list (receive_list) to the tab-bar list and refreshes it. Used
 * for the next page on scroll and, after the list was emptied, for the first page.
 */
class NextPageCallback implements HttpsPostTask.ResultCallback {
    final PagingScrollListener listener;

    NextPageCallback(PagingScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) {
            return;
        }
        ReceiveActivity_tapbar activity = listener.activity;
        JSONObject json = new JSONObject(result);
        if (json.getString("dbRet").equals("-1")) {
            if (json.getString("dbMsg").equals("no data")) {
                Toast.makeText(activity, "불러올 항목이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject row = list.getJSONObject(i);
            activity.items.add(new FaxItem(row.getString("intID"), row.getString("strSubject"), row.getString("strSender_FaxNum"),
                    row.getString("ReceiveDate"), row.getString("intView"), row.getString("strFiles"), row.getString("intPageCount"),
                    row.getString("strName"), row.getString("intFolderID"), row.getString("intFilesize")));
        }
        activity.adapter.notifyDataSetChanged();
    }
}
