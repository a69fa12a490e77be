/*
 * Scroll listener for the received-fax list that loads further pages. When scrolling comes to rest
 * with the last adapter item fully visible, it increments the activity's page counter. It then
 * posts a list request with the page, line count and encoded search text, and the reply goes to
 * NextPageCallback. onScrolled separately tracks whether the visible window reaches the end of the
 * list.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

class PagingScrollListener extends RecyclerView.OnScrollListener  {
    final ReceiveActivity_tapbar activity;
    /**
     * Null until the first onScrolled call; e.g. first visible 15 with 5 children and 20 items
     * gives 15 + 5 >= 20, so true.
     */
    Boolean atEnd;



    PagingScrollListener(ReceiveActivity_tapbar receiveActivity_tapbar) {
        this.activity = receiveActivity_tapbar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Load the next page once scrolling stops on the last item
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1 ) {
            // Incremented before the request, so the request asks for the next page rather than
            // the one already shown.
            activity.page++;

            // The search text is encoded here and sent with "resend", so an "&" in it stays in it.
            new HttpsPostTask(activity,new NextPageCallback(this))
                    .execute(activity.getString(R.string.receive_list),"page="+activity.page+"&LISTLINE="+activity.listLine+"&SEARCH_STR="+HttpsPostTask.encode(activity.searchStr), "resend");
        }

    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int count =recyclerView.getChildCount();
        int total =recyclerView.getLayoutManager().getItemCount();
        int first =((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        atEnd = (total > 0 && first + count >= total)?true:false;
    }
}
