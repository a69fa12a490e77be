/*
 * Tells the FAQ adapter its data changed; it runs on the UI thread after search results replace
 * the list.
 */
package com.belviria.SKB.Mobile.FAQ;

class SearchNotifyRunnable implements Runnable {
    final SearchResultCallback owner;

    // ctor
    SearchNotifyRunnable(SearchResultCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
