/*
 * Drives paging for one address page: when scrolling stops with the last row fully visible, it
 * advances the fragment's page counter and posts the next request, whose rows PageLoadCallback
 * appends. It also keeps a flag recording whether the visible window reaches the end of the list.
 */
package com.belviria.SKB.Mobile.address;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.HttpsPostTask;

class AddressScrollListener extends RecyclerView.OnScrollListener {
    Boolean atEnd;
    final AddressListFragment fragment;
    final LinearLayoutManager layoutManager;

    AddressScrollListener(AddressListFragment addressListFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = addressListFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Once scrolling stops at the last item, request the next page
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.layoutManager.findLastCompletelyVisibleItemPosition() == this.fragment.adapter.getItemCount() - 1) {
            // Only the idle state counts, so one fling causes at most one request when it stops.
            // page is advanced before sending.
            this.fragment.page++;
            // Example: with 20 rows loaded and last fully visible index 19, page becomes 2 and the
            // query ends "page=2&pagecnt=20"; page is not stepped back if the reply is null or
            // dbRet is -1.
            new HttpsPostTask(this.fragment.getActivity(), new PageLoadCallback(this)).execute(this.fragment.getString(R.string.address_plist_fragment), this.fragment.filterQuery + "page=" + this.fragment.page + "&pagecnt=" + this.fragment.pageSize);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int childCount = recyclerView.getChildCount();
        int itemCount = recyclerView.getLayoutManager().getItemCount();
        int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        boolean atEnd = false;
        // Example: first visible 12, 8 attached children and 20 items gives 20 ≥ 20, so atEnd is
        // true; an empty list keeps it false.
        if (itemCount > 0 && findFirstVisibleItemPosition + childCount >= itemCount) {
            atEnd = true;
        }
        this.atEnd = atEnd;
    }
}
