/*
 * UI-thread task posted by the refresh handler on "no data"; it redraws the list, which that
 * handler already emptied.
 */
package com.belviria.SKB.Mobile.receivefax;

class ReceiveEmptyListRunnable implements Runnable {

    final FaxListRefreshHandler owner;

    ReceiveEmptyListRunnable(FaxListRefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
