/*
 * Tells the activity's adapter that its whole list changed after the first page rows were added;
 * runs on the UI thread.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

class FirstPageRefreshRunnable implements Runnable {
    final FirstPageCallback callback;

    FirstPageRefreshRunnable(FirstPageCallback firstPageCallback) {
        callback = firstPageCallback;
    }

    public void run() {
        callback.activity.adapter.notifyDataSetChanged();
    }
}
