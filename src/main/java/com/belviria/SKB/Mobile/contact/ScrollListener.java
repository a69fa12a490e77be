package com.belviria.SKB.Mobile.contact;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

/**
 * Asks for the next page when scrolling stops with the last adapter position in view.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final ContactActivity activity;
    final LinearLayoutManager layoutManager;
    /**
     * Stays null until the first onScrolled call.
     */
    Boolean atListEnd;

    ScrollListener(ContactActivity activity, LinearLayoutManager layoutManager){
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    /**
     * Every idle stop at the last position sends a request. Stopping there again before the rows
     * arrive increments page again and sends another request.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 스크롤이 멈춘 상태에서 현재 스크롤 위치가 가장 아래 인지 확인
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {
            //paging 처리를 위해 호출 page 값 1 증가
            activity.page++;

            // 다음 페이지 요청 후 아이템 추가
            new HttpsPostTask(activity,new ScrollPageCallback(this)).execute(activity.getString(R.string.notice_list),"page=" + activity.page + "&LISTLINE=" + activity.pageSize);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItemPosition;
        int itemTotalCount;

        // 현재 화면에 있는 아이템 수, 전체 아이템수를 가져온다.
        int childCount = recyclerView.getChildCount();
        itemTotalCount = recyclerView.getLayoutManager().getItemCount();
        firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // Example: firstVisibleItemPosition 15 plus childCount 5 is 20, which is at least
        // itemTotalCount 20, so the list is at its end. An empty list is never at the end.
        if (itemTotalCount > 0 && (firstVisibleItemPosition + childCount) >= itemTotalCount) {
            // 아이템이 끝에 닿았을때
            atListEnd = true;
        } else {
            // not End
            atListEnd = false;
        }
    }
}
