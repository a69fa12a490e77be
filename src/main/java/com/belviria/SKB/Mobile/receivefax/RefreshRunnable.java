/*
 * Pull-to-refresh task. It reloads from page 1 unless a load is in progress, and always stops the
 * refresh spinner.
 */
package com.belviria.SKB.Mobile.receivefax;

class RefreshRunnable implements Runnable {
    final ReceiveActivity activity;

    RefreshRunnable(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped while loading, so a refresh does not start a second overlapping load.
        if (!this.activity.loading) {
            this.activity.page = 1;
            this.activity.refreshList();
        }
        this.activity.refreshLayout.setRefreshing(false);
    }
}
