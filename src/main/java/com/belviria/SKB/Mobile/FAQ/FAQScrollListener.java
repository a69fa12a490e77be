package com.belviria.SKB.Mobile.FAQ;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

// 스크롤 위치 감지 및 페이징
class FAQScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Requests the next page when scrolling comes to rest at the last row.
     */
    final FAQActivity activity;
    final LinearLayoutManager layoutManager;
    Boolean canLoadMore;

    // ctor
    FAQScrollListener(FAQActivity activity, LinearLayoutManager layoutManager)
    {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //위에서 부터 마지막 컬럼 번호를 알려줌 => 마지막 포지션까지 스크롤 했을 때, 새로운 목록 가져옴
        // A search result is one page and is not paged.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !activity.searching && layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {
            // page is raised before the request, and LoadMoreCallback appends the returned rows.
            activity.page++;
            // Every idle stop that meets the condition sends another request for the following
            // page.
            new HttpsPostTask(activity, new LoadMoreCallback(this)).execute(activity.getString(R.string.faq_list)
                    , "page=" + activity.page + "&LISTLINE=" + activity.listLine);
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // firstVisibleItem 는 맨 위에 보이는 index 값을 의미함
        // totalItemCount 는 rv 아이템 총 수를 의미함
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // This is recomputed on every scroll. For example, firstVisibleItem 45 plus 6 visible rows
        // against 50 total gives true.
        canLoadMore = (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount));
    }
}
