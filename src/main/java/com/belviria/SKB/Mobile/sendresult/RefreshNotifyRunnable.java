package com.belviria.SKB.Mobile.sendresult;

/**
 * Posted by SendresultListCallback. The activity is reached through the callback's activity
 * field.
 */
class RefreshNotifyRunnable implements Runnable {
    final SendresultListCallback callback;

    RefreshNotifyRunnable(SendresultListCallback sendresultListCallback) {
        this.callback = sendresultListCallback;
    }

    @Override
    public void run() {
        // Notifies the adapter and stops the refresh spinner together on the UI thread.
        this.callback.activity.adapter.notifyDataSetChanged();
        this.callback.activity.refreshLayout.setRefreshing(false);
    }
}
