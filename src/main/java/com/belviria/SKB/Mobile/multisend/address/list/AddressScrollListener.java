/*
 * Requests the next page of the group's addresses when scrolling stops with the last row fully
 * visible. ScrollLoadCallback appends the rows to the activity's list.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

class AddressScrollListener extends RecyclerView.OnScrollListener {
    final AddressListActivity activity;
    final LinearLayoutManager layoutManager;
    Boolean reachedEnd;

    AddressScrollListener(AddressListActivity addressListActivity, LinearLayoutManager linearLayoutManager) {
        activity = addressListActivity;
        layoutManager = linearLayoutManager;
    }

    /**
     * Example: with 15 rows loaded, settling with row 14 fully in view raises page to 2 and asks
     * for page 2 with pagecnt 15. Settling there again before the reply sends a request for page
     * 3. With an empty list both sides are -1, so an idle event there also sends a request.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once scrolling stops on the last item
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {
            activity.page++;
            // This request carries no searchkey and uses the current pageSize: 20 after any
            // search, otherwise 15.
            new HttpsPostTask(activity, new ScrollLoadCallback(this)).execute(
                activity.getString(R.string.address_plist_fragment), "groupID=" + activity.groupId + "&page=" + activity.page + "&pagecnt=" + activity.pageSize);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        reachedEnd = totalItemCount > 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + visibleItemCount >= totalItemCount;
    }
}
