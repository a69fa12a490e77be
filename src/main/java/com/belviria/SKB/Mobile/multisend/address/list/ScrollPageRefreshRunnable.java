/*
 * Runs on the UI thread after a scroll load and tells the activity's adapter that its whole list
 * changed.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

class ScrollPageRefreshRunnable implements Runnable {
    final ScrollLoadCallback callback;

    ScrollPageRefreshRunnable(ScrollLoadCallback scrollLoadCallback) {
        callback = scrollLoadCallback;
    }

    public void run() {
        callback.scrollListener.activity.adapter.notifyDataSetChanged();
    }
}
