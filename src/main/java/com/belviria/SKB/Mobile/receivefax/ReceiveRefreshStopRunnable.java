/*
 * UI-thread task run after a successful refresh. It redraws the rebuilt list, then stops the
 * pull-to-refresh spinner.
 */
package com.belviria.SKB.Mobile.receivefax;

class ReceiveRefreshStopRunnable implements Runnable {

    final FaxListRefreshHandler owner;

    ReceiveRefreshStopRunnable(FaxListRefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.refreshLayout.setRefreshing(false);
    }
}
