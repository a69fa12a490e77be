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
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The check compares the last completely visible position with the last adapter index,
        // itemCount - 1, and is skipped while searching.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !this.activity.searching && this.layoutManager.findLastCompletelyVisibleItemPosition() == this.activity.adapter.getItemCount() - 1) {
            // The page is advanced before the request, so the fetch asks for the next page. For
            // example, after the first load (page 1) it requests page 2 with 10 rows.
            this.activity.page++;
            new HttpsPostTask(this.activity, new LoadMoreCallback(this)).execute(new String[]{this.activity.getString(R.string.sendresult_list), "page=" + this.activity.page + "&LISTLINE=" + this.activity.pageSize});
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int childCount = recyclerView.getChildCount();
        int j = recyclerView.getLayoutManager().getItemCount();
        int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // This is true only when j > 0 and the first visible position plus the attached child count
        // reaches j. For example, 5 with 5 children and j 10 gives true. With j at 0 it stays false.
        this.atBottom = j > 0 && firstPosition + childCount >= j;
    }
}
