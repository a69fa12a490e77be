/*
 * Runs on the UI thread after SearchResultCallback rebuilds the item list, rebinding all rows
 * whether or not any matched.
 */
package com.belviria.SKB.Mobile.sendresult;

class SearchNotifyRunnable implements Runnable {
    final SearchResultCallback callback;

    SearchNotifyRunnable(SearchResultCallback searchResultCallback) {
        this.callback = searchResultCallback;
    }

    @Override
    public void run() {
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}
