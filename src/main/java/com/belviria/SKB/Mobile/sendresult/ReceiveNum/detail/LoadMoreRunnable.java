package com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.HttpsPostTask;

/**
 * Requests the next page; it runs after ScrollListener's delay.
 */
class LoadMoreRunnable implements Runnable {
    final ScrollListener scrollListener;

    LoadMoreRunnable(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        // page is incremented before the request, so the first scroll load asks for page 2 (page 1
        // → 2, with listLine=20). NextPageCallback takes it back when that page does not come.
        scrollListener.activity.page += 1;

        HttpsPostTask task = new HttpsPostTask(scrollListener.activity, new NextPageCallback(this));
        String url = scrollListener.activity.getString(R.string.faxsend_list_detail);
        String data = "faxsend_intid=" + scrollListener.activity.getIntent().getStringExtra("intID") + "&faxsend_subcd=" + scrollListener.activity.subCode + "&page=" + scrollListener.activity.page + "&listLine=" + scrollListener.activity.lineCount;
        task.execute(url, data);

    }
}
