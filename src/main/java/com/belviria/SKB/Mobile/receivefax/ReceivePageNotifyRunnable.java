/*
 * UI-thread task posted after the paged loader appends rows, so the adapter redraws the grown
 * list.
 */
package com.belviria.SKB.Mobile.receivefax;

class ReceivePageNotifyRunnable implements Runnable {

    final FaxListLoadHandler owner;

    ReceivePageNotifyRunnable(FaxListLoadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
