/*
 * Watches the detail list's scrolling and starts the next page load. When scrolling stops with the
 * last item fully visible, it shows the progress bar and posts LoadMoreRunnable to run after 500
 * ms. NextPageCallback hides the bar again once a page arrives.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail;

import android.os.Handler;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final LinearLayoutManager layoutManager;
    Boolean reachedEnd;
    final ReceiveNumDetailActivity activity;

    ScrollListener(ReceiveNumDetailActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {           // 스크롤이 멈췄을 때.
            // With 20 items, the load starts only when position 19 is fully on screen.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {       // 마지막 아이템까지 보일 때 다음 페이지를 불러옴.
                activity.progressBar.setVisibility(ProgressBar.VISIBLE);
                // The Handler is created on the thread running this callback, so the runnable
                // later runs there too.
                Handler handler = new Handler();
                handler.postDelayed(new LoadMoreRunnable(this), 500);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int pastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // Example: 20 items, 6 attached rows and first visible position 14 give 6 + 14 >= 20, so
        // reachedEnd is true.
        reachedEnd = totalItemCount > 0 && (visibleItemCount + pastVisibleItem) >= totalItemCount;
    }
}
