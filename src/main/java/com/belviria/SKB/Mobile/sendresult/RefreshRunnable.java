/*
 * Runs 500 ms after a pull-to-refresh; outside a search it reloads page 1, and in every case it
 * stops the spinner.
 */
package com.belviria.SKB.Mobile.sendresult;

class RefreshRunnable implements Runnable {
    final SendresultActivity activity;

    RefreshRunnable(SendresultActivity sendresultActivity) {
        this.activity = sendresultActivity;
    }

    @Override
    public void run() {
        if (!this.activity.searching) {
            this.activity.page = 1;
            this.activity.loadList();
        }
        this.activity.refreshLayout.setRefreshing(false);
    }
}
