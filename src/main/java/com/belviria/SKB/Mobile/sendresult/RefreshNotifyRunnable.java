package com.belviria.SKB.Mobile.sendresult;

/**
 * Posted by SendresultListCallback. Despite its name, the field holds that callback, and the
 * activity is reached through the callback's activity field.
 */
class RefreshNotifyRunnable implements Runnable {
    final SendresultListCallback activity;

    RefreshNotifyRunnable(SendresultListCallback sendresultListCallback) {
        this.activity = sendresultListCallback;
    }

    @Override
    public void run() {
        // Notifies the adapter and stops the refresh spinner together on the UI thread.
        this.activity.activity.adapter.notifyDataSetChanged();
        this.activity.activity.refreshLayout.setRefreshing(false);
    }
}
