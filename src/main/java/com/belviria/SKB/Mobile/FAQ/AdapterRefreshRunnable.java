/*
 * Tells the FAQ adapter its data changed; it runs on the UI thread after a scroll-triggered page
 * load adds rows.
 */
package com.belviria.SKB.Mobile.FAQ;

class AdapterRefreshRunnable implements Runnable {
    final LoadMoreCallback owner;

    // ctor
    AdapterRefreshRunnable(LoadMoreCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.activity.adapter.notifyDataSetChanged();
    }
}
