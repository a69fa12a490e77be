/*
 * Tells the FAQ adapter its data changed; it runs on the UI thread after a page load appends rows.
 */
package com.belviria.SKB.Mobile.FAQ;

class ListNotifyRunnable implements Runnable {
    final ListLoadCallback owner;

    // ctor
    ListNotifyRunnable(ListLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
