/*
 * Runs on the UI thread after InitialLoadCallback appends rows, telling the adapter the whole item
 * list changed.
 */
package com.belviria.SKB.Mobile.sendresult;

class ListNotifyRunnable implements Runnable {
    final InitialLoadCallback callback;

    ListNotifyRunnable(InitialLoadCallback initialLoadCallback) {
        this.callback = initialLoadCallback;
    }

    @Override
    public void run() {
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}
