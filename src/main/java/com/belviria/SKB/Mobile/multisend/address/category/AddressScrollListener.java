/*
 * Loads further search result pages on demand. When scrolling settles with the last row fully
 * visible, it raises the activity's page by one and requests that page with the activity's current
 * pageSize and searchKey. Replies go to AddressPageHandler.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

class AddressScrollListener extends RecyclerView.OnScrollListener {

    final CategoryActivity activity;
    /**
     * Set on every scroll: true when the first visible position plus the child count reaches the
     * item count, e.g. 14 + 6 >= 20.
     */
    Boolean atEnd;
    AddressScrollListener(CategoryActivity activity){
        this.activity=activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int pastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        atEnd = totalItemCount > 0 && (pastVisibleItem + visibleItemCount) >= totalItemCount;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // A fetch happens only once a scroll has settled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE ){
            // Only the adapter's last position counts; with 20 rows the fetch starts when row 19
            // is fully on screen.
            if(((LinearLayoutManager)recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == activity.addressAdapter.getItemCount()-1) {
                //Do pagination.. i.e. fetch new data
                activity.page = activity.page + 1;
                HttpsPostTask searchAddressesTask = new HttpsPostTask(activity,
                        new AddressPageHandler(this));
                // searchKey was set by the last searchAddresses call, so each page continues that
                // search.
                searchAddressesTask.execute(activity.getString(R.string.address_plist_fragment),"page="+activity.page+"&pagecnt="+activity.pageSize+"&searchkey="+HttpsPostTask.encode(activity.searchKey),"resend");
            }
        }
    }
}
