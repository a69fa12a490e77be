/*
 * UI-thread task posted by the paged loader on "no data"; it only notifies the adapter of a data
 * change.
 */
package com.belviria.SKB.Mobile.receivefax;

class ReceiveNotifyRunnable implements Runnable {

    final FaxListLoadHandler owner;

    ReceiveNotifyRunnable(FaxListLoadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
