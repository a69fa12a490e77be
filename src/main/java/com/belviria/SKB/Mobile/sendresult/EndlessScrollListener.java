package com.belviria.SKB.Mobile.sendresult;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

/**
 * Loads the next page when scrolling stops at the end of the list.
 */
class EndlessScrollListener extends RecyclerView.OnScrollListener {
    Boolean atBottom;
    final SendresultActivity activity;
    final LinearLayoutManager layoutManager;

    EndlessScrollListener(SendresultActivity sendresultActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = sendresultActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        RecyclerView recyclerView2 = recyclerView;
        int i2 = i;
        super.onScrollStateChanged(recyclerView2, i2);
        // 0 is SCROLL_STATE_IDLE. The check compares the last completely visible position with the
        // last adapter index, itemCount - 1, and is skipped while searching.
        if (i2 == 0 && !this.activity.searching.booleanValue() && this.layoutManager.findLastCompletelyVisibleItemPosition() == this.activity.adapter.getItemCount() - 1) {
            SendresultActivity sendresultActivity = this.activity;
            // The page is advanced before the request, so the fetch asks for the next page. For
            // example, after the first load (page 1) it requests page 2 with 10 rows.
            sendresultActivity.page++;
            new HttpsPostTask(this.activity, new LoadMoreCallback(this)).execute(new String[]{this.activity.getString(R.string.sendresult_list), "page=" + this.activity.page + "&LISTLINE=" + this.activity.pageSize});
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerView recyclerView2 = recyclerView;
        int i3 = i;
        int i4 = i2;
        super.onScrolled(recyclerView2, i3, i4);
        int childCount = recyclerView2.getChildCount();
        int j = recyclerView2.getLayoutManager().getItemCount();
        int firstPosition = ((LinearLayoutManager) recyclerView2.getLayoutManager()).findFirstVisibleItemPosition();
        // This is true only when j > 0 and the first visible position plus the attached child count
        // reaches j. For example, 5 with 5 children and j 10 gives true. With j at 0 it stays false.
        this.atBottom = j > 0 && firstPosition + childCount >= j;
    }
}
