/*
 * Runs on the UI thread after LoadMoreCallback appends a page, asking the adapter to rebind every
 * item.
 */
package com.belviria.SKB.Mobile.sendresult;

class LoadMoreNotifyRunnable implements Runnable {
    final LoadMoreCallback callback;

    LoadMoreNotifyRunnable(LoadMoreCallback loadMoreCallback) {
        this.callback = loadMoreCallback;
    }

    @Override
    public void run() {
        this.callback.scrollListener.activity.adapter.notifyDataSetChanged();
    }
}
