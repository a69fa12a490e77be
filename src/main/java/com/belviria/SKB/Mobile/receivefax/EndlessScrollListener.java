package com.belviria.SKB.Mobile.receivefax;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drives paging of the fax list from scroll events on the activity's RecyclerView.
 */
class EndlessScrollListener extends RecyclerView.OnScrollListener {

    final ReceiveActivity activity;
    final LinearLayoutManager layoutManager;
    Boolean nearEnd;

    EndlessScrollListener(ReceiveActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Request the next page once scrolling stops on the last item, except on a search result
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !this.activity.loading && !this.activity.searchSubmitted) {
            if (layoutManager.findLastCompletelyVisibleItemPosition() == this.activity.adapter.getItemCount() - 1) {
                // page is advanced before loadList runs, so the load sees the new index.
                // The loading check above keeps a second increment out only while that flag is
                // set.
                this.activity.page++;
                this.activity.loadList();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {
        super.onScrolled(recyclerView, scrollX, scrollY);

        int itemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // Example: 5 children on screen plus pastVisibleItems 15 reaches a total of 20, so nearEnd
        // is true. An empty list always gives false.
        nearEnd = totalItemCount > 0 && pastVisibleItems + itemCount >= totalItemCount;
    }
}
