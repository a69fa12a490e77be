/*
 * When run on the UI thread, refreshes the group list adapter, reached through the response
 * handler.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

class NotifyCategoryRunnable implements Runnable{

    final CategoryResponseHandler callback;

    NotifyCategoryRunnable(CategoryResponseHandler cb){
        this.callback = cb;
    }

    @Override
    public void run() {
        callback.activity.categoryAdapter.notifyDataSetChanged();
    }
}
