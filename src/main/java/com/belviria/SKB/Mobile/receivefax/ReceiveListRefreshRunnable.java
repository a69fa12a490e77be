/*
 * UI-thread task that tells the list adapter its data changed after an empty folder reply.
 */
package com.belviria.SKB.Mobile.receivefax;

class ReceiveListRefreshRunnable implements Runnable {
    final FaxListCallback callback;

    ReceiveListRefreshRunnable(FaxListCallback faxListCallback) {
        this.callback = faxListCallback;
    }

    @Override
    public void run() {
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}
