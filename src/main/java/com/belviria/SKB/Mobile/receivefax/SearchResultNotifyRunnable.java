/*
 * UI-thread task that tells the list adapter its data changed after fax rows are loaded.
 */
package com.belviria.SKB.Mobile.receivefax;

class SearchResultNotifyRunnable implements Runnable {
    final FaxListCallback callback;

    SearchResultNotifyRunnable(FaxListCallback faxListCallback) {
        this.callback = faxListCallback;
    }

    @Override
    public void run() {
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}
