/*
 * Handles the reply for one further page that LoadMoreRunnable requested and appends its rows
 * after those already shown. The activity's page counter, items and progress bar are reached
 * through the runnable's scroll listener. page moves up in LoadMoreRunnable and back down here
 * when no page comes, so it tracks the last page received.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail;

import android.widget.ProgressBar;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.ReceiveNumItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NextPageCallback implements HttpsPostTask.ResultCallback{
    final LoadMoreRunnable loadMoreRunnable;

    NextPageCallback(LoadMoreRunnable loadMoreRunnable) {
        this.loadMoreRunnable = loadMoreRunnable;
    }

    /**
     * A null result or a dbRet of -1 returns without touching the progress bar, so it stays as
     * ScrollListener left it. It steps page back, so the next scroll asks for the same page again.
     */
    @Override
    public void onResult(String result) throws JSONException {
        if (result != null) {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("dbRet").equals("-1")) {
                loadMoreRunnable.scrollListener.activity.page -= 1;
                if (jsonObject.getString("dbMsg").equals("no data")) {
                } else {
                }
            } else {
                // A reply whose dbRet is not "-1" is taken as a page, and its rows go to the end
                // of items. For example, after 20 first-page rows they take positions 20 to 39.
                JSONArray arr = jsonObject.getJSONArray("list");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // The activity's scratch fields carry each value into the new item and keep
                    // the last row's values afterwards.
                    loadMoreRunnable.scrollListener.activity.addrIntId = obj.getString("addr_intID");
                    loadMoreRunnable.scrollListener.activity.addrName = obj.getString("addr_name");
                    loadMoreRunnable.scrollListener.activity.faxNum = obj.getString("RsvFaxNum");
                    loadMoreRunnable.scrollListener.activity.reserveDate = obj.getString("RsrvDate");
                    loadMoreRunnable.scrollListener.activity.items.add(new ReceiveNumItem(loadMoreRunnable.scrollListener.activity.addrIntId, loadMoreRunnable.scrollListener.activity.addrName, loadMoreRunnable.scrollListener.activity.faxNum, loadMoreRunnable.scrollListener.activity.reserveDate));
                }

                loadMoreRunnable.scrollListener.activity.adapter.notifyDataSetChanged();
                // Only a page that arrives hides the progress bar that ScrollListener made
                // visible.
                loadMoreRunnable.scrollListener.activity.progressBar.setVisibility(ProgressBar.GONE);

            }
        } else {
            loadMoreRunnable.scrollListener.activity.page -= 1;
        }//널 else
    }
}
